package com.example.ui.viewmodel

import kotlinx.coroutines.delay

/**
 * Runs until the caller's coroutine is cancelled; seconds are derived from wall clock, so missed
 * ticks never accumulate drift.
 */
internal suspend fun FieldServiceViewModel.runServiceTimer(startTime: Long) {
        while (true) {
            val now = System.currentTimeMillis()
            val durationSecs = (now - startTime) / 1000L
            _serviceSeconds.value = durationSecs
            delay(1000L)
        }
    }
