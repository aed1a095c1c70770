package com.example.ui.viewmodel

import com.example.data.auth.AuthState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

private class DevicePendingCollector(
    private val viewModel: FieldServiceViewModel,
    private val scope: CoroutineScope
) : FlowCollector<AuthState> {
    override suspend fun emit(value: AuthState) {
        // Cancel first so at most one polling job runs; any state change, including a repeated
        // DEVICE_PENDING, stops the previous loop.
        viewModel.pendingDevicePollingJob?.cancel()
        if (value == AuthState.DEVICE_PENDING) {
            // Only the pending state starts polling; every other state leaves no job running.
            viewModel.pendingDevicePollingJob = scope.launch {
                viewModel.pollDevicePending()
            }
        }
    }
}
