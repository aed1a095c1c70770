/*
 * Immutable snapshot of sync progress, staleness, last sync time and error details, whose defaults
 * describe an idle state with no error.
 */
package com.example.ui.viewmodel

/**
 * The copy sets hasError and isSuccess separately, and nothing here keeps them consistent.
 */
data class GestaoSyncState(
    val isSyncing: Boolean = false,
    val isStale: Boolean = false,
    val syncedAt: String? = null,
    val lastSyncFormatted: String? = null,
    val lastErrorMessage: String? = null,
    val lastErrorCode: String? = null,
    val lastErrorHttpCode: Int? = null,
    val hasError: Boolean = false,
    val isSuccess: Boolean = false
)
