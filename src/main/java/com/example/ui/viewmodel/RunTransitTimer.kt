package com.example.ui.viewmodel

import com.example.location.LocationState

import kotlinx.coroutines.delay

/**
 * Never returns; cancel the coroutine to stop. Elapsed time comes from the wall clock, not tick
 * counting.
 */
internal suspend fun FieldServiceViewModel.runTransitTimer(startTime: Long) {
        while (true) {
            val now = System.currentTimeMillis()
            val durationSecs = (now - startTime) / 1000L
            _transitSeconds.value = durationSecs
            
            // Track progress using the distance reported by the location tracker
            val activeId = _selectedOrderId.value
            // Progress is written once per second for the currently selected order; nothing is
            // written while none is selected.
            if (activeId != null) {
                val currentKms = locationTracker.locationState.value.distanceCoveredKm
                repository.updateTransitProgress(
                    orderId = activeId,
                    distanceKms = currentKms,
                    durationSeconds = durationSecs
                )
            }
            delay(1000L)
        }
    }
