package com.example.data.remote

import com.squareup.moshi.Json

/**
 * Lote de pings de telemetria enviado ao servidor.
 */
data class TelemetryBatchDto(
    @Json(name = "pings") val pings: List<TelemetryPingDto>
)
