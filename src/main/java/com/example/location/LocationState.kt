package com.example.location

import kotlin.math.roundToInt

/**
 * Estado de geolocalização e quilometragem (KM Rodado).
 */
data class LocationState(
    val latitude: Double = -23.55052,
    val longitude: Double = -46.633308,
    val speedKmh: Float = 0f,
    val accuracy: Float = 5.0f,
    val isTracking: Boolean = false,
    val distanceCoveredMeters: Double = 0.0,
    val lastUpdateTime: Long = System.currentTimeMillis()
) {
    /**
     * Retorna a quilometragem percorrida em KM arredondado com 1 casa decimal.
     */
    val distanceCoveredKm: Double
        get() = (distanceCoveredMeters / 1000.0 * 10.0).roundToInt() / 10.0
}
