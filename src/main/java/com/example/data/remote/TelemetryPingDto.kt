package com.example.data.remote

import com.squareup.moshi.Json

/**
 * DTO de um ponto de telemetria.
 * Todos os campos são opcionais.
 */
data class TelemetryPingDto(
    @Json(name = "lat") val lat: Double? = null,
    @Json(name = "lng") val lng: Double? = null,
    @Json(name = "accuracy_m") val accuracy_m: Float? = null,
    @Json(name = "speed_kmh") val speed_kmh: Float? = null,
    @Json(name = "battery_pct") val battery_pct: Int? = null,
    @Json(name = "battery_charging") val battery_charging: Boolean? = null,
    @Json(name = "os_number") val os_number: String? = null,
    @Json(name = "app_state") val app_state: String? = "foreground",
    @Json(name = "recorded_at") val recorded_at: String? = null
)
