package com.example.ui.screens

import android.app.Activity

import androidx.compose.runtime.DisposableEffectResult

/**
 * Puts back the orientation captured before the effect started when it leaves composition.
 */
private class OrientationRestoreEffect(private val activity: Activity?, private val original: Int) : DisposableEffectResult {
    public override fun dispose() {
        activity?.requestedOrientation = original
    }
}
