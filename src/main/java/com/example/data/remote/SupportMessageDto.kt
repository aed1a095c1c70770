/*
 * Holds one message; timestamp defaults to the construction time in epoch milliseconds, and id
 * defaults to null.
 */
package com.example.data.remote

data class SupportMessageDto(
    val id: Long? = null,
    val orderId: Long,
    val senderType: String,
    val senderName: String,
    val message: String,
    val timestamp: Long = System.currentTimeMillis()
)
