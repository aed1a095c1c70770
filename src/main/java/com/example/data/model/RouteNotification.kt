package com.example.data.model

/**
 * ═══════════════════════════════════════════════════════════════════
 * RouteNotification — Mensagem de rota para entregador.
 */
data class RouteNotification(
    val id: String,
    val title: String,
    val message: String,
    val timestamp: Long = System.currentTimeMillis(),
    val type: NotificationType = NotificationType.ROUTE_UPDATE,
    val osNumber: String? = null
)
