package com.example.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.example.data.model.CleidIAMessage

/**
 * Draws one message row per index; the scope parameter is not used.
 */
private class CleidIAMessageItemContent(private val items: List<CleidIAMessage>) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        CleidIAMessageRow(items[index])
    }
}
