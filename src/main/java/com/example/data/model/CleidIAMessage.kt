package com.example.data.model

import java.util.UUID

/**
 * Representa uma mensagem individual dentro da sessão de conversação do Cleid IA
 */
data class CleidIAMessage(
    val id: String = UUID.randomUUID().toString(),
    val text: String,
    val isFromCleidIA: Boolean,
    val timestamp: Long = System.currentTimeMillis(),
    val collectedModel: String? = null,
    val quickActions: List<String> = emptyList()
)
