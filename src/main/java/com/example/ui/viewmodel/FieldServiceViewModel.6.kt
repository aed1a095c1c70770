package com.example.ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.data.local.FieldServiceDatabase
import com.example.data.model.NotificationType
import com.example.data.model.OrderStatus
import com.example.data.remote.OrderResultCodesResponseDto
import com.example.data.repository.FieldServiceRepository
import com.example.location.LocationTracker
import com.example.notification.FieldNotificationManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Holds the technician's field-service actions. Each repository call runs in viewModelScope, so
 * pending work is cancelled when the ViewModel is cleared.
 */
class FieldServiceViewModel(application: Application) : AndroidViewModel(application) {

    private val db = FieldServiceDatabase.getDatabase(application)
    val repository = FieldServiceRepository(db.fieldServiceDao(), application)
    val notificationManager = FieldNotificationManager(application)
    private val locationTracker = LocationTracker(application)

    // UI Messages / Toasts
    private val _uiMessage = MutableStateFlow<UiMessage?>(null)

    /**
     * Kept so support and suspension requests can cancel the running timer. It stays null until a
     * timer has been started.
     */
    private var serviceTimerJob: Job? = null

    // Move technician one step and record the new location
    fun simulateGpsMovement() {
        locationTracker.simulateMovementStep(500.0)
        // Read right after the synchronous step and before launch, so the recorded point is this
        // step's position even if another step follows quickly.
        val state = locationTracker.locationState.value
        viewModelScope.launch {
            repository.recordLocation(
                latitude = state.latitude,
                longitude = state.longitude,
                speedKmh = state.speedKmh,
                accuracy = state.accuracy
            )
        }
    }

    // Mobile Notification Dismissal
    fun dismissNotification(id: String) {
        notificationManager.dismissNotification(id)
    }

    fun clearUiMessage() {
        _uiMessage.value = null
    }

    /**
     * isError defaults to false, so plain calls produce informational messages.
     */
    private fun showMessage(text: String, isError: Boolean = false) {
        _uiMessage.value = UiMessage(text = text, isError = isError)
    }

    // Support Escalation
    fun requestSupport(orderId: Long, category: String, description: String, photoUri: String?) {
        viewModelScope.launch {
            // Stop the service timer while support is requested
            serviceTimerJob?.cancel()
            val success = repository.requestSupport(orderId, category, description, photoUri)
            if (success) {
                showMessage("Suporte solicitado ao Backoffice! Chamado colocado em Suporte.")
                notificationManager.postNotification(
                    title = "Suporte Backoffice Solicitado",
                    message = "Chamado colocado em Suporte. Aguardando retorno da central.",
                    type = NotificationType.SYSTEM_ALERT
                )
            }
        }
    }

    fun sendChatMessage(orderId: Long, messageText: String) {
        // Empty or whitespace-only text is dropped here and never reaches the repository.
        if (messageText.isBlank()) return
        viewModelScope.launch {
            repository.sendTechnicianChatMessage(orderId, messageText)
        }
    }

    fun simulateBackofficeMessage(orderId: Long, customText: String? = null) {
        viewModelScope.launch {
            val greeting = "Olá ${repository.endpointConfig.technicianName}! Recebemos seu pedido de suporte para esta OS. O time de Backoffice já está analisando o caso com você. Como podemos ajudar?"
            // Only null falls back to the greeting. An empty customText is sent as it is.
            val msg = customText ?: greeting
            repository.receiveBackofficeChatMessage(orderId, msg, "Carla Mendes (Backoffice N2)")
            showMessage("O time de Backoffice entrou em contato! O chat agora está liberado para você.")
            notificationManager.postNotification(
                title = "Backoffice entrou em contato!",
                message = "Carla Mendes (Backoffice N2) enviou uma mensagem. Chat liberado para resposta.",
                type = NotificationType.SYSTEM_ALERT
            )
        }
    }

    fun backofficeResumeOrder(orderId: Long) {
        viewModelScope.launch {
            val success = repository.backofficeResumeOrder(orderId)
            if (success) {
                // Get order to restart its timer from existing serviceStartTime
                val order = repository.getOrderByIdDirect(orderId)
                // The timer is restarted only for an order back in IN_SERVICE. The message and
                // notification are still posted for any other status.
                if (order != null && order.statusEnum == OrderStatus.IN_SERVICE) {
                    // Restarting from the stored start time keeps elapsed time continuous across
                    // the support pause. Without a stored start, counting begins again from now.
                    val refTime = order.serviceStartTime ?: System.currentTimeMillis()
                    startServiceTimer(refTime)
                }
                showMessage("OS liberada pelo Backoffice! Atendimento técnico retomado.")
                notificationManager.postNotification(
                    title = "OS Liberada pelo Backoffice",
                    message = "Você pode continuar o atendimento técnico normalmente.",
                    type = NotificationType.SYSTEM_ALERT
                )
            }
        }
    }

    fun backofficeSuspendOrderForOtherOrders(orderId: Long) {
        viewModelScope.launch {
            // Cancel service timer immediately
            serviceTimerJob?.cancel()
            val success = repository.backofficeSuspendOrderForOtherOrders(orderId)
            if (success) {
                showMessage("OS paralisada pelo Backoffice. Você foi liberado para atender outras ordens de serviço.")
                notificationManager.postNotification(
                    title = "OS Paralisada (Aguardando Peças)",
                    message = "Backoffice paralisou a OS. Você pode voltar e atender outros chamados do dia.",
                    type = NotificationType.SYSTEM_ALERT
                )
            }
        }
    }

    // Synchronize the support chat with the remote API
    fun syncSupportChat(orderId: Long) {
        viewModelScope.launch {
            repository.syncSupportChatWithRemote(orderId)
        }
    }

    // Fetch the result codes for an order number; null on failure
    suspend fun fetchResultCodes(osNumber: String?): OrderResultCodesResponseDto? {
        // Any failure becomes null and its cause is discarded, so callers cannot tell an error
        // from a missing result.
        return repository.fetchResultCodes(osNumber).getOrNull()
    }

}
