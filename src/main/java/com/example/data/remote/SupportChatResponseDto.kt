/*
 * Holds an order's support chat: status, optional ticket, unlock flag and messages.
 */
package com.example.data.remote

data class SupportChatResponseDto(
    val orderId: Long,
    val ticketId: String? = null,
    val status: String,
    val isChatUnlocked: Boolean,
    val messages: List<SupportMessageDto> = emptyList()
)
