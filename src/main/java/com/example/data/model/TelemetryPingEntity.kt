/*
 * Holds one telemetry reading whose position, battery and order fields are all nullable, so a ping
 * can exist without them.
 */
package com.example.data.model

/**
 * recordedAt is the only argument without a default, and createdAtMillis is taken from the clock
 * at construction.
 */
data class TelemetryPingEntity(
    val id: Long = 0,
    val lat: Double? = null,
    val lng: Double? = null,
    val accuracyM: Float? = null,
    val speedKmh: Float? = null,
    val batteryPct: Int? = null,
    val batteryCharging: Boolean? = null,
    val osNumber: String? = null,
    val appState: String = "foreground",
    val recordedAt: String,
    val createdAtMillis: Long = System.currentTimeMillis()
)
