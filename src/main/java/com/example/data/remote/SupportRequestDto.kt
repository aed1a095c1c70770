/*
 * Holds the request fields without @Json names; photoUri defaults to null and timestamp to the
 * construction time in epoch milliseconds.
 */
package com.example.data.remote

data class SupportRequestDto(
    val orderId: Long,
    val osNumber: String,
    val technicianId: String,
    val technicianName: String,
    val category: String,
    val description: String,
    val photoUri: String? = null,
    val timestamp: Long = System.currentTimeMillis()
)
