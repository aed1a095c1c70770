/*
 * Holds one outgoing chat message for an order.
 */
package com.example.data.remote

/**
 * The timestamp defaults to the clock when the object is built.
 */
data class SendChatMessageDto(
    val orderId: Long,
    val senderType: String,
    val senderName: String,
    val message: String,
    val timestamp: Long = System.currentTimeMillis()
)
