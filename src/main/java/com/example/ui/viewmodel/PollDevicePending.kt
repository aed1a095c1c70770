package com.example.ui.viewmodel

import com.example.data.auth.AuthState
import kotlinx.coroutines.delay

// Checks every 15 s whether the pending device was approved, then loads the orders.
private suspend fun FieldServiceViewModel.pollDevicePending() {
    if (authManager.authState.value != AuthState.DEVICE_PENDING) return
    delay(15000)
    while (true) {
        // Re-checked after each wait so polling stops as soon as the state leaves DEVICE_PENDING.
        if (authManager.authState.value != AuthState.DEVICE_PENDING) return
        val check = authManager.checkMe(repository.gestaoApi)
        // Orders load only when the check succeeded and the manager reports authenticated;
        // otherwise wait another 15 s.
        if (check.isSuccess && authManager.isAuthenticated()) {
            fetchOrdersFromGestaoPortal()
            return
        }
        if (authManager.authState.value != AuthState.DEVICE_PENDING) return
        delay(15000)
    }
}
