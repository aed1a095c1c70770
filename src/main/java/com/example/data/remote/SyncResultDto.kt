/*
 * Sync outcome whose serverTimestamp defaults to the local clock at creation.
 */
package com.example.data.remote

data class SyncResultDto(
    val success: Boolean,
    val message: String,
    val serverTimestamp: Long = System.currentTimeMillis()
)
