package com.example.ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.data.auth.GestaoAuthManager
import com.example.data.model.ServiceModuleType
import com.example.data.repository.FieldServiceRepository
import com.example.data.repository.GestaoOrdersResult
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class FieldServiceViewModel(application: Application) : AndroidViewModel(application) {
    val repository: FieldServiceRepository
    val authManager: GestaoAuthManager

    private val _selectedModule = MutableStateFlow(ServiceModuleType.MOTORISTA)
    val selectedModule: StateFlow<ServiceModuleType> = _selectedModule

    private val _selectedOrderId = MutableStateFlow<Long?>(null)
    val selectedOrderId: StateFlow<Long?> = _selectedOrderId

    private val _isSyncing = MutableStateFlow(false)
    val isSyncing: StateFlow<Boolean> = _isSyncing

    private val _syncState = MutableStateFlow(GestaoSyncState())
    private val _feedbackMessage = MutableStateFlow<Pair<String, Boolean>?>(null)

    init {
        fetchOrdersFromGestaoPortal()
    }

    // --- Actions: Setup e Autenticação ---
    fun verifyOtp(otpId: String, code: String, onResult: (Boolean, String?) -> Unit) {
        viewModelScope.launch {
            val result = authManager.verifyOtp(repository.gestaoApi, otpId, code)
            // Orders are refetched only when the call succeeds and the auth manager reports a
            // session.
            if (result.isSuccess && authManager.isAuthenticated()) {
                fetchOrdersFromGestaoPortal()
            }
            onResult(result.isSuccess, result.exceptionOrNull()?.message)
        }
    }

    fun refreshDeviceStatus(onComplete: ((Boolean) -> Unit)? = null) {
        viewModelScope.launch {
            val result = authManager.checkMe(repository.gestaoApi)
            if (result.isSuccess && authManager.isAuthenticated()) {
                fetchOrdersFromGestaoPortal()
            }
            onComplete?.invoke(result.isSuccess)
        }
    }

    fun activateDemoMode() {
        authManager.activateDemoMode()
        showMessage("Modo de Demonstração ativado com sucesso!")
    }

    fun logout() {
        authManager.logout()
        showMessage("Sessão desconectada do portal Backoffice.")
    }

    // --- Remote API Sync status helpers ---

    private var orderDetailPollingJob: Job? = null
    private var chatPollingJob: Job? = null

    /**
     * Takes the hour and minute straight from the text after "T", with no time zone conversion;
     * for example "2024-05-01T09:07:33Z" becomes "09:07". A null, blank or unparsable value falls
     * back to the device's current time.
     */
    private fun formatTimeFromIsoOrTimestamp(isoString: String?): String {
        if (isoString.isNullOrBlank()) return SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date())
        return try {
            // Dropping "Z" keeps it out of the split parts; any other offset such as "+03:00"
            // stays after the seconds and does not affect the first two fields.
            val cleanIso = isoString.replace("Z", "")
            if (cleanIso.contains("T")) {
                val timePart = cleanIso.substringAfter("T")
                val parts = timePart.split(":")
                if (parts.size >= 2) {
                    val hour = parts[0].padStart(2, '0')
                    val minute = parts[1].padStart(2, '0')
                    "$hour:$minute"
                } else {
                    SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date())
                }
            } else {
                SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date())
            }
        } catch (e: Exception) {
            SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date())
        }
    }

    /**
     * Also runs from init, so a sync starts as soon as the ViewModel is created, before any login
     * or OTP step.
     */
    fun fetchOrdersFromGestaoPortal() {
        viewModelScope.launch {
            _isSyncing.value = true
            // Clears the previous error but keeps the last syncedAt and label, so the screen can
            // still show the old sync time while a new request is running.
            _syncState.value = _syncState.value.copy(
                isSyncing = true,
                hasError = false,
                errorMessage = null,
            )
            val result = repository.fetchOrdersFromGestao()
            when (result) {
                is GestaoOrdersResult.Success -> {
                    _isSyncing.value = false
                    val cache = result.cache
                    // The cache timestamp wins; the repository's last sync time is used only when
                    // the response carries no cache info.
                    val isoTime = cache?.synced_at ?: repository.lastSyncedAt
                    // Stale if either the response or the repository says so.
                    val stale = (cache?.stale == true) || repository.isLastSyncStale()
                    // A fresh state object is built here, which drops any errorCode and
                    // errorDetail left by an earlier failure.
                    _syncState.value = GestaoSyncState(
                        isSyncing = false,
                        isStale = stale,
                        syncedAt = isoTime,
                        syncedLabel = formatTimeFromIsoOrTimestamp(isoTime),
                        hasError = false,
                        isLoaded = true,
                    )
                    // A successful sync with zero orders shows no message.
                    if (result.ordersCount > 0) {
                        showMessage("${result.ordersCount} OS(s) ativa(s) sincronizada(s) com a Central.")
                    }
                }
                is GestaoOrdersResult.Error -> {
                    _isSyncing.value = false
                    _syncState.value = _syncState.value.copy(
                        isSyncing = false,
                        hasError = true,
                        errorMessage = result.message,
                        errorCode = result.errorCode,
                        errorDetail = result.code,
                        isLoaded = false,
                    )
                    showMessage(result.message, true)
                }
            }
        }
    }

    /**
     * Waits 10 s before the first fetch, so the detail and chat are refreshed only after a full
     * interval; the loop ends when the job is cancelled or the ViewModel scope is cleared.
     */
    private fun startOrderDetailPolling(orderId: Long, osNumber: String) {
        // Cancelling the previous job first keeps only one detail poller alive, so switching
        // orders never leaves two loops hitting the remote API.
        orderDetailPollingJob?.cancel()
        orderDetailPollingJob = viewModelScope.launch {
            while (isActive) {
                delay(10000L)
                repository.fetchOrderDetailFromGestao(osNumber)
                repository.syncSupportChatWithRemote(orderId)
            }
        }
    }

    /**
     * Unlike the detail poller, this syncs the chat immediately and then waits 10 s, so a newly
     * opened chat shows remote messages without delay.
     */
    private fun startChatPolling(orderId: Long) {
        chatPollingJob?.cancel()
        chatPollingJob = viewModelScope.launch {
            while (isActive) {
                repository.syncSupportChatWithRemote(orderId)
                delay(10000L)
            }
        }
    }

    // --- Actions: Navegação ---
    fun setModule(module: ServiceModuleType) {
        _selectedModule.value = module
        // Changing module clears the selected order, since an order chosen in one module does not
        // carry over to another.
        _selectedOrderId.value = null
    }
}
