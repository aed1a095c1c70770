/*
 * Five support ticket states, including waiting for backoffice, in chat and suspended awaiting
 * parts.
 */
package com.example.data.model

enum class SupportTicketStatus {
    NONE,
    WAITING_BACKOFFICE,
    IN_CHAT,
    RESOLVED_RESUMED,
    SUSPENDED_WAITING_PARTS
}
