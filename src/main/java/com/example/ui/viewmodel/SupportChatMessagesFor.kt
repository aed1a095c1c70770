package com.example.ui.viewmodel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

/** Stream de mensagens do chat de uma solicitação de apoio. */
fun FieldServiceViewModel.supportChatMessagesFor(orderId: Long?): Flow<List<com.example.data.local.SupportChatMessageEntity>> =
    if (orderId == null) flowOf(emptyList())
    else repository.getSupportChatMessages(orderId)
