/*
 * Holds a support ticket result, including whether chat is unlocked.
 */
package com.example.data.remote

/**
 * Every field is required, with no nullable types or defaults.
 */
data class SupportTicketDto(
    val success: Boolean,
    val ticketId: String,
    val status: String,
    val isChatUnlocked: Boolean,
    val message: String,
)
