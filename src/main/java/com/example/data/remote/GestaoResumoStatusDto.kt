/*
 * Holds a status id and descricao read from JSON; both may be null.
 */
package com.example.data.remote

import com.squareup.moshi.Json

data class GestaoResumoStatusDto(
    @Json(name = "id") val id: Int? = null,
    @Json(name = "descricao") val descricao: String? = null
)
