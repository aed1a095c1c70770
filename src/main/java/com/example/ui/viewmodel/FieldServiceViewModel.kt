package com.example.ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.data.model.AlmoxarifadoItem
import com.example.data.model.ServiceModuleType
import com.example.data.model.ServiceOrder
import com.example.data.model.SupportChatMessage
import com.example.data.repository.FieldServiceRepository
import com.example.location.LocationState
import com.example.location.LocationTracker
import com.example.notification.FieldNotificationManager
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn

class FieldServiceViewModel(application: Application) : AndroidViewModel(application) {
    // Core Dependency Repositories
    val repository: FieldServiceRepository = FieldServiceRepository(application)
    val locationTracker: LocationTracker = LocationTracker(application)
    val notificationManager: FieldNotificationManager = FieldNotificationManager(application)

    // Current Selected Module (Filter)
    private val _selectedModule = MutableStateFlow(ServiceModuleType.TECHNICIAN_PRINTER)
    val selectedModule: StateFlow<ServiceModuleType> = _selectedModule.asStateFlow()

    // Selected Order ID for Detail Screen
    private val _selectedOrderId = MutableStateFlow<Long?>(null)
    val selectedOrderId: StateFlow<Long?> = _selectedOrderId.asStateFlow()

    private val _isSyncing = MutableStateFlow(false)
    val isSyncing: StateFlow<Boolean> = _isSyncing.asStateFlow()

    /**
     * Built once when the view model is created, from the repository's stored values. Later
     * changes appear only when _syncState is reassigned.
     */
    private val _syncState = MutableStateFlow(
        GestaoSyncState(
            isSuspiciousData = repository.isLastSyncStale,
            lastSyncedAt = repository.getLastSyncedAt(),
            lastSyncHuman = formatTimeFromIsoOrTimestamp(repository.getLastSyncedAt())
        )
    )
    val syncState: StateFlow<GestaoSyncState> = _syncState.asStateFlow()

    private val _uiMessage = MutableStateFlow<UiMessage?>(null)
    val uiMessage: StateFlow<UiMessage?> = _uiMessage.asStateFlow()

    // Real-Time GPS Location Flow
    val locationState = locationTracker.locationState

    // Notification Panel Feed
    val notifications = notificationManager.notifications

    // Database flows
    val unsyncedCount = repository.unsyncedCount.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = 0
    )

    // Orders filtered dynamically based on selected Module
    val orders: StateFlow<List<ServiceOrder>> = combine(
        _selectedModule,
        repository.getOrdersByModule(ServiceModuleType.TECHNICIAN_PRINTER),
        repository.getOrdersByModule(ServiceModuleType.DRIVER_DELIVERY)
    ) { module, tech, driver ->
        when (module) {
            ServiceModuleType.TECHNICIAN_PRINTER -> tech
            ServiceModuleType.DRIVER_DELIVERY -> driver
            else -> (tech + driver).distinctBy<ServiceOrder, Long> { it.id }
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = emptyList<ServiceOrder>()
    )

    val completedOrders: StateFlow<List<ServiceOrder>> = repository.completedOrders.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = emptyList<ServiceOrder>()
    )
    val allOrders: StateFlow<List<ServiceOrder>> = repository.allOrders.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = emptyList<ServiceOrder>()
    )

    val almoxarifadoItems: StateFlow<List<AlmoxarifadoItem>> = repository.almoxarifadoItemsFlow.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = emptyList()
    )

    // --- ACCESS CONTROL ---

    // 1. Orquestrador de Autenticação e Registro de Dispositivo
    val authManager = repository.getAuthManager()

    // 2. Controle de acesso
    val accessControl = authManager.accessControl

    // 3. Status de Permissões Atualizado
    val permissions = accessControl.permissions

    // Live tracking timers
    private val _transitSeconds = MutableStateFlow(0L)
    /**
     * Both timers start at zero seconds and are written only by this view model.
     */
    val transitSeconds: StateFlow<Long> = _transitSeconds.asStateFlow()

    private val _serviceSeconds = MutableStateFlow(0L)
    val serviceSeconds: StateFlow<Long> = _serviceSeconds.asStateFlow()

    // Support Chat Feed
    @OptIn(ExperimentalCoroutinesApi::class)
    val currentChatMessages = _selectedOrderId.flatMapLatest { orderId ->
        if (orderId != null) repository.getChatMessagesForOrder(orderId) else flowOf(emptyList())
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5000),
        initialValue = emptyList<SupportChatMessage>()
    )

    // --- EXPOSED AUTHENTICATION FLOWS (Login, OTP, Registro Técnico) ---
    val authState = authManager.authState
    val authenticatedUser = authManager.user
    val registeredDevice = authManager.device
    val isDemoMode = authManager.isDemoMode

    // --- LAST OTP RESPONSE ---
    private val _lastOtpResponse = MutableStateFlow<com.example.data.remote.OtpRequestResponse?>(null)
    val lastOtpResponse: StateFlow<com.example.data.remote.OtpRequestResponse?> = _lastOtpResponse.asStateFlow()

    private var telemetryJob: Job? = null

    /**
     * On success the response is stored in lastOtpResponse before the callback runs. On failure
     * the previously stored response is left unchanged, and the callback gets the exception
     * message, which may be null.
     */
    fun requestOtp(phone: String, onResult: (Boolean, com.example.data.remote.OtpRequestResponse?, String?) -> Unit) {
        viewModelScope.launch {
            val api = repository.getGestaoApi()
            val res = authManager.requestOtp(api, phone)
            if (res.isSuccess) {
                val resp = res.getOrNull()
                _lastOtpResponse.value = resp
                onResult(true, resp, null)
            } else {
                onResult(false, null, res.exceptionOrNull()?.message)
            }
        }
    }

    init {
        viewModelScope.launch {
            // Legacy records are cleared before tracking and syncing start, so the first sync and
            // order lists never mix in those rows.
            repository.clearLegacyMocks() // Limpa registros fictícios legados do banco

            // Inicia rastreamento de GPS
            locationTracker.startTracking()

            // --- SINCRONIZAÇÃO AUTOMÁTICA ---
            val authToken = authManager.getAuthToken().value
            // With no stored token, sync runs only if the auth manager already reports
            // authentication. With a token, the token is first checked with checkMe, and sync runs
            // only if that call succeeds and the session is still authenticated.
            if (authToken.isNullOrBlank()) {
                // Sem token: só sincroniza se já autenticado
                if (authManager.isAuthenticated()) {
                    fetchOrdersFromGestaoPortal()
                    refreshPermissions()
                }
            } else {
                val res = authManager.checkMe(repository.getGestaoApi())
                if (res.isSuccess && authManager.isAuthenticated()) {
                    fetchOrdersFromGestaoPortal()
                    refreshPermissions()
                }
            }
        }

        startPermissionsPolling()

        // Reflect auth messages in the UI
        viewModelScope.launch {
            // A non-blank message takes priority and is shown as non-error. errorMessage is shown
            // only when the message is null or blank.
            authManager.authState.collect { auth: com.example.data.auth.AuthState ->
                val msgText: String? = auth.message
                if (!msgText.isNullOrBlank()) {
                    showUiMessage(msgText, false)
                } else if (auth.errorMessage != null) {
                    showUiMessage(auth.errorMessage, true)
                }
            }
        }

        // Each location emission is sent only while authenticated, tracking, and with both
        // coordinates present. The module tag is read at send time, so it follows the current
        // selection.
        telemetryJob = viewModelScope.launch {
            locationTracker.locationState.collect { state: LocationState ->
                // Só transmite telemetria se autenticado e com rastreamento ativo
                if (authManager.isAuthenticated() && state.isTracking && state.latitude != null && state.longitude != null) {
                    // Exceptions are swallowed so that one failed ping does not end the collector
                    // and stop later pings.
                    try {
                        repository.sendGeolocationPing(
                            moduleType = _selectedModule.value.name,
                            latitude = state.latitude,
                            longitude = state.longitude,
                            speedMps = state.speedMps,
                            bearingDegrees = state.bearingDegrees,
                            accuracyMeters = state.accuracyMeters
                        )
                    } catch (e: Exception) {
                        // Falhas de rede no ping são ignoradas
                    }
                }
            }
        }
    }

    private var chatPollingJob: Job? = null
    private var orderDetailPollingJob: Job? = null
    private var pendingDevicePollingJob: Job? = null
    private var permissionsPollingJob: Job? = null
    private var serviceTimerJob: Job? = null
    private var transitTimerJob: Job? = null

    // --- ALMOX UI STATE ---
    private val _almox = MutableStateFlow(AlmoxUiState())
    val almox: StateFlow<AlmoxUiState> = _almox.asStateFlow()

}
