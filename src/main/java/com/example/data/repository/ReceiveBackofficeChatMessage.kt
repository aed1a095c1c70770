package com.example.data.repository

import com.example.data.model.SupportChatMessage

import java.util.UUID

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun FieldServiceRepository.receiveBackofficeChatMessage(orderId: Long, operatorName: String, messageText: String): SupportChatMessage = withContext(Dispatchers.IO) {
    val message = SupportChatMessage(
        id = UUID.randomUUID().toString(),
        orderId = orderId,
        sender = "BACKOFFICE",
        senderName = operatorName,
        message = messageText.trim(),
        timestamp = System.currentTimeMillis(),
        isRead = true,
        category = "senior"
    )
    // The message is stored even when no local OS matches the id.
    supportChatDao.insertMessage(message)
    
    // Marcar a OS como em chat com o operador da retaguarda (nome sem o sufixo entre parênteses)
    val order = orderDao.getOrderByIdDirect(orderId)
    if (order != null) {
        orderDao.update(
            order.copy(
                status = "IN_CHAT",
                hasUnreadChat = true,
                chatOperatorName = operatorName.substringBefore(" ("),
                lastChatAt = System.currentTimeMillis()
            )
        )
    }
    
    message
}
