/*
 * Enumerates the five kinds of notification a message can be tagged with.
 */
package com.example.data.model

enum class NotificationType {
    ROUTE_UPDATE,
    OS_PRIORITY_CHANGED,
    NEW_ASSIGNMENT,
    SYSTEM_ALERT,
    DELAY_ALERT
}
