package com.example.data.remote

import com.squareup.moshi.Json

/**
 * Response do registro de retirada
 */
data class AlmoxRetiradaResponseDto(
    @Json(name = "ok")          val ok:          Boolean? = null,
    @Json(name = "os_number")   val os_number:   String? = null,
    @Json(name = "retirada_id") val retirada_id: String? = null,
    @Json(name = "retirado_at") val retirado_at: String? = null
)
