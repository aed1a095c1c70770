/*
 * Photo upload reply: url must be present; id, etapa, error and code default to null when absent.
 */
package com.example.data.remote

import com.squareup.moshi.Json

data class GestaoPhotoUploadResponseDto(
    @Json(name = "url") val url: String,
    @Json(name = "id") val id: String? = null,
    @Json(name = "etapa") val etapa: String? = null,
    @Json(name = "error") val error: String? = null,
    @Json(name = "code") val code: String? = null
)
