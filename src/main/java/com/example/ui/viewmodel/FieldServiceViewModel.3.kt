package com.example.ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.data.model.NotificationType
import com.example.data.model.OrderStatus
import com.example.data.repository.EventResult
import com.example.data.repository.FieldServiceRepository
import com.example.notification.FieldNotificationManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class FieldServiceViewModel(application: Application) : AndroidViewModel(application) {
    private val database = DatabaseProvider.getDatabase(application)
    val repository = FieldServiceRepository(
        database.fieldServiceOrderDao(),
        database.equipmentDao(),
        database.osEventDao(),
        database.orderPhotoDao(),
        database.orderChatMessageDao()
    )
    private val appTimeClock = AppTimeClock(application)
    val locationTracker = LocationTracker(application)
    val notificationManager = FieldNotificationManager(application)

    private val _selectedOrderId = MutableStateFlow<Long?>(null)

    private var orderDetailPollingJob: Job? = null
    private var chatPollingJob: Job? = null
    private var serviceTimerJob: Job? = null

    // Select/deselect order
    fun selectOrder(orderId: Long?) {
        _selectedOrderId.value = orderId
        if (orderId != null) {
            viewModelScope.launch {
                val order = repository.getOrderByIdDirect(orderId)
                if (order != null) {
                    repository.fetchOrderDetailFromGestao(order.osNumber)
                    repository.syncSupportChatWithRemote(orderId)
                    startOrderDetailPolling(orderId, order.osNumber)
                }
                val selectedOrder = repository.getOrderByIdDirect(orderId)
                if (selectedOrder != null) {
                    when (selectedOrder.statusEnum) {
                        OrderStatus.IN_TRANSIT -> {
                            startTransitTimer(selectedOrder.transitStartTime ?: System.currentTimeMillis())
                        }
                        OrderStatus.IN_SERVICE -> {
                            if (selectedOrder.isPausedBySupport || selectedOrder.paralisado) {
                                serviceTimerJob?.cancel()
                                startChatPolling(orderId)
                            } else {
                                startServiceTimer(selectedOrder.serviceStartTime ?: System.currentTimeMillis())
                            }
                        }
                        else -> {
                            if (selectedOrder.isPausedBySupport || selectedOrder.paralisado) {
                                serviceTimerJob?.cancel()
                                startChatPolling(orderId)
                            }
                        }
                    }
                }
            }
        } else {
            transitTimerJob?.cancel()
            serviceTimerJob?.cancel()
            chatPollingJob?.cancel()
            orderDetailPollingJob?.cancel()
            orderDetailPollingJob = null
        }
    }

    fun openOrderFromDeepLink(osNumber: String, ticketId: String?, ticketCode: String?) {
        viewModelScope.launch {
            openOrderFromDeepLinkSuspend(osNumber, ticketId, ticketCode)
        }
    }

    private suspend fun openOrderFromDeepLinkSuspend(osNumber: String, ticketId: String?, ticketCode: String?) {
        _selectedOrderId.value = null
        transitTimerJob?.cancel()
        serviceTimerJob?.cancel()
        chatPollingJob?.cancel()
        orderDetailPollingJob?.cancel()
        orderDetailPollingJob = null

        val cleanOsNumber = osNumber.trim()
        val cleanTicketId = ticketId?.trim()
        val cleanTicketCode = ticketCode?.trim()

        repository.syncOrdersFromGestao()

        var openedOrderId: Long? = null

        if (cleanTicketId != null) {
            val fromTicket = repository.openTechnicianTicketAsOrder(cleanTicketId)
            if (fromTicket != null) {
                openedOrderId = fromTicket.id
            }
        }

        if (openedOrderId == null && cleanTicketCode != null) {
            val fromTicket = repository.openTechnicianTicketByCodeAsOrder(cleanTicketCode)
            if (fromTicket != null) {
                openedOrderId = fromTicket.id
            }
        }

        if (openedOrderId == null && cleanOsNumber.startsWith("CH-")) {
            val fromTicket = repository.openTechnicianTicketByCodeAsOrder(cleanOsNumber)
            if (fromTicket != null) {
                openedOrderId = fromTicket.id
            }
        }

        if (openedOrderId == null) {
            val currentTecnicoId = SessionManager.getCurrentTecnicoId() ?: SessionManager.getTecnicoIdHub()
            if (currentTecnicoId != null) {
                repository.fetchTechnicianTicketsFromGestao(currentTecnicoId)
            }

            // Try to open it as a ticket locally
            val fromTicketOs = repository.openTechnicianTicketAsOrder(cleanOsNumber)
            if (fromTicketOs != null) {
                openedOrderId = fromTicketOs.id
            } else {
                val allTickets = repository.getAllTechnicianTickets()
                val targetTicket = allTickets.find {
                    it.codigoTicket.equals(cleanOsNumber, ignoreCase = true) ||
                    it.codigoTicket.contains(cleanOsNumber, ignoreCase = true)
                }
                if (targetTicket != null) {
                    val fromCodigo = repository.openTechnicianTicketAsOrder(targetTicket.id)
                    if (fromCodigo != null) {
                        openedOrderId = fromCodigo.id
                    }
                }
            }
        }

        // Try to open it as an order locally
        if (openedOrderId == null) {
            val allOrders = repository.getAllOrders()
            val targetOrder = allOrders.find {
                it.osNumber.equals(cleanOsNumber, ignoreCase = true) ||
                it.osNumber.contains(cleanOsNumber, ignoreCase = true)
            }
            if (targetOrder != null) {
                openedOrderId = targetOrder.id
            }
        }

        // Still not found? Sync Gestão and refresh lists
        if (openedOrderId == null) {
            repository.syncOrdersFromGestao()
            val tecnicoId = SessionManager.getCurrentTecnicoId() ?: SessionManager.getTecnicoIdHub()
            if (tecnicoId != null) {
                repository.fetchTechnicianTicketsFromGestao(tecnicoId)
            }
            delay(1200)

            // Check again
            var fromRemote = repository.openTechnicianTicketAsOrder(cleanTicketId ?: cleanOsNumber)
            if (fromRemote == null && cleanTicketCode != null) {
                fromRemote = repository.openTechnicianTicketByCodeAsOrder(cleanTicketCode)
            }
            if (fromRemote == null && cleanOsNumber.startsWith("CH-")) {
                fromRemote = repository.openTechnicianTicketByCodeAsOrder(cleanOsNumber)
            }
            if (fromRemote != null) {
                openedOrderId = fromRemote.id
            } else {
                // Last resort: check lists again
                val refreshedOrder = repository.getAllOrders().find {
                    it.osNumber.equals(cleanOsNumber, ignoreCase = true)
                }
                if (refreshedOrder != null) {
                    openedOrderId = refreshedOrder.id
                } else {
                    val refreshedTicket = repository.getAllTechnicianTickets().find {
                        it.id.equals(cleanTicketId, ignoreCase = true) ||
                        it.id.equals(cleanOsNumber, ignoreCase = true) ||
                        it.codigoTicket.equals(cleanOsNumber, ignoreCase = true) ||
                        it.codigoTicket.contains(cleanOsNumber, ignoreCase = true)
                    }
                    if (refreshedTicket != null) {
                        openedOrderId = repository.openTechnicianTicketAsOrder(refreshedTicket.id)?.id
                    }
                }
            }
        }

        if (openedOrderId != null) {
            selectOrder(openedOrderId)
        } else {
            showMessage("Não foi possível encontrar a OS ou ticket $cleanOsNumber no Centro de Comando 'Gestão'.", true)
        }
    }

    fun startTransit(orderId: Long, initialKm: Double, kmPhotoUri: String?) {
        viewModelScope.launch {
            val order = repository.getOrderByIdDirect(orderId) ?: return@launch
            val currentLoc = locationTracker.locationState.value
            val osNumber = order.osNumber

            val eventResult = repository.sendOrderEvent(
                osCode = osNumber,
                type = "deslocamento_iniciado",
                lat = currentLoc.latitude,
                lng = currentLoc.longitude,
                precisao = currentLoc.accuracy
            )

            if (eventResult is EventResult.Paralisada) {
                showMessage(
                    "ATENÇÃO: OS paralisada pelo Backoffice (${eventResult.motivo})",
                    isError = true
                )
                return@launch
            }

            if (!kmPhotoUri.isNullOrBlank()) {
                repository.uploadOrderPhoto(
                    osCode = osNumber,
                    uriString = kmPhotoUri,
                    tipoPhoto = "odometro",
                    descricao = "Odômetro de Saída ($initialKm km)",
                    lat = currentLoc.latitude,
                    lng = currentLoc.longitude
                )
            }

            repository.startTransit(orderId, initialKm, kmPhotoUri)
            locationTracker.startTracking()
            startTransitTimer(System.currentTimeMillis())
            showMessage("Deslocamento iniciado! GPS e tempo em monitoramento ativo.")
            notificationManager.postNotification(
                title = "Status da OS: Em Deslocamento",
                body = "Técnico a caminho do cliente. Rastreamento GPS ativo.",
                type = NotificationType.ROUTE_UPDATE
            )
        }
    }

    private var transitTimerJob: Job? = null
    private fun startTransitTimer(startTime: Long) {
        transitTimerJob?.cancel()
        transitTimerJob = viewModelScope.launch {
            while (true) {
                val diffMs = appTimeClock.now() - startTime
                val minutes = diffMs / 60000
                val hours = minutes / 60
                val mins = minutes % 60
                _transitTimer.value = String.format("%02d:%02d", hours, mins)

                if (diffMs > 4 * 60 * 60 * 1000L) {
                    val order = repository.getOrderByIdDirect(selectedOrderId.value ?: -1L) ?: break
                    if (!order.slaAlertEnviado) {
                        repository.updateOrderDetails(order.copy(slaAlertEnviado = true))
                        notificationManager.postNotification(
                            title = "Alerta de SLA Vencido",
                            body = "O tempo de deslocamento da OS ${order.osNumber} excedeu 4h sem atualizações!",
                            type = NotificationType.DELAY_ALERT
                        )
                    }
                }
                delay(1000)
            }
        }
    }

    fun endTransit(orderId: Long, finalKm: Double, finalKmPhotoUri: String?) {
        viewModelScope.launch {
            transitTimerJob?.cancel()
            val order = repository.getOrderByIdDirect(orderId) ?: return@launch
            val currentLoc = locationTracker.locationState.value
            val osNumber = order.osNumber

            val eventResult = repository.sendOrderEvent(
                osCode = osNumber,
                type = "chegada",
                lat = currentLoc.latitude,
                lng = currentLoc.longitude,
                precisao = currentLoc.accuracy
            )

            if (eventResult is EventResult.Paralisada) {
                showMessage(
                    "ATENÇÃO: OS paralisada pelo Backoffice (${eventResult.motivo})",
                    isError = true
                )
                return@launch
            }

            if (!finalKmPhotoUri.isNullOrBlank()) {
                repository.uploadOrderPhoto(
                    osCode = osNumber,
                    uriString = finalKmPhotoUri,
                    tipoPhoto = "odometro",
                    descricao = "Odômetro de Chegada ($finalKm km)",
                    lat = currentLoc.latitude,
                    lng = currentLoc.longitude
                )
            }

            repository.endTransit(orderId, finalKm, finalKmPhotoUri)
            showMessage("Deslocamento finalizado com sucesso! Botão Iniciar Atendimento liberado.")
        }
    }

}
