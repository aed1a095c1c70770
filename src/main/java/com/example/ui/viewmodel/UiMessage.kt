/*
 * Holds one message's text and whether it is an error.
 */
package com.example.ui.viewmodel

/**
 * The id defaults to creation time in milliseconds, so two messages created in the same
 * millisecond share it.
 */
data class UiMessage(
    val id: Long = System.currentTimeMillis(),
    val text: String,
    val isError: Boolean = false
)
