/*
 * Holds one position fix for a technician, with speed, accuracy and a sync flag.
 */
package com.example.data.model

/**
 * The timestamp defaults to the epoch milliseconds at construction time, and isSynced starts
 * false.
 */
data class TechnicianLocation(
    val id: Long = 0,
    val technicianId: String = "TEC-01",
    val latitude: Double,
    val longitude: Double,
    val speedKmh: Float = 0f,
    val accuracy: Float = 0f,
    val timestamp: Long = System.currentTimeMillis(),
    val isSynced: Boolean = false
)
