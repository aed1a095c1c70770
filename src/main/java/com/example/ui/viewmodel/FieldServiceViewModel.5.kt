package com.example.ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.data.model.NotificationType
import com.example.data.model.ServiceModuleType
import com.example.data.repository.FieldServiceRepository
import com.example.location.LocationTracker
import com.example.notification.FieldNotificationManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

// Part 5 of 8 of the FieldServiceViewModel class. This part covers order finalisation,
// endpoint testing and settings, data sync, and a simulated route notification.
// Members used here but declared in other parts:
//   fun fetchOrdersFromGestaoPortal()
//   private fun showMessage(text: String, isError: Boolean = false)
class FieldServiceViewModel(
    application: Application,
    val repository: FieldServiceRepository,
    val locationTracker: LocationTracker,
    val notificationManager: FieldNotificationManager
) : AndroidViewModel(application) {

    private val _selectedModule = MutableStateFlow(ServiceModuleType.ALL)

    private val _isSyncing = MutableStateFlow(false)

    private var serviceTimerJob: Job? = null

    fun finalizeOrder(
        orderId: Long,
        photoUri: String?,
        description: String,
        signatureSvg: String?,
        signerName: String,
        signerDoc: String,
        signerEmail: String,
        counterMono: Int,
        counterColor: Int,
        partsUsed: String,
        resultCode: String? = null
    ) {
        viewModelScope.launch {
            serviceTimerJob?.cancel()
            // Cancelled before the lookup, so the service timer stops even when the order no
            // longer exists and the coroutine returns here with nothing else done.
            val order = repository.getOrderByIdDirect(orderId) ?: return@launch

            // One location snapshot is read here and reused, so the photo, the closing call and
            // the event all carry the same coordinates.
            val state = locationTracker.locationState.value
            // A null or blank photo skips the upload. If the upload fails, getOrNull gives null
            // and the local record keeps the original photoUri instead.
            val finalPhotoUri = if (photoUri.isNullOrBlank()) {
                null
            } else {
                repository.uploadOrderPhoto(order.osNumber, photoUri, "depois", "Serviço Concluído", state.latitude, state.longitude).getOrNull()
            }

            // 1. Enviar fechamento da OS para o backend e para a fila de sync
            val code = resultCode ?: order.selectedResultCode ?: "ENCERRADO VIA API"
            // The return values of these two calls are not checked. The local save and the success
            // message below run even if the remote closing fails.
            repository.finalizeOrder(order.osNumber, code, description, state.latitude, state.longitude)
            repository.sendOrderEvent(order.osNumber, "finalizado", state.latitude, state.longitude, state.accuracy)

            // 2. Salvar no repositório local para registro histórico no app Android e aba de concluídas
            repository.finalizeService(
                orderId = orderId,
                custodyPhotoUri = finalPhotoUri ?: photoUri,
                serviceDescription = description,
                signatureSvg = signatureSvg,
                signerName = signerName,
                signerDoc = signerDoc,
                signerEmail = signerEmail,
                counterMono = counterMono,
                counterColor = counterColor,
                partsUsed = partsUsed
            )

            showMessage("Chamado encerrado com sucesso! OS arquivada em Concluídas.", false)
            notificationManager.postNotification("OS Concluída com Sucesso", "Assinatura do cliente e fotos arquivadas com segurança.", NotificationType.SYSTEM_ALERT)
        }
    }

    fun syncNow() {
        viewModelScope.launch {
            _isSyncing.value = true
            // The flag is reset only if syncPendingData returns. If it throws, _isSyncing stays
            // true.
            val isOnline = repository.syncPendingData()
            _isSyncing.value = false
            // A false result still counts as a local sync. It is reported as an error so the user
            // knows the server was not reached.
            if (isOnline) {
                showMessage("Dados sincronizados com o servidor com sucesso!", false)
            } else {
                showMessage("Sincronizado localmente. Aguardando conexão ativa com o servidor.", true)
            }
        }
    }

    fun testEndpoint(url: String, onResult: (Boolean, String) -> Unit) {
        viewModelScope.launch {
            val isOnline = repository.isOnline()
            if (!isOnline) {
                onResult(false, "Sem conexão com a internet.")
                return@launch
            }
            try {
                // Testa a conexão usando o `fetchOrdersFromEndpoint`
                repository.endpointConfig.endpointUrl = url
                // The test reuses the real fetch for the currently selected module, so a success
                // also means orders were fetched.
                val result = repository.fetchOrdersFromEndpoint(_selectedModule.value)
                if (result.isSuccess) {
                    onResult(true, "Conexão bem sucedida com o endpoint!")
                } else {
                    onResult(false, result.exceptionOrNull()?.localizedMessage ?: "Erro na conexão")
                }
            } catch (e: Exception) {
                onResult(false, "Erro: ${e.localizedMessage}")
            }
        }
    }

    fun saveEndpointSettings(url: String, techName: String, techId: String) {
        val endpointConfig = repository.endpointConfig
        endpointConfig.endpointUrl = url
        endpointConfig.technicianName = techName
        endpointConfig.technicianId = techId
        showMessage("Configurações do servidor salvas!", false)
    }

    fun clearAndResyncOrders() {
        viewModelScope.launch {
            // Mocks are cleared before the fetch starts, so old entries cannot mix with the newly
            // loaded orders.
            repository.clearLegacyMocks()
            // Após limpar os mocks legados, dispara a sincronização novamente.
            fetchOrdersFromGestaoPortal()
            showMessage("Base local limpa! Consultando ordens reais na Central...", false)
        }
    }

    fun simulateRouteUpdate() {
        val messages = listOf(
            Pair("Atualização de Rota pela Central", "Rota otimizada pela Central Orbitek: tráfego intenso na rota atual."),
            Pair("Aviso do Backoffice", "A central solicitou conferência de horários e odômetro do veículo."),
            Pair("Informação do Cliente", "O cliente informou que a recepção já liberou a entrada para a equipe técnica.")
        ).random()
        
        notificationManager.postNotification(
            title = messages.first,
            message = messages.second,
            type = NotificationType.ROUTE_UPDATE
        )
        showMessage("Notificação recebida: ${messages.first}", false)
    }

}
