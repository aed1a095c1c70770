package com.example

import androidx.compose.material3.SnackbarHostState

/**
 * Suspends until the snackbar is dismissed or times out, so later steps wait.
 */
suspend fun showMessage(snackbarHostState: SnackbarHostState, msg: String) {
    snackbarHostState.showSnackbar(msg)
}
