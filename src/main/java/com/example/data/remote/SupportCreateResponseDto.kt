/*
 * Holds a reply parsed by Moshi, with wire keys fixed by @Json; error and code fall back to null
 * when the reply omits them.
 */
package com.example.data.remote

import com.squareup.moshi.Json

data class SupportCreateResponseDto(
    @Json(name = "id") val id: String,
    @Json(name = "codigo") val codigo: String,
    @Json(name = "status") val status: String,
    @Json(name = "opened_at") val opened_at: String,
    @Json(name = "error") val error: String? = null,
    @Json(name = "code") val code: String? = null
)
