/*
 * A chat message tied to an order id, with optional text and attachment, whose sender side is
 * worked out from two string fields.
 */
package com.example.data.model

import java.util.UUID

data class SupportChatMessage(
    val id: String = UUID.randomUUID().toString(),
    val orderId: Long,
    val senderType: String = "TECHNICIAN",
    val senderName: String? = null,
    val text: String? = null,
    val timestamp: Long = System.currentTimeMillis(),
    val isSynced: Boolean = false,
    val remoteId: String? = null,
    val senderKind: String = "tecnico",
    val createdAtIso: String? = null,
    val attachmentUrl: String? = null,
    val attachmentType: String? = null,
    val attachmentName: String? = null
) {
    /**
     * Null text reads as an empty string, so this never returns null.
     */
    val message: String
        get() = text ?: ""

    /**
     * True if either field names the technician, ignoring case; with the defaults, a new message
     * counts as from the technician.
     */
    val isFromTechnician: Boolean
        get() = senderKind.equals("tecnico", ignoreCase = true) || senderType.equals("TECHNICIAN", ignoreCase = true)

    /**
     * Every message not from the technician counts as backoffice, including unrecognised sender
     * values.
     */
    val isFromBackoffice: Boolean
        get() = !isFromTechnician
}
