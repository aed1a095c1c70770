package com.example.data.remote

import com.squareup.moshi.Json

/**
 * Request: registrar retirada no almoxarifado
 */
data class AlmoxRetiradaRequestDto(
    @Json(name = "tipo")           val tipo:           String,
    @Json(name = "nome")           val nome:           String,
    /** Assinatura em PNG */
    @Json(name = "assinatura_png") val assinatura_png: String,
    @Json(name = "item")           val item:           String? = null,
    @Json(name = "aparelho_at")    val aparelho_at:    String? = null
)
