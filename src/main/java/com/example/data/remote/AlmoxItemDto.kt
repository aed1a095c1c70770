/*
 * One item of a card, where code, descricao and qtd may all be null.
 */
package com.example.data.remote

import com.squareup.moshi.Json

data class AlmoxItemDto(
    @Json(name = "code") val code: String? = null,
    @Json(name = "descricao") val descricao: String? = null,
    @Json(name = "qtd") val qtd: Double? = null
)
