package com.example.data.remote

import com.squareup.moshi.Json

/**
 * Resumo de uma retirada registrada
 */
data class AlmoxRetiradaResumoDto(
    @Json(name = "id")          val id:          String,
    @Json(name = "nome")        val nome:        String? = null,
    @Json(name = "retirado_at") val retirado_at: String? = null,
    @Json(name = "item")        val item:        String? = null
)
