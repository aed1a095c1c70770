/*
 * Holds an equipment's descricao and serial read from JSON; both may be null.
 */
package com.example.data.remote

import com.squareup.moshi.Json

data class GestaoResumoEquipamentoDto(
    @Json(name = "descricao") val descricao: String? = null,
    @Json(name = "serial") val serial: String? = null
)
