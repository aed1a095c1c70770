/*
 * Backs the field-service screens: it turns repository flows into StateFlows filtered by the
 * selected module, and it turns user actions into portal calls followed by local repository
 * writes. Coroutines in viewModelScope run the GPS telemetry, the transit and service timers, and
 * the polling of order detail, chat, permissions and pending-device status. The selected order id
 * is the shared state that ties the chat stream, the detail polling and the timers together. An
 * order moves through startTransit, endTransit, startService and finalizeOrder. Each step sends
 * its portal event first and stops before any local write when the portal reports the order as
 * paralisada.
 */
package com.example.ui.viewmodel

import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.data.auth.AuthState
import com.example.data.auth.TechnicianRole
import com.example.data.model.AlmoxarifadoItem
import com.example.data.model.NotificationType
import com.example.data.model.OrderStatus
import com.example.data.model.PendingPhotoUpload
import com.example.data.model.ServiceModuleType
import com.example.data.model.ServiceOrder
import com.example.data.model.SupportChatMessage
import com.example.data.remote.AlmoxCartaoDto
import com.example.data.remote.AlmoxRetiradaRequestDto
import com.example.data.remote.GestaoApiError
import com.example.data.remote.ImagemOsPhotoItemDto
import com.example.data.remote.OrderResultCodesResponseDto
import com.example.data.remote.OtpRequestResponse
import com.example.data.repository.EventResult
import com.example.data.repository.FieldServiceRepository
import com.example.data.repository.GestaoOrdersResult
import com.example.data.repository.ImagemOsUploadResult
import com.example.location.LocationState
import com.example.location.LocationTracker
import com.example.notification.FieldNotificationManager
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn

/**
 * Every job here is launched in viewModelScope, so clearing the view model cancels them all. The
 * job fields only exist so a loop can be replaced or stopped earlier.
 */
class FieldServiceViewModel(application: Application) : AndroidViewModel(application) {
    // Core Dependency Repositories
    val repository: FieldServiceRepository = FieldServiceRepository(application)
    val locationTracker: LocationTracker = LocationTracker(application)
    val notificationManager: FieldNotificationManager = FieldNotificationManager(application)

    // Current Selected Module (Filter)
    private val _selectedModule = MutableStateFlow(ServiceModuleType.TECHNICIAN_PRINTER)
    /**
     * Defaults to TECHNICIAN_PRINTER. setModule and openOrderFromDeepLinkLocal are the only
     * writers, and the orders flow re-filters on every change.
     */
    val selectedModule: StateFlow<ServiceModuleType> = _selectedModule.asStateFlow()

    // Selected Order ID for Detail Screen
    private val _selectedOrderId = MutableStateFlow<Long?>(null)
    /**
     * Null means no order is open. currentChatMessages follows it, and runTransitTimer reads it on
     * each tick to decide which order receives progress updates.
     */
    val selectedOrderId: StateFlow<Long?> = _selectedOrderId.asStateFlow()

    /**
     * Written by both fetchOrdersFromGestaoPortal and syncNow, so it is true while either of them
     * is running.
     */
    private val _isSyncing = MutableStateFlow(false)
    val isSyncing: StateFlow<Boolean> = _isSyncing.asStateFlow()

    /**
     * Seeded from the last sync the repository remembers. When nothing is stored, the formatted
     * time falls back to the current clock time.
     */
    private val _syncState = MutableStateFlow(
        GestaoSyncState(
            isStale = repository.isLastSyncStale,
            syncedAt = repository.lastSyncedAt,
            lastSyncFormatted = formatTimeFromIsoOrTimestamp(repository.lastSyncedAt)
        )
    )
    val syncState: StateFlow<GestaoSyncState> = _syncState.asStateFlow()

    // UI Messages / Toasts
    private val _uiMessage = MutableStateFlow<UiMessage?>(null)
    /**
     * Holds one message at a time. A newer showMessage replaces one the UI has not consumed yet,
     * and the UI clears it with clearUiMessage.
     */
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
    val authManager = repository.authManager

    // 2. Controle de acesso
    val accessControl = authManager.accessControl

    // 3. Status de Permissões Atualizado
    val permissions = accessControl.permissions

    // Live tracking timers
    private val _transitSeconds = MutableStateFlow(0L)
    /**
     * Set once per second by runTransitTimer. Cancelling the timer leaves the last value in place
     * rather than resetting it to zero.
     */
    val transitSeconds: StateFlow<Long> = _transitSeconds.asStateFlow()

    private val _serviceSeconds = MutableStateFlow(0L)
    val serviceSeconds: StateFlow<Long> = _serviceSeconds.asStateFlow()

    // Support Chat Feed
    @OptIn(ExperimentalCoroutinesApi::class)
    val currentChatMessages = _selectedOrderId.flatMapLatest { orderId ->
        supportChatMessagesFor(orderId)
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
    private val _lastOtpResponse = MutableStateFlow<OtpRequestResponse?>(null)
    /**
     * Updated only when an OTP request succeeds, so a failed request leaves the previous response
     * here.
     */
    val lastOtpResponse: StateFlow<OtpRequestResponse?> = _lastOtpResponse.asStateFlow()

    // Declared before init, so these initialisers never overwrite a job that init has started.
    private var telemetryJob: Job? = null
    private var chatPollingJob: Job? = null
    private var orderDetailPollingJob: Job? = null
    private var pendingDevicePollingJob: Job? = null
    private var permissionsPollingJob: Job? = null
    private var serviceTimerJob: Job? = null
    private var transitTimerJob: Job? = null

    // Orders whose transit SLA alert was already posted (the schema has no column for it)
    private val slaAlertedOrderIds = mutableSetOf<Long>()

    // --- ALMOX UI STATE ---
    private val _almox = MutableStateFlow(AlmoxUiState())
    val almox: StateFlow<AlmoxUiState> = _almox.asStateFlow()

    // Signature already stored on the portal for an Imagem OS (photo url), from preloadSignatureFromPortal
    private val _imagemOsSignatureUrl = MutableStateFlow<String?>(null)
    val imagemOsSignatureUrl: StateFlow<String?> = _imagemOsSignatureUrl.asStateFlow()

    /**
     * carregadoUmaVez turns true only after the first successful load and stays true afterwards.
     * erro is cleared only when a load succeeds.
     */
    data class AlmoxUiState(
        val carregando: Boolean = false,
        val carregadoUmaVez: Boolean = false,
        val aRetirar: List<AlmoxCartaoDto> = emptyList(),
        val retirados: List<AlmoxCartaoDto> = emptyList(),
        val erro: String? = null
    )

    /**
     * The callback runs inside the launched coroutine after the request finishes. On failure, the
     * error text is the exception message, which may be null.
     */
    fun requestOtp(phone: String, onResult: (Boolean, OtpRequestResponse?, String?) -> Unit) {
        viewModelScope.launch {
            val api = repository.gestaoApi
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

    /**
     * The blocks below start in order but run concurrently: the first sync, the permissions loop,
     * the device-pending watcher and the telemetry collector. None of them waits for another.
     */
    init {
        viewModelScope.launch {
            // Runs first inside this coroutine, so tracking and the first sync start only after
            // the cleanup has finished.
            repository.clearLegacyMocks() // Limpa registros fictícios legados do banco

            // Inicia rastreamento de GPS
            locationTracker.startTracking()

            // --- SINCRONIZAÇÃO AUTOMÁTICA ---
            val authToken = authManager.authToken.value
            // With no stored token, the sync depends only on isAuthenticated. With a token,
            // checkMe must first succeed against the server, and the session must still count as
            // authenticated afterwards.
            if (authToken.isNullOrBlank()) {
                // Sem token: só sincroniza se já autenticado
                if (authManager.isAuthenticated()) {
                    fetchOrdersFromGestaoPortal()
                    refreshPermissions()
                }
            } else {
                val res = authManager.checkMe(repository.gestaoApi)
                if (res.isSuccess && authManager.isAuthenticated()) {
                    fetchOrdersFromGestaoPortal()
                    refreshPermissions()
                }
            }
        }

        // The loop waits 300 s before its first refresh. Any earlier refresh comes from the init
        // coroutine above.
        startPermissionsPolling()

        // While the device waits for approval (DEVICE_PENDING) its status is polled
        viewModelScope.launch {
            // Each auth state emission cancels the previous pending-device job. A new one is
            // started only when the state is DEVICE_PENDING.
            authManager.authState.collect(DevicePendingCollector(this@FieldServiceViewModel, viewModelScope))
        }

        // Each location emission may do two independent things: store a local point while
        // tracking, and send a portal ping when authenticated with both coordinates known. Speed
        // is converted from km/h to m/s by dividing by 3.6, so 36 km/h becomes 10 m/s. Ping
        // failures are caught here, because an exception escaping collect would end this
        // collection.
        telemetryJob = viewModelScope.launch {
            val locationCollector = LocationCollector(this@FieldServiceViewModel)
            locationTracker.locationState.collect { state: LocationState ->
                // Pontos de rastreamento são gravados enquanto o GPS está ativo
                if (state.isTracking) locationCollector.emit(state)
                // Só transmite telemetria se autenticado e com rastreamento ativo
                if (authManager.isAuthenticated() && state.isTracking && state.latitude != null && state.longitude != null) {
                    try {
                        repository.sendGeolocationPing(
                            moduleType = _selectedModule.value.name,
                            latitude = state.latitude,
                            longitude = state.longitude,
                            speedMps = state.speedKmh / 3.6f,
                            bearingDegrees = null,
                            accuracyMeters = state.accuracy
                        )
                    } catch (e: Exception) {
                        // Falhas de rede no ping são ignoradas
                    }
                }
            }
        }
    }

    // --- Actions: Setup e Autenticação ---
    fun verifyOtp(otpId: String, code: String, onResult: (Boolean, String?) -> Unit) {
        // fetchOrdersFromGestaoPortal launches its own coroutine and returns at once, so onResult
        // is not delayed by the sync.
        viewModelScope.launch {
            val result = authManager.verifyOtp(repository.gestaoApi, otpId, code)
            if (result.isSuccess && authManager.isAuthenticated()) {
                fetchOrdersFromGestaoPortal()
            }
            onResult(result.isSuccess, result.exceptionOrNull()?.message)
        }
    }

    fun refreshDeviceStatus(onComplete: ((Boolean) -> Unit)? = null) {
        viewModelScope.launch {
            // onComplete reports whether checkMe succeeded, even when the session is still not
            // authenticated afterwards.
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

    private fun formatTimeFromIsoOrTimestamp(isoString: String?): String {
        // Reads the time straight from the text instead of parsing a date, so no timezone
        // conversion happens. For a time part "T14:07:22.123Z", removing Z and splitting on ':'
        // gives ["14", "07", "22.123"], which becomes "14:07". A blank input, a missing T, or
        // fewer than two fields gives the device's current HH:mm.
        if (isoString.isNullOrBlank()) return SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date())
        return try {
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
     * Runs from init once the session is authenticated, and again after login or a device check.
     */
    fun fetchOrdersFromGestaoPortal() {
        // Returns right away and does the work in a new coroutine. Both isSyncing and syncState
        // are raised together before the request and lowered together on either result.
        viewModelScope.launch {
            _isSyncing.value = true
            _syncState.value = _syncState.value.copy(
                isSyncing = true,
                hasError = false,
                lastErrorMessage = null,
            )
            // A thrown fault takes the error path below, so isSyncing never stays true.
            val result = try {
                repository.fetchOrdersFromGestao()
            } catch (e: Exception) {
                GestaoOrdersResult.Error(null, null, e.message ?: "Falha ao sincronizar com a Central.")
            }
            when (result) {
                is GestaoOrdersResult.Success -> {
                    _isSyncing.value = false
                    val cache = result.cache
                    // Prefers the synced_at value from the response cache over the stored value.
                    // The result counts as stale if either source reports staleness.
                    val isoTime = cache?.synced_at ?: repository.lastSyncedAt
                    val stale = (cache?.stale == true) || repository.isLastSyncStale
                    // A fresh state object is built here, which drops any lastErrorCode and
                    // lastErrorHttpCode left by an earlier failure.
                    _syncState.value = GestaoSyncState(
                        isSyncing = false,
                        isStale = stale,
                        syncedAt = isoTime,
                        lastSyncFormatted = formatTimeFromIsoOrTimestamp(isoTime),
                        hasError = false,
                        isSuccess = true,
                    )
                    // A sync that returns zero orders shows no message at all.
                    if (result.ordersCount > 0) {
                        showMessage("${result.ordersCount} OS(s) ativa(s) sincronizada(s) com a Central.")
                    }
                }
                is GestaoOrdersResult.Error -> {
                    _isSyncing.value = false
                    // copy keeps the previous syncedAt and lastSyncFormatted, so after a failure
                    // the UI can still show when the last good sync happened.
                    _syncState.value = _syncState.value.copy(
                        isSyncing = false,
                        hasError = true,
                        lastErrorMessage = result.message,
                        lastErrorCode = result.errorCode,
                        lastErrorHttpCode = result.code,
                        isSuccess = false,
                    )
                    showMessage(result.message, true)
                }
            }
        }
    }

    private fun startOrderDetailPolling(orderId: Long, osNumber: String) {
        // Replacing the job keeps a single detail loop running. The loop waits before its first
        // fetch because selectOrder has already fetched once right before starting it.
        orderDetailPollingJob?.cancel()
        orderDetailPollingJob = viewModelScope.launch {
            while (isActive) {
                delay(10000L)
                repository.fetchOrderDetailFromGestao(osNumber)
                repository.syncSupportChatWithRemote(orderId)
            }
        }
    }

    private fun startChatPolling(orderId: Long) {
        // Unlike the detail loop, this one syncs at once and then every 10 s. It is started only
        // for orders paused by support or paralisado, and for those the detail loop also syncs the
        // chat.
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
        // Clearing the selection here closes the detail view. The orders list switches through the
        // combine above.
        _selectedModule.value = module
        _selectedOrderId.value = null
    }

    // Select/deselect order
    fun selectOrder(orderId: Long?) {
        // The order is read twice: once to fetch detail and chat, and again so the status decision
        // sees whatever the detail fetch wrote locally. IN_TRANSIT restarts the transit timer from
        // the stored start time. IN_SERVICE either stops the service timer and polls chat when
        // paused, or restarts the service timer from the stored start. Other statuses only get the
        // paused check. A stored start time that is missing falls back to now.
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
            // Deselecting stops every per-order loop. Only the detail job reference is also
            // nulled.
            transitTimerJob?.cancel()
            serviceTimerJob?.cancel()
            chatPollingJob?.cancel()
            orderDetailPollingJob?.cancel()
            orderDetailPollingJob = null
        }
    }

    fun openOrderFromDeepLink(osNumber: String?, ticketId: String?, ticketCode: String?) {
        viewModelScope.launch {
            openOrderFromDeepLinkSuspend(osNumber, ticketId, ticketCode)
        }
    }

    private suspend fun openOrderFromDeepLinkSuspend(osNumber: String?, ticketId: String?, ticketCode: String?) {
        // Inputs are trimmed before the lookup. A full fetch runs first so an order that exists
        // only on the portal can be found locally. The fetch result is ignored, and the lookup
        // runs against local data either way.
        val cleanOsNumber = osNumber?.trim()
        val cleanTicketId = ticketId?.trim()
        val cleanTicketCode = ticketCode?.trim()

        repository.fetchOrdersFromGestao()

        if (!openOrderFromDeepLinkLocal(cleanOsNumber, cleanTicketId, cleanTicketCode)) {
            showMessage("Não foi possível encontrar a OS ou ticket ${cleanOsNumber ?: cleanTicketCode ?: cleanTicketId} no Centro de Comando 'Gestão'.", true)
        }
    }

    private suspend fun openOrderFromDeepLinkLocal(
        osNumber: String?,
        ticketId: String?,
        ticketCode: String?
    ): Boolean {
        // The OS number is tried first. Because of the elvis, the ticket match is also tried when
        // an OS number was given but found nothing. Ticket id must match exactly, ticket code
        // matches ignoring case, and the first match in getAllOrdersDirect order wins.
        val order = when {
            !osNumber.isNullOrBlank() -> repository.getOrderByOsNumberDirect(osNumber)
            else -> null
        } ?: if (!ticketId.isNullOrBlank() || !ticketCode.isNullOrBlank()) {
            // Fall back to matching the support ticket when no order has the given OS number
            repository.getAllOrdersDirect().firstOrNull { order ->
                (!ticketId.isNullOrBlank() && order.supportTicketRemoteId == ticketId) ||
                    (!ticketCode.isNullOrBlank() && order.supportTicketCode.equals(ticketCode, ignoreCase = true))
            }
        } else {
            null
        }

        // When nothing matches, the current selection is left unchanged and the caller shows a message.
        order?.let {
            // Clears the selection and stops every loop before switching module and selecting, so
            // nothing from the old order keeps running.
            _selectedOrderId.value = null
            transitTimerJob?.cancel()
            serviceTimerJob?.cancel()
            chatPollingJob?.cancel()
            orderDetailPollingJob?.cancel()
            orderDetailPollingJob = null
            // The order lists follow the module, so the order is shown in its own module.
            _selectedModule.value = ServiceModuleType.valueOf(it.moduleType)
            selectOrder(it.id)
        }
        return order != null
    }

    /**
     * The portal event goes first, and a paralisada answer stops the method before any upload,
     * local write, timer or notification. The odometer photo result is not checked. For initialKm
     * 1234.5 the photo description reads "Odômetro de Saída (1234.5 km)".
     */
    fun startTransit(orderId: Long, initialKm: Double, kmPhotoUri: String?) {
        viewModelScope.launch {
            val order = repository.getOrderByIdDirect(orderId) ?: return@launch
            val currentLoc = locationTracker.locationState.value
            val osNumber = order.osNumber

            val eventResult = repository.sendOrderEvent(
                osNumber = osNumber,
                eventName = "deslocamento_iniciado",
                lat = currentLoc.latitude,
                lng = currentLoc.longitude,
                accuracy = currentLoc.accuracy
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
                message = "Técnico a caminho do cliente. Rastreamento GPS ativo.",
                type = NotificationType.ROUTE_UPDATE,
                osNumber = osNumber
            )
        }
    }

    private fun startTransitTimer(startTime: Long) {
        // Cancelling first keeps one transit loop at most, whether it was started by selectOrder
        // or by startTransit.
        transitTimerJob?.cancel()
        transitTimerJob = viewModelScope.launch {
            runTransitTimer(startTime)
        }
    }

    /**
     * Elapsed time is recomputed from startTime on every pass instead of counting ticks. If a tick
     * is delayed, the value still jumps to the true elapsed time: a start 90 500 ms ago shows 90.
     * Progress is written for the current selection, using the tracker's cumulative distance.
     */
    private suspend fun runTransitTimer(startTime: Long) {
        while (true) {
            val now = System.currentTimeMillis()
            val durationSecs = (now - startTime) / 1000L
            _transitSeconds.value = durationSecs

            // Track progress using the distance reported by the location tracker
            val activeId = _selectedOrderId.value
            if (activeId != null) {
                val currentKms = locationTracker.locationState.value.distanceCoveredKm
                repository.updateTransitProgress(
                    orderId = activeId,
                    distanceKms = currentKms,
                    durationSeconds = durationSecs
                )
            }

            val diffMs = now - startTime
            // 4 * 60 * 60 * 1000 is 14 400 000 ms. Past that point the selected order is looked
            // up, and a null result breaks the loop, which ends the timer. Set.add returns true
            // only the first time, so each order gets one alert while this view model lives.
            if (diffMs > 4 * 60 * 60 * 1000L) {
                val order = repository.getOrderByIdDirect(selectedOrderId.value ?: -1L) ?: break
                if (slaAlertedOrderIds.add(order.id)) {
                    notificationManager.postNotification(
                        title = "Alerta de SLA Vencido",
                        message = "O tempo de deslocamento da OS ${order.osNumber} excedeu 4h sem atualizações!",
                        type = NotificationType.DELAY_ALERT,
                        osNumber = order.osNumber
                    )
                }
            }
            // The loop has no isActive check. Cancellation takes effect at this delay, which is
            // cancellable.
            delay(1000L)
        }
    }

    fun endTransit(orderId: Long, finalKm: Double, finalKmPhotoUri: String?) {
        viewModelScope.launch {
            // The timer is stopped before the event is sent, so it stays stopped even when a
            // paralisada answer returns early. Nothing here starts the service timer.
            transitTimerJob?.cancel()
            val order = repository.getOrderByIdDirect(orderId) ?: return@launch
            val currentLoc = locationTracker.locationState.value
            val osNumber = order.osNumber

            val eventResult = repository.sendOrderEvent(
                osNumber = osNumber,
                eventName = "chegada",
                lat = currentLoc.latitude,
                lng = currentLoc.longitude,
                accuracy = currentLoc.accuracy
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

    fun startService(orderId: Long, finalKm: Double) {
        viewModelScope.launch {
            // Stops the transit timer again in case it was restarted after endTransit, for example
            // by selectOrder while the order was still IN_TRANSIT.
            transitTimerJob?.cancel()

            val order = repository.getOrderByIdDirect(orderId) ?: return@launch

            // Emissão prioritária do evento online
            val currentLoc = locationTracker.locationState.value
            val eventResult = repository.sendOrderEvent(
                osNumber = order.osNumber,
                eventName = "atendimento_iniciado",
                lat = currentLoc.latitude,
                lng = currentLoc.longitude,
                accuracy = currentLoc.accuracy
            )

            if (eventResult is EventResult.Paralisada) {
                showMessage("ATENÇÃO: OS paralisada pelo Backoffice (${eventResult.motivo})", isError = true)
                return@launch
            }

            // The local start is written only after the portal has accepted the event. The timer
            // then counts from this moment, not from a stored time.
            repository.startService(orderId, finalKm)
            startServiceTimer(System.currentTimeMillis())
            showMessage("Atendimento técnico iniciado!")

            notificationManager.postNotification(
                title = "Status da OS: Em Atendimento",
                message = "Técnico iniciou o atendimento no cliente.",
                type = NotificationType.ROUTE_UPDATE,
                osNumber = order.osNumber
            )
        }
    }

    fun pauseOrder(orderId: Long) {
        viewModelScope.launch {
            val order = repository.getOrderByIdDirect(orderId) ?: return@launch
            // The event result is not checked. The timer stops regardless, and no local order
            // write happens here.
            repository.sendOrderEvent(osNumber = order.osNumber, eventName = "pausado")
            serviceTimerJob?.cancel()
            showMessage("Atendimento pausado temporariamente.")
        }
    }

    fun resumeOrder(orderId: Long) {
        viewModelScope.launch {
            val order = repository.getOrderByIdDirect(orderId) ?: return@launch
            val eventResult = repository.sendOrderEvent(osNumber = order.osNumber, eventName = "retomado")

            if (eventResult is EventResult.Paralisada) {
                showMessage("ATENÇÃO: OS paralisada pelo Backoffice (${eventResult.motivo})", isError = true)
                return@launch
            }

            // Restarting from the original serviceStartTime means the shown duration includes the
            // paused interval.
            startServiceTimer(order.serviceStartTime ?: System.currentTimeMillis())
            showMessage("Atendimento retomado.")
        }
    }

    /**
     * Callback variant of the suspend fetchResultCodes below. A failed fetch delivers null.
     */
    fun fetchResultCodes(osNumber: String, onResult: (OrderResultCodesResponseDto?) -> Unit) {
        viewModelScope.launch {
            val result = repository.fetchResultCodes(osNumber)
            onResult(result.getOrNull())
        }
    }

    private fun startServiceTimer(startTime: Long) {
        serviceTimerJob?.cancel()
        serviceTimerJob = viewModelScope.launch {
            runServiceTimer(startTime)
        }
    }

    /**
     * Same elapsed-from-start computation as the transit timer, with no upper limit and no SLA
     * check.
     */
    private suspend fun runServiceTimer(startTime: Long) {
        while (true) {
            val now = System.currentTimeMillis()
            val durationSecs = (now - startTime) / 1000L
            _serviceSeconds.value = durationSecs
            delay(1000L)
        }
    }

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
        // The steps run in order: stop the timer, upload the after photo, close the order on the
        // portal, send the finalizado event, then write the local record. The results of the
        // portal calls are not checked, so the local close happens even if they fail.
        viewModelScope.launch {
            serviceTimerJob?.cancel()
            val order = repository.getOrderByIdDirect(orderId) ?: return@launch

            val state = locationTracker.locationState.value
            val finalPhotoUri = if (photoUri.isNullOrBlank()) {
                null
            } else {
                // A failed upload yields null here, and the local record then keeps the device URI
                // passed in.
                repository.uploadOrderPhoto(order.osNumber, photoUri, "depois", "Serviço Concluído", state.latitude, state.longitude).getOrNull()
            }

            // 1. Enviar fechamento da OS para o backend e para a fila de sync
            val code = resultCode ?: order.selectedResultCode.ifBlank { "ENCERRADO VIA API" }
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
            notificationManager.postNotification("OS Concluída com Sucesso", "Assinatura do cliente e fotos arquivadas com segurança.", NotificationType.SYSTEM_ALERT, order.osNumber)
        }
    }

    fun syncNow() {
        viewModelScope.launch {
            _isSyncing.value = true
            // A thrown fault counts as not reaching the server, so the flag is always reset.
            val isOnline = try {
                repository.syncPendingData()
            } catch (e: Exception) {
                false
            }
            _isSyncing.value = false
            if (isOnline) {
                showMessage("Dados sincronizados com o servidor com sucesso!", false)
            } else {
                showMessage("Sincronizado localmente. Aguardando conexão ativa com o servidor.", true)
            }
        }
    }

    /**
     * The internet check comes first. The new URL stays set in endpointConfig whatever the outcome
     * of the test.
     */
    fun testEndpoint(url: String, onResult: (Boolean, String) -> Unit) {
        viewModelScope.launch {
            val isOnline = repository.isOnline()
            if (!isOnline) {
                onResult(false, "Sem conexão com a internet.")
                return@launch
            }
            try {
                // Testa a conexão buscando as ordens no novo endpoint
                repository.endpointConfig.endpointUrl = url
                // The test reuses the real fetch, so a success also means orders were fetched.
                val result = repository.fetchOrdersFromGestao()
                if (result is GestaoOrdersResult.Success) {
                    onResult(true, "Conexão bem sucedida com o endpoint!")
                } else {
                    onResult(false, (result as? GestaoOrdersResult.Error)?.message ?: "Erro na conexão")
                }
            } catch (e: Exception) {
                onResult(false, "Erro: ${e.localizedMessage}")
            }
        }
    }

    /**
     * Values are stored as given, with no validation. technicianName is later used in the
     * simulated backoffice greeting.
     */
    fun saveEndpointSettings(url: String, techName: String, techId: String) {
        val endpointConfig = repository.endpointConfig
        endpointConfig.endpointUrl = url
        endpointConfig.technicianName = techName
        endpointConfig.technicianId = techId
        showMessage("Configurações do servidor salvas!", false)
    }

    /**
     * The success message is shown as soon as the fetch is launched, before its result is known.
     */
    fun clearAndResyncOrders() {
        viewModelScope.launch {
            repository.clearLegacyMocks()
            // Após limpar os mocks legados, dispara a sincronização novamente.
            fetchOrdersFromGestaoPortal()
            showMessage("Base local limpa! Consultando ordens reais na Central...", false)
        }
    }

    fun simulateRouteUpdate() {
        // Picks one of three fixed notices at random. No OS number is attached to the
        // notification.
        val routeUpdate = listOf(
            Pair("Atualização de Rota pela Central", "Rota otimizada pela Central Orbitek: tráfego intenso na rota atual."),
            Pair("Aviso do Backoffice", "A central solicitou conferência de horários e odômetro do veículo."),
            Pair("Informação do Cliente", "O cliente informou que a recepção já liberou a entrada para a equipe técnica.")
        ).random()
        
        notificationManager.postNotification(
            title = routeUpdate.first,
            message = routeUpdate.second,
            type = NotificationType.ROUTE_UPDATE
        )
        showMessage("Notificação recebida: ${routeUpdate.first}", false)
    }

    // Move technician one step and record the new location
    fun simulateGpsMovement() {
        // The state is read right after the step and written directly to the repository. This
        // skips the zero-coordinate and rastreamento checks in LocationCollector.
        locationTracker.simulateMovementStep(500.0)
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

    private fun showMessage(text: String, isError: Boolean = false) {
        // Every action reports through this single slot, so only the latest message survives until
        // the UI reads it.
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
        // Blank or whitespace-only text is dropped before any coroutine starts.
        if (messageText.isBlank()) return
        viewModelScope.launch {
            repository.sendTechnicianChatMessage(orderId, messageText)
        }
    }

    fun simulateBackofficeMessage(orderId: Long, customText: String? = null) {
        viewModelScope.launch {
            val greeting = "Olá ${repository.endpointConfig.technicianName}! Recebemos seu pedido de suporte para esta OS. O time de Backoffice já está analisando o caso com você. Como podemos ajudar?"
            // customText replaces the greeting. The greeting inserts the configured
            // technicianName.
            val msg = customText ?: greeting
            repository.receiveBackofficeChatMessage(orderId, operatorName = "Carla Mendes (Backoffice N2)", messageText = msg)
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
                // The timer restarts only if the local order is IN_SERVICE after the repository
                // call. If the lookup returns null, the notification goes out with no OS number.
                if (order != null && order.statusEnum == OrderStatus.IN_SERVICE) {
                    val refTime = order.serviceStartTime ?: System.currentTimeMillis()
                    startServiceTimer(refTime)
                }
                showMessage("OS liberada pelo Backoffice! Atendimento técnico retomado.")
                notificationManager.postNotification(
                    title = "OS Liberada pelo Backoffice",
                    message = "Você pode continuar o atendimento técnico normalmente.",
                    type = NotificationType.SYSTEM_ALERT,
                    osNumber = order?.osNumber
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

    /** Stream de mensagens do chat de uma solicitação de apoio. */
    private fun supportChatMessagesFor(orderId: Long?): Flow<List<SupportChatMessage>> =
        if (orderId == null) flowOf(emptyList())
        else repository.getChatMessagesForOrder(orderId)

    // Fetch the result codes for an order number; null on failure
    suspend fun fetchResultCodes(osNumber: String?): OrderResultCodesResponseDto? {
        // Suspend variant for callers already in a coroutine. It accepts a null OS number and
        // passes it through unchanged.
        return repository.fetchResultCodes(osNumber).getOrNull()
    }

    /**
     * These three methods only delegate to accessControl, which holds the permission state.
     */
    fun setTechnicianRole(role: TechnicianRole) = accessControl.setTechnicianRole(role)

    fun updateTechnicianPermission(
        minhasOs: Boolean? = null,
        entregadorOs: Boolean? = null,
        imagemOs: Boolean? = null,
        cleidia: Boolean? = null,
        osConcluidas: Boolean? = null
    ) = accessControl.updateTechnicianPermission(minhasOs, entregadorOs, imagemOs, cleidia, osConcluidas)

    fun updateGlobalRule(
        globalMinhasOs: Boolean? = null,
        globalEntregadorOs: Boolean? = null,
        globalImagemOs: Boolean? = null,
        globalCleidia: Boolean? = null,
        globalOsConcluidas: Boolean? = null
    ) = accessControl.updateGlobalRule(globalMinhasOs, globalEntregadorOs, globalImagemOs, globalCleidia, globalOsConcluidas)

    /**
     * Polling de permissões: a cada 5 min (300 s) as permissões são
     * refrescadas. Cancelado automaticamente com o ViewModel (viewModelScope).
     * Relançar substitui o job anterior (sem empilhar loops).
     */
    fun startPermissionsPolling() {
        permissionsPollingJob?.cancel()
        // refreshPermissions launches its own coroutine, so the loop only waits on its delay and
        // never on the request.
        permissionsPollingJob = viewModelScope.launch {
            while (isActive) {
                delay(300_000L) // 5 min = 300 s
                refreshPermissions()
            }
        }
    }

    /** Um único refresh de permissões. Não faz nada sem autenticação. */
    fun refreshPermissions() {
        viewModelScope.launch {
            // Without authentication the launched coroutine ends without any request.
            if (authManager.isAuthenticated()) {
                repository.refreshPermissions()
            }
        }
    }

    // ===== Almoxarifado digital =====

    /** Carrega a fila a retirar + as concluídas ao abrir/atualizar a tela. */
    fun refreshAlmox() {
        // A success replaces the whole state with fresh lists. A modulo_desativado error code
        // triggers a permissions refresh, so the UI can react to the module being switched off.
        viewModelScope.launch {
            // copy keeps the current lists visible while loading. On failure they also stay, and
            // only carregando and erro change.
            _almox.value = _almox.value.copy(carregando = true)
            repository.fetchAlmoxFila()
                .onSuccess {
                    _almox.value = AlmoxUiState(carregando = false, carregadoUmaVez = true, aRetirar = it.a_retirar, retirados = it.retirados, erro = null)
                }
                .onFailure { t ->
                    // modulo_desativado = módulo desligado: atualiza as permissões.
                    if ((t as? GestaoApiError)?.code == "modulo_desativado") {
                        refreshPermissions()
                    }
                    _almox.value = _almox.value.copy(carregando = false, erro = t.message ?: "Não foi possível carregar a fila.")
                }
        }
    }

    /** Registra uma retirada (nome + assinatura PNG base64). onResult(ok, erro). */
    fun registrarAlmoxRetirada(
        cartao: AlmoxCartaoDto,
        nome: String,
        assinaturaPngBase64: String,
        item: String?,
        onResult: (ok: Boolean, error: String?) -> Unit,
    ) {
        viewModelScope.launch {
            // Thin launcher: the work and the callback both run in the launched coroutine.
            submitAlmoxRetirada(cartao, nome, assinaturaPngBase64, item, onResult)
        }
    }

    /** Registra a retirada de um cartão com a assinatura (PNG em base64 cru). */
    private suspend fun submitAlmoxRetirada(
        cartao: AlmoxCartaoDto,
        nome: String,
        assinaturaPngBase64: String,
        item: String?,
        onResult: (ok: Boolean, error: String?) -> Unit
    ) {
        // Locale.US keeps the digits ASCII. XXX writes the zone as an offset such as -03:00, so
        // the time part of the value looks like T14:07:22-03:00.
        val now = SimpleDateFormat(
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            Locale.US
        ).format(Date())
        // The data-URL prefix is added here, so callers pass bare base64. item is sent only for
        // tipo "fe" and is null for every other type.
        val req = AlmoxRetiradaRequestDto(
            tipo = cartao.tipo,
            nome = nome.trim(),
            assinatura_png = "data:image/png;base64," + assinaturaPngBase64,
            item = if (cartao.tipo == "fe") item else null,
            aparelho_at = now
        )
        // An ok value of null counts as success, because only an explicit false fails. A
        // ja_retirado error reloads the queue so the card moves to the retirados list.
        // modulo_desativado refreshes permissions.
        repository.registrarAlmoxRetirada(cartao.id, req).fold(
            onSuccess = {
                onResult(it.ok != false, if (it.ok != false) null else "Falha.")
                refreshAlmox() // recarrega a fila após registrar
            },
            onFailure = { e ->
                if ((e as? GestaoApiError)?.code == "modulo_desativado") refreshPermissions()
                if ((e as? GestaoApiError)?.code == "ja_retirado") refreshAlmox()
                // erro do backend: usa a mensagem do GestaoApiError.
                onResult(false, e.message ?: "Não foi possível registrar a retirada.")
            }
        )
    }

    /** Busca o PNG base64 da assinatura pra exibir (retirados). */
    fun carregarAlmoxAssinatura(retiradaId: String, onResult: (String?) -> Unit) {
        viewModelScope.launch {
            fetchAlmoxAssinatura(retiradaId, onResult)
        }
    }

    private suspend fun fetchAlmoxAssinatura(
        retiradaId: String,
        onResult: (String?) -> Unit
    ) {
        // A failed fetch and a missing signature both reach the callback as null.
        val res = repository.fetchAlmoxRetirada(retiradaId).getOrNull()
        onResult(res?.assinatura_png)
    }

    suspend fun uploadImagemOsPhoto(
        osNumber: String,
        photoUri: String,
        description: String = "",
        tipo: String = "imagem_os"
    ): Result<ImagemOsUploadResult> {
        // Obter localização atual
        val latitude = locationState.value.latitude
        val longitude = locationState.value.longitude
        return repository.uploadImagemOsPhoto(
            osNumber = osNumber,
            photoUri = photoUri,
            description = description,
            tipo = tipo,
            latitude = latitude,
            longitude = longitude
        )
    }

    suspend fun uploadMultipleImagemOsPhotos(
        osNumber: String,
        photoUris: List<String>,
        description: String = "",
        tipo: String = "imagem_os",
        onProgress: (Int, Int) -> Unit = { _, _ -> }
    ): Result<List<ImagemOsUploadResult>> {
        // An empty list fails before any upload and before onProgress is called.
        if (photoUris.isEmpty()) {
            return Result.failure(IllegalArgumentException("Nenhuma foto selecionada para envio."))
        }

        // Obter localização atual (compartilhada por todas as fotos)
        val latitude = locationState.value.latitude
        val longitude = locationState.value.longitude
        val results = mutableListOf<ImagemOsUploadResult>()

        // Upload sequencial de cada foto
        for ((index, photoUri) in photoUris.withIndex()) {
            // Progress is 1-based and reported before each upload starts, so the third of three
            // photos reports (3, 3).
            onProgress(index + 1, photoUris.size)

            // The suffix is added only for more than one photo and a non-blank description. With
            // three photos and "Fachada", the second is sent as "Fachada (Foto 2 de 3)".
            val photoDescription = if (photoUris.size > 1 && description.isNotBlank()) {
                "$description (Foto ${index + 1} de ${photoUris.size})"
            } else {
                description
            }

            val result = repository.uploadImagemOsPhoto(
                osNumber = osNumber,
                photoUri = photoUri,
                description = photoDescription,
                tipo = tipo,
                latitude = latitude,
                longitude = longitude
            )

            // The loop stops at the first failure. Photos sent before it stay uploaded, and their
            // results are dropped from the return value.
            if (result.isFailure) {
                // Interrompe se alguma foto falhou
                return Result.failure(
                    result.exceptionOrNull() ?: Exception("Falha ao enviar foto ${index + 1} de ${photoUris.size}")
                )
            }

            result.getOrNull()?.let { results.add(it) }
        }

        return Result.success(results)
    }

    // === Photo Upload (fila offline) ===

    // Falls back to an empty list when the remote fetch fails.
    suspend fun fetchImagemOsPhotos(osNumber: String): List<ImagemOsPhotoItemDto> = repository.fetchImagemOsPhotos(osNumber).getOrDefault(emptyList())

    fun getPendingPhotosFlow(osNumber: String): Flow<List<PendingPhotoUpload>> = repository.getPendingPhotosFlow(osNumber)
    fun getAllPendingPhotosFlow(): Flow<List<PendingPhotoUpload>> = repository.getAllPendingPhotosFlow()

    suspend fun enqueuePhotosForUpload(
        osNumber: String,
        photoUris: List<String>,
        description: String = "",
        tipo: String = "imagem_os"
    ): List<String> {
        // Coordinates are captured once for the whole batch. The returned list holds the queue ids
        // the repository assigned.
        return repository.enqueueMultiplePhotoUploads(
            osNumber = osNumber,
            photoUris = photoUris,
            description = description,
            tipo = tipo,
            latitude = locationState.value.latitude,
            longitude = locationState.value.longitude
        )
    }

    fun retryPhotoUpload(photoId: String) {
        viewModelScope.launch { repository.retryPhotoUpload(photoId) }
    }

    fun clearCompletedPhotos(osNumber: String) {
        viewModelScope.launch { repository.clearCompletedPhotos(osNumber) }
    }

    fun deletePendingPhoto(photoId: String) {
        viewModelScope.launch { repository.deletePendingPhoto(photoId) }
    }

    // === Imagem OS: envio e cancelamento ===

    /**
     * Queues the print and linked photos and, when given, the signature (saved as a PNG file) for
     * upload to the OS; the KM rodado goes in each photo's description.
     */
    fun submitImagemOs(osNumber: String, kmRodado: String, signatureBitmap: Bitmap?, printPhotos: List<String>, linkedPhotos: List<String>) {
        viewModelScope.launch {
            // An empty kmRodado gives an empty description rather than a label with no value.
            val description = if (kmRodado.isNotBlank()) "KM rodado: $kmRodado" else ""
            val ids = enqueuePhotosForUpload(osNumber, printPhotos + linkedPhotos, description, "imagem_os").toMutableList()
            if (signatureBitmap != null) {
                // The file name combines the OS number and the current millis, so each call writes
                // a new file in the app cache. The quality argument has no effect on lossless PNG
                // output.
                val file = File(getApplication<Application>().cacheDir, "assinatura_${osNumber}_${System.currentTimeMillis()}.png")
                file.outputStream().use { signatureBitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                ids += enqueuePhotosForUpload(osNumber, listOf(Uri.fromFile(file).toString()), "Assinatura do cliente", "assinatura")
            }
            // The count covers the photo ids plus the signature id when a signature was queued.
            showMessage("Imagem OS $osNumber enviada: ${ids.size} arquivo(s) na fila de envio.")
        }
    }

    /**
     * Encerra a OS no portal sem atendimento: o código de resultado é o motivo quando ele é um dos
     * da OS (ver fetchResultCodes), senão o improdutivo da OS, e o motivo digitado, a observação e
     * o KM rodado vão no comentário.
     */
    fun cancelImagemOs(osNumber: String, kmRodado: String, motivo: String, observacao: String) {
        viewModelScope.launch {
            val state = locationState.value
            // If the code fetch fails, codes is empty and the typed motivo itself becomes the
            // result code.
            val codes = repository.fetchResultCodes(osNumber).getOrNull()?.codes.orEmpty()
            // Example: with codes A1 (Produtivo) and B2 (Improdutivo), motivo "Cliente ausente"
            // matches nothing, so B2 is used and the comment becomes "Cliente ausente — obs — KM
            // rodado: 12". With motivo "A1", A1 is the code and the motivo is left out of the
            // comment.
            val resultCode = codes.firstOrNull { it.codigo == motivo }?.codigo
                ?: codes.firstOrNull { it.tipo == "Improdutivo" }?.codigo ?: motivo
            val comentario = listOf(if (resultCode != motivo) motivo else "", observacao, if (kmRodado.isNotBlank()) "KM rodado: $kmRodado" else "")
                .filter { it.isNotBlank() }.joinToString(" — ")
            repository.finalizeOrder(osNumber, resultCode, comentario, state.latitude, state.longitude)
                .onSuccess { showMessage("Imagem OS $osNumber cancelada.") }
                .onFailure { showMessage(it.message ?: "Não foi possível cancelar a Imagem OS.", true) }
        }
    }

    /** Busca no portal a assinatura já enviada para a OS (foto do tipo "assinatura"), se houver. */
    fun preloadSignatureFromPortal(osNumber: String) {
        viewModelScope.launch {
            // Uses the last matching photo in the list order the portal returns. A failed fetch
            // gives an empty list, which sets the URL back to null.
            _imagemOsSignatureUrl.value = fetchImagemOsPhotos(osNumber)
                .lastOrNull { it.tipo == "assinatura" }?.photo_url
        }
    }

    // === Almoxarifado (Peças) ===

    fun confirmPartReceipt(
        ids: List<Long>,
        receiverName: String,
        receiverDoc: String,
        signatureSvg: String,
        onComplete: () -> Unit = {}
    ) {
        // onComplete runs after the repository call returns. No result from the call is passed
        // back to it.
        viewModelScope.launch {
            repository.confirmPartReceipt(ids, receiverName, receiverDoc, signatureSvg)
            onComplete()
        }
    }

    // Checks every 15 s whether the pending device was approved, then loads the orders.
    private suspend fun pollDevicePending() {
        // The state is checked before the first wait and again around each request. Leaving
        // DEVICE_PENDING for any reason ends the loop, and the collector may also cancel it on the
        // next emission.
        if (authManager.authState.value != AuthState.DEVICE_PENDING) return
        delay(15000)
        while (true) {
            if (authManager.authState.value != AuthState.DEVICE_PENDING) return
            val check = authManager.checkMe(repository.gestaoApi)
            // A successful approval loads the orders once and ends polling. A failed check simply
            // waits for the next round.
            if (check.isSuccess && authManager.isAuthenticated()) {
                fetchOrdersFromGestaoPortal()
                return
            }
            if (authManager.authState.value != AuthState.DEVICE_PENDING) return
            delay(15000)
        }
    }

    /**
     * Writes pendingDevicePollingJob on the view model, so at most one pending-device loop is
     * tracked at a time.
     */
    private class DevicePendingCollector(
        private val viewModel: FieldServiceViewModel,
        private val scope: CoroutineScope
    ) : FlowCollector<AuthState> {
        override suspend fun emit(value: AuthState) {
            viewModel.pendingDevicePollingJob?.cancel()
            if (value == AuthState.DEVICE_PENDING) {
                viewModel.pendingDevicePollingJob = scope.launch {
                    viewModel.pollDevicePending()
                }
            }
        }
    }

    private class LocationCollector(
        private val viewModel: FieldServiceViewModel
    ) : FlowCollector<LocationState> {
        override suspend fun emit(value: LocationState) {
            // A point with either coordinate exactly 0.0 is skipped, as is any point when the
            // rastreamento resource is not granted.
            if (value.latitude == 0.0 || value.longitude == 0.0) return
            if (viewModel.accessControl.permissions.value.recurso("rastreamento").not()) return

            // The point is stored without an OS number (technician_locations has no such column).
            viewModel.repository.recordLocation(
                value.latitude,
                value.longitude,
                value.speedKmh,
                value.accuracy
            )
        }
    }

    override fun onCleared() {
        super.onCleared()
        // The tracker is stopped explicitly here. The job cancels repeat what viewModelScope's
        // cancellation on clear already does.
        locationTracker.stopTracking()
        transitTimerJob?.cancel()
        serviceTimerJob?.cancel()
        chatPollingJob?.cancel()
        telemetryJob?.cancel()
        permissionsPollingJob?.cancel()
        pendingDevicePollingJob?.cancel()
    }
}
