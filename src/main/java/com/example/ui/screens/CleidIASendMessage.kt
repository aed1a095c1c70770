package com.example.ui.screens

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.example.ai.CleidIAService
import com.example.data.model.CleidIAMessage

/**
 * If sendMessage throws, nothing is appended and isSending stays true; the caller must reset it.
 */
internal suspend fun sendCleidIAMessage(
    service: CleidIAService,
    text: String,
    messages: SnapshotStateList<CleidIAMessage>,
    selectedModel: MutableState<String>,
    isSending: MutableState<Boolean>
) {
    val message = service.sendMessage(text, selectedModel.value, null)
    // The reply is appended before isSending is cleared, so the list updates first.
    messages.add(message)
    isSending.value = false
}
