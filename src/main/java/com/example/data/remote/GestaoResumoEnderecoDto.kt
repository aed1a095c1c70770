/*
 * Address nested in GestaoResumoDto, with the full text in completo and its parts alongside.
 */
package com.example.data.remote

import com.squareup.moshi.Json

/**
 * lat and lng parse from JSON numbers; any absent field stays null.
 */
data class GestaoResumoEnderecoDto(
    @Json(name = "completo") val completo: String? = null,
    @Json(name = "logradouro") val logradouro: String? = null,
    @Json(name = "bairro") val bairro: String? = null,
    @Json(name = "cidade") val cidade: String? = null,
    @Json(name = "uf") val uf: String? = null,
    @Json(name = "lat") val lat: Double? = null,
    @Json(name = "lng") val lng: Double? = null,
    @Json(name = "codigo") val codigo: String? = null
)
