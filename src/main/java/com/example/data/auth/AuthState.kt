/*
 * Lists four authentication states as a plain enum with no fields.
 */
package com.example.data.auth

enum class AuthState {
    UNAUTHENTICATED,
    DEVICE_PENDING,
    DEVICE_BLOCKED,
    AUTHENTICATED
}
