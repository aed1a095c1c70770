package com.example.data.remote

import com.squareup.moshi.Json

/**
 * POST /orders/:os_number/eventos
 * Required: tipo, client_ts
 */
data class GestaoEventRequestDto(
    @Json(name = "tipo") val tipo: String,
    @Json(name = "lat") val lat: Double? = null,
    @Json(name = "lng") val lng: Double? = null,
    @Json(name = "accuracy_m") val accuracy_m: Float? = null,
    @Json(name = "client_ts") val client_ts: String
)
