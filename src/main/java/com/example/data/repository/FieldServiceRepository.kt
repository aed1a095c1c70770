package com.example.data.repository

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Uri
import android.os.BatteryManager
import androidx.room.withTransaction
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.example.data.auth.GestaoAuthManager
import com.example.data.local.AppDatabase
import com.example.data.model.AlmoxarifadoItem
import com.example.data.model.OrderStatus
import com.example.data.model.PendingOrderEvent
import com.example.data.model.PendingPhotoUpload
import com.example.data.model.ServiceModuleType
import com.example.data.model.ServiceOrder
import com.example.data.model.SupportChatMessage
import com.example.data.model.SupportTicketStatus
import com.example.data.model.TechnicianLocation
import com.example.data.model.TelemetryPingEntity
import com.example.data.remote.AlmoxFilaResponseDto
import com.example.data.remote.AlmoxRetiradaDetalheDto
import com.example.data.remote.AlmoxRetiradaRequestDto
import com.example.data.remote.AlmoxRetiradaResponseDto
import com.example.data.remote.EndpointConfig
import com.example.data.remote.GestaoApi
import com.example.data.remote.GestaoApiError
import com.example.data.remote.GestaoEventBatchRequestDto
import com.example.data.remote.GestaoEventRequestDto
import com.example.data.remote.GestaoExecucaoDto
import com.example.data.remote.GestaoOrderDto
import com.example.data.remote.ImagemOsPhotoItemDto
import com.example.data.remote.OrderFinalizeRequestDto
import com.example.data.remote.OrderFinalizeResponseDto
import com.example.data.remote.OrderResultCodesResponseDto
import com.example.data.remote.SupportChatDetailsResponseDto
import com.example.data.remote.SupportCreateRequestDto
import com.example.data.remote.SupportSendMessageRequestDto
import com.example.data.remote.TelemetryBatchDto
import com.example.data.remote.TelemetryPingDto
import com.example.util.PhotoUtils
import com.example.worker.PhotoUploadWorker
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.io.File
import java.io.IOException
import java.time.Instant
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import retrofit2.Response

/**
 * Única fonte de dados do app: banco local (Room) e a API Gestão. Eventos e pings que não chegam
 * ao servidor ficam nas filas locais (pending_order_events, telemetry_pending_pings) e são
 * reenviados depois; fotos de Imagem OS vão por uma fila própria enviada pelo PhotoUploadWorker.
 */
class FieldServiceRepository(application: Application) {
    val context: Context = application
    val db: AppDatabase = AppDatabase.getDatabase(application)
    private val orderDao = db.serviceOrderDao()
    private val photoUploadDao = db.pendingPhotoUploadDao()
    private val supportChatDao = db.supportChatDao()
    private val almoxarifadoDao = db.almoxarifadoDao()

    val endpointConfig = EndpointConfig(application)
    val authManager = GestaoAuthManager(application)

    private var apiForUrl: Pair<String, GestaoApi>? = null

    /** Rebuilt only when the endpoint URL changes, so every call goes to the configured base. */
    val gestaoApi: GestaoApi
        get() {
            val url = endpointConfig.endpointUrl
            apiForUrl?.takeIf { it.first == url }?.let { return it.second }
            return endpointConfig.buildGestaoApi(authManager).also { apiForUrl = url to it }
        }

    private val syncPrefs = application.getSharedPreferences("gestao_sync_prefs", Context.MODE_PRIVATE)
    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    /** synced_at of the portal cache at the last successful GET orders. */
    val lastSyncedAt: String?
        get() = syncPrefs.getString(KEY_SYNCED_AT, null)

    val isLastSyncStale: Boolean
        get() = syncPrefs.getBoolean(KEY_STALE, false)

    val unsyncedCount: Flow<Int> = orderDao.getUnsyncedCount()
    val completedOrders: Flow<List<ServiceOrder>> = orderDao.getCompletedOrders()
    val allOrders: Flow<List<ServiceOrder>> = orderDao.getAllOrders()
    val almoxarifadoItemsFlow: Flow<List<AlmoxarifadoItem>> = almoxarifadoDao.getAllFlow()

    fun getOrdersByModule(module: ServiceModuleType): Flow<List<ServiceOrder>> = orderDao.getActiveOrdersByModule(module.name)

    suspend fun getOrderByIdDirect(id: Long): ServiceOrder? = orderDao.getOrderByIdDirect(id)

    suspend fun getOrderByOsNumberDirect(osNumber: String): ServiceOrder? = orderDao.getOrderByOsNumberDirect(osNumber)

    suspend fun getAllOrdersDirect(): List<ServiceOrder> = orderDao.getAllOrders().first()

    suspend fun clearLegacyMocks() = orderDao.clearLegacyMocks()

    @Suppress("DEPRECATION")
    fun isOnline(): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        return cm.activeNetworkInfo?.isConnected == true
    }

    fun getIso8601Now(): String = Instant.now().toString()

    // ===== Ordens (Gestão) =====

    suspend fun fetchOrdersFromGestao(): GestaoOrdersResult = withContext(Dispatchers.IO) {
        try {
            val resp = gestaoApi.getOrders()
            val body = resp.body()
            if (!resp.isSuccessful || body == null) {
                val error = apiError(resp.code(), resp.errorBody()?.string())
                return@withContext GestaoOrdersResult.Error(resp.code(), error.code, error.message ?: "")
            }
            // Read and written in one transaction, so a workflow step written meanwhile is not lost.
            val synced = db.withTransaction {
                val locals = orderDao.getAllOrders().first().associateBy { it.osNumber }
                val merged = body.orders.filter { !it.os_number.isNullOrBlank() }
                    .mapIndexed { index, dto -> toServiceOrder(dto, index, locals[dto.os_number]) }
                merged.forEach { orderDao.insertOrUpdate(it) }
                // Active orders the portal no longer lists are removed; completed ones stay for history.
                ServiceModuleType.values().forEach { module ->
                    orderDao.clearStaleActiveOrders(module.name, merged.filter { it.moduleType == module.name }.map { it.osNumber })
                }
                merged
            }
            syncPrefs.edit()
                .putString(KEY_SYNCED_AT, body.cache?.synced_at ?: getIso8601Now())
                .putBoolean(KEY_STALE, body.cache?.stale ?: false)
                .apply()
            GestaoOrdersResult.Success(synced.size, body.cache)
        } catch (e: Exception) {
            GestaoOrdersResult.Error(null, null, "Sem conexão com o Gestão. Exibindo as OS salvas no aparelho.")
        }
    }

    /** Portal fields overwrite the local row; the local workflow (status, KM, clocks, signature) is kept. */
    private fun toServiceOrder(dto: GestaoOrderDto, index: Int, local: ServiceOrder?): ServiceOrder {
        val isDelivery = dto.tipo.equals("ENTREGA", ignoreCase = true) || dto.grupo.equals("entregas", ignoreCase = true)
        val base = local ?: ServiceOrder(
            osNumber = dto.os_number!!,
            orderIndex = index,
            moduleType = (if (isDelivery) ServiceModuleType.DRIVER_DELIVERY else ServiceModuleType.TECHNICIAN_PRINTER).name,
            status = statusForEstado(dto.estado).name,
            clientName = "",
            clientAddress = ""
        )
        return base.copy(
            orderIndex = index,
            status = if (dto.estado == "finalizado") OrderStatus.COMPLETED.name else base.status,
            clientName = dto.cliente_nome ?: base.clientName,
            clientCode = dto.cliente_codigo ?: base.clientCode,
            clientAddress = dto.endereco ?: base.clientAddress,
            district = dto.bairro ?: base.district,
            city = dto.cidade ?: base.city,
            uf = dto.uf ?: base.uf,
            serviceType = dto.tipo ?: base.serviceType,
            statusId = dto.status_id ?: base.statusId,
            statusDescription = dto.status_descricao ?: base.statusDescription,
            group = dto.grupo ?: base.group,
            isDesignated = dto.designada ?: base.isDesignated,
            printerModel = dto.equipamento_descricao ?: base.printerModel,
            printerSerial = dto.equipamento_serial ?: base.printerSerial,
            estado = dto.estado ?: base.estado,
            paralisado = dto.paralisado ?: base.paralisado,
            paralisadoMotivo = dto.paralisado_motivo,
            deslocamentoIniciadoAt = dto.deslocamento_iniciado_at ?: base.deslocamentoIniciadoAt,
            atendimentoIniciadoAt = dto.atendimento_iniciado_at ?: base.atendimentoIniciadoAt,
            finalizadoAt = dto.finalizado_at ?: base.finalizadoAt,
            // An order closed on the portal shows its closing time (OS concluídas reads serviceEndTime).
            serviceEndTime = base.serviceEndTime ?: dto.finalizado_at?.let { runCatching { Instant.parse(it).toEpochMilli() }.getOrNull() },
            isSynced = local?.isSynced ?: true
        )
    }

    private fun statusForEstado(estado: String?): OrderStatus = when (estado) {
        "em_deslocamento", "deslocamento_iniciado", "no_local", "chegada" -> OrderStatus.IN_TRANSIT
        "em_atendimento", "atendimento_iniciado", "pausado", "retomado", "em_suporte", "suporte_solicitado" -> OrderStatus.IN_SERVICE
        "finalizado" -> OrderStatus.COMPLETED
        else -> OrderStatus.PENDING
    }

    suspend fun fetchOrderDetailFromGestao(osNumber: String) = withContext(Dispatchers.IO) {
        val body = try {
            gestaoApi.getOrderDetail(osNumber).body()
        } catch (e: Exception) {
            null
        } ?: return@withContext
        body.resumo?.let { r ->
            updateOrderByOs(osNumber) { local ->
                local.copy(
                    reportedIssue = r.descricao ?: local.reportedIssue,
                    serviceType = r.tipo_os ?: local.serviceType,
                    clientName = r.cliente?.nome ?: local.clientName,
                    clientCode = r.cliente?.codigo ?: local.clientCode,
                    clientContact = r.cliente?.contato ?: local.clientContact,
                    clientPhone = r.cliente?.telefone ?: local.clientPhone,
                    clientEnvironment = r.ambiente ?: local.clientEnvironment,
                    clientAddress = r.endereco?.completo ?: local.clientAddress,
                    district = r.endereco?.bairro ?: local.district,
                    city = r.endereco?.cidade ?: local.city,
                    uf = r.endereco?.uf ?: local.uf,
                    clientLatitude = r.endereco?.lat ?: local.clientLatitude,
                    clientLongitude = r.endereco?.lng ?: local.clientLongitude,
                    addressCode = r.endereco?.codigo ?: local.addressCode,
                    printerModel = r.equipamento?.descricao ?: local.printerModel,
                    printerSerial = r.equipamento?.serial ?: local.printerSerial,
                    scheduledTime = r.agendada_para?.substringAfter('T', "")?.take(5)?.takeIf { it.length == 5 } ?: local.scheduledTime,
                    statusId = r.status?.id ?: local.statusId,
                    statusDescription = r.status?.descricao ?: local.statusDescription
                )
            }
        }
        body.execucao?.let { applyServerExecution(osNumber, it) }
    }

    internal suspend fun applyServerExecution(osNumber: String, execucao: GestaoExecucaoDto) =
        updateOrderByOs(osNumber) { local ->
            local.copy(
                estado = execucao.estado ?: local.estado,
                paralisado = execucao.paralisado ?: local.paralisado,
                paralisadoMotivo = execucao.paralisado_motivo,
                deslocamentoIniciadoAt = execucao.deslocamento_iniciado_at ?: local.deslocamentoIniciadoAt,
                atendimentoIniciadoAt = execucao.atendimento_iniciado_at ?: local.atendimentoIniciadoAt,
                finalizadoAt = execucao.finalizado_at ?: local.finalizadoAt
            )
        }

    /** Reads the order and writes [change]'s copy in one transaction, so a write made meanwhile is not lost. */
    private suspend fun updateOrderByOs(osNumber: String, change: (ServiceOrder) -> ServiceOrder) {
        db.withTransaction { orderDao.getOrderByOsNumberDirect(osNumber)?.let { orderDao.update(change(it)) } }
    }

    /** Sends what waits in the local queues and reloads the orders; false when the server was not reached. */
    suspend fun syncPendingData(): Boolean {
        if (!isOnline()) return false
        flushPendingOrderEvents()
        flushTelemetryPings()
        getAllOrdersDirect().filter { it.isFinalizeQueued }.forEach {
            finalizeOrder(it.osNumber, it.selectedResultCode, it.resolutionDescription, null, null)
        }
        if (db.pendingOrderEventDao().getAllEvents().isEmpty()) {
            orderDao.getUnsyncedOrders().forEach { orderDao.markAsSynced(it.id) }
        }
        return fetchOrdersFromGestao() is GestaoOrdersResult.Success
    }

    suspend fun refreshPermissions() {
        try {
            gestaoApi.getPermissions().body()?.let { authManager.accessControl.updateFromPermissionsResponse(it) }
        } catch (e: Exception) {
            // Sem conexão: mantém as permissões salvas
        }
    }

    // ===== Eventos da OS =====

    suspend fun sendOrderEvent(
        osNumber: String, eventName: String, lat: Double? = null, lng: Double? = null,
        accuracy: Float? = null, clientTs: String = getIso8601Now()
    ): EventResult {
        val tipo = eventName
        val dto = GestaoEventRequestDto(tipo, lat, lng, accuracy, clientTs)
        val pending = PendingOrderEvent(
            osNumber = osNumber, tipo = tipo, lat = lat, lng = lng,
            accuracyM = accuracy, clientTs = clientTs
        )

        if (!isOnline()) {
            db.pendingOrderEventDao().insertEvent(pending)
            // Reflect the queued event in the local order state until it is synced
            val local = orderDao.getOrderByOsNumberDirect(osNumber)
            if (local != null) {
                // Unknown event types leave the local estado unchanged.
                val novoEstado = when (tipo) {
                    "deslocamento_iniciado" -> "em_deslocamento"
                    "chegada" -> "no_local"
                    "atendimento_iniciado" -> "em_atendimento"
                    "pausado" -> "pausado"
                    "retomado" -> "em_atendimento"
                    "suporte_solicitado" -> "em_suporte"
                    "finalizado" -> "finalizado"
                    else -> local.estado
                }
                orderDao.update(local.copy(estado = novoEstado))
            }
            return EventResult.QueuedOffline(tipo, clientTs)
        }

        return try {
            // Queued events are older than this one, so they are sent first (a failure keeps them queued).
            flushPendingOrderEvents()
            val resp = gestaoApi.sendOrderEvent(osNumber, dto)
            when {
                resp.isSuccessful && resp.body() != null -> {
                    val body = resp.body()!!
                    body.execucao?.let { applyServerExecution(osNumber, it) }
                    EventResult.Success(body.execucao)
                }
                // 409 means the server rejected the event because the order is halted; the event is
                // not queued, and local lists and detail are refreshed so the device adopts the server
                // state.
                resp.code() == 409 -> {
                    val raw = resp.errorBody()?.string()
                    val motivo = if (raw != null && raw.contains("motivo")) {
                        // Pulls the motivo string out of the raw JSON error body; an empty or missing
                        // value falls back to the default message.
                        Regex(""""motivo"\s*:\s*"([^"]+)"""").find(raw)?.groupValues?.get(1)
                    } else null
                    fetchOrdersFromGestao()
                    fetchOrderDetailFromGestao(osNumber)
                    EventResult.Paralisada(motivo ?: "OS paralisada pelo backoffice")
                }
                else -> {
                    // Any other HTTP failure keeps the event in the pending queue for a later retry
                    // while still reporting the error code.
                    val raw = resp.errorBody()?.string()
                    db.pendingOrderEventDao().insertEvent(pending)
                    EventResult.Error(resp.code(), raw ?: "Erro ao registrar evento no servidor")
                }
            }
        } catch (ex: Exception) {
            // Network or parsing exceptions are treated like being offline: the event is queued and
            // reported as such.
            db.pendingOrderEventDao().insertEvent(pending)
            EventResult.QueuedOffline(tipo, clientTs)
        }
    }

    /**
     * Sends the queued events, oldest first, one batch per OS. A batch leaves the queue when the
     * server accepts it or rejects it as halted (409, as a live send would not queue it); any other
     * failure keeps it for the next try.
     */
    suspend fun flushPendingOrderEvents() {
        val eventDao = db.pendingOrderEventDao()
        eventDao.getAllEvents().groupBy { it.osNumber }.forEach { (osNumber, events) ->
            val batch = GestaoEventBatchRequestDto(events.map { GestaoEventRequestDto(it.tipo, it.lat, it.lng, it.accuracyM, it.clientTs) })
            val resp = try {
                gestaoApi.sendOrderEventsBatch(osNumber, batch)
            } catch (e: Exception) {
                return
            }
            if (resp.isSuccessful || resp.code() == 409) {
                events.forEach { eventDao.deleteEvent(it.id) }
                resp.body()?.execucao?.let { applyServerExecution(osNumber, it) }
            }
        }
    }

    // ===== Fluxo de atendimento (local) =====

    private suspend fun updateOrder(orderId: Long, change: (ServiceOrder) -> ServiceOrder) = db.withTransaction {
        val order = orderDao.getOrderByIdDirect(orderId) ?: return@withTransaction
        orderDao.update(change(order).copy(isSynced = false, updatedAt = System.currentTimeMillis()))
    }

    suspend fun startTransit(orderId: Long, initialKm: Double, kmPhotoUri: String?) = updateOrder(orderId) {
        it.copy(status = OrderStatus.IN_TRANSIT.name, transitStartTime = System.currentTimeMillis(), initialKm = initialKm, kmPhotoUri = kmPhotoUri)
    }

    suspend fun endTransit(orderId: Long, finalKm: Double, finalKmPhotoUri: String?) = updateOrder(orderId) {
        val now = System.currentTimeMillis()
        it.copy(
            transitEndTime = now, finalKm = finalKm, finalKmPhotoUri = finalKmPhotoUri,
            transitDurationSeconds = it.transitStartTime?.let { start -> (now - start) / 1000 } ?: it.transitDurationSeconds
        )
    }

    suspend fun startService(orderId: Long, finalKm: Double) = updateOrder(orderId) {
        val now = System.currentTimeMillis()
        it.copy(status = OrderStatus.IN_SERVICE.name, serviceStartTime = now, transitEndTime = it.transitEndTime ?: now, finalKm = finalKm)
    }

    suspend fun updateTransitProgress(orderId: Long, distanceKms: Double, durationSeconds: Long) = updateOrder(orderId) {
        it.copy(transitDistanceKm = distanceKms, transitDurationSeconds = durationSeconds)
    }

    suspend fun updateOrderDetails(order: ServiceOrder) = orderDao.update(order.copy(updatedAt = System.currentTimeMillis()))

    suspend fun finalizeService(
        orderId: Long, custodyPhotoUri: String?, serviceDescription: String, signatureSvg: String?,
        signerName: String, signerDoc: String, signerEmail: String, counterMono: Int, counterColor: Int, partsUsed: String
    ) = updateOrder(orderId) {
        val now = System.currentTimeMillis()
        it.copy(
            status = OrderStatus.COMPLETED.name, serviceEndTime = now,
            serviceDurationSeconds = it.serviceStartTime?.let { start -> (now - start) / 1000 } ?: it.serviceDurationSeconds,
            completionPhotoUri = custodyPhotoUri, resolutionDescription = serviceDescription, customerSignatureSvg = signatureSvg,
            customerSignerName = signerName, customerSignerDocument = signerDoc, customerSignerEmail = signerEmail,
            pageCounterMono = counterMono, pageCounterColor = counterColor, partsReplaced = partsUsed
        )
    }

    /** POST orders/{os}/fotos; the success value is the photo's remote URL. */
    suspend fun uploadOrderPhoto(
        osCode: String, uriString: String, tipoPhoto: String, descricao: String?, lat: Double?, lng: Double?
    ): Result<String> = withContext(Dispatchers.IO) {
        val text = "text/plain".toMediaTypeOrNull()
        try {
            val file = PhotoUtils.compressAndSavePhoto(context, UUID.randomUUID().toString(), uriString)
            val part = MultipartBody.Part.createFormData("file", file.name, file.asRequestBody("image/jpeg".toMediaTypeOrNull()))
            val resp = gestaoApi.uploadOrderPhoto(
                osCode, part, tipoPhoto.toRequestBody(text),
                legenda = descricao?.toRequestBody(text),
                lat = lat?.toString()?.toRequestBody(text),
                lng = lng?.toString()?.toRequestBody(text),
                clientTs = getIso8601Now().toRequestBody(text)
            )
            file.delete()
            val body = resp.body()
            if (resp.isSuccessful && body != null) Result.success(body.url) else Result.failure(apiError(resp.code(), resp.errorBody()?.string()))
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun fetchResultCodes(osNumber: String?): Result<OrderResultCodesResponseDto> =
        if (osNumber.isNullOrBlank()) Result.failure(IllegalArgumentException("OS não informada."))
        else call { gestaoApi.getResultCodes(osNumber) }

    /** POST finalizar; a closing the server did not take is marked isFinalizeQueued and retried by syncPendingData. */
    suspend fun finalizeOrder(osNumber: String, resultCode: String, comentario: String, lat: Double?, lng: Double?): Result<OrderFinalizeResponseDto> {
        val result = call { gestaoApi.finalizeOrder(osNumber, OrderFinalizeRequestDto(resultCode, comentario, lat, lng)) }
        updateOrderByOs(osNumber) { it.copy(selectedResultCode = resultCode, isFinalizeQueued = result.isFailure) }
        return result
    }

    // ===== Suporte / chat com o backoffice =====

    fun getChatMessagesForOrder(orderId: Long): Flow<List<SupportChatMessage>> = supportChatDao.getMessagesForOrder(orderId)

    suspend fun requestSupport(orderId: Long, category: String, description: String, photoUri: String?): Boolean {
        val order = orderDao.getOrderByIdDirect(orderId) ?: return false
        val fotoUrl = if (photoUri.isNullOrBlank()) null
        else uploadOrderPhoto(order.osNumber, photoUri, "suporte", description, null, null).getOrNull()
        val created = call {
            gestaoApi.createSupportTicket(
                SupportCreateRequestDto(
                    os_number = order.osNumber, categoria = category, descricao = description.trim(),
                    ativo_serial = order.printerSerial.ifBlank { null }, ativo_modelo = order.printerModel.ifBlank { null },
                    foto_url = fotoUrl
                )
            )
        }.getOrNull() ?: return false
        updateOrder(orderId) {
            it.copy(
                isPausedBySupport = true, supportCategory = category, supportDescription = description,
                supportPhotoUri = photoUri, supportPhotoRemoteUrl = fotoUrl, supportRequestedAt = System.currentTimeMillis(),
                supportTicketStatus = SupportTicketStatus.WAITING_BACKOFFICE.name,
                supportTicketRemoteId = created.id, supportTicketCode = created.codigo
            )
        }
        sendOrderEvent(order.osNumber, "suporte_solicitado")
        return true
    }

    suspend fun sendTechnicianChatMessage(orderId: Long, text: String) {
        val message = SupportChatMessage(
            orderId = orderId,
            senderType = "TECHNICIAN",
            senderName = authManager.user.value?.displayName ?: "Técnico",
            text = text.trim()
        )
        supportChatDao.insertMessage(message)
        val ticketId = orderDao.getOrderByIdDirect(orderId)?.supportTicketRemoteId ?: return
        call { gestaoApi.sendSupportMessage(ticketId, SupportSendMessageRequestDto(message.message)) }
            .getOrNull()?.id?.let { supportChatDao.updateRemoteId(message.id, it) }
    }

    /** Brings the ticket's messages not yet stored into the local chat and the ticket state into the order. */
    suspend fun syncSupportChatWithRemote(orderId: Long) = withContext(Dispatchers.IO) {
        val order = orderDao.getOrderByIdDirect(orderId) ?: return@withContext
        val ticketId = order.supportTicketRemoteId ?: return@withContext
        val raw = try {
            gestaoApi.getSupportMessages(ticketId).let { if (it.isSuccessful) it.body()?.use { b -> b.string() } else null }
        } catch (e: Exception) {
            null
        } ?: return@withContext
        val details = try {
            moshi.adapter(SupportChatDetailsResponseDto::class.java).fromJson(raw)
        } catch (e: Exception) {
            null
        } ?: return@withContext
        val known = supportChatDao.getMessagesForOrderDirect(orderId).flatMap { listOfNotNull(it.id, it.remoteId) }.toSet()
        val novas = details.allMessages.filter { it.id != null && it.id !in known }.map { m ->
            val fromTechnician = m.sender_kind.equals("tecnico", ignoreCase = true)
            SupportChatMessage(
                id = m.id!!,
                orderId = orderId,
                senderType = if (fromTechnician) "TECHNICIAN" else "BACKOFFICE",
                senderName = m.sender_nome,
                text = m.text,
                timestamp = m.created_at?.let { runCatching { Instant.parse(it).toEpochMilli() }.getOrNull() } ?: System.currentTimeMillis(),
                isSynced = true,
                remoteId = m.id,
                senderKind = m.sender_kind ?: "backoffice",
                createdAtIso = m.created_at,
                attachmentUrl = endpointConfig.resolveAttachmentUrl(m.attachment_url),
                attachmentType = m.attachment_type,
                attachmentName = m.attachment_name
            )
        }
        if (novas.isNotEmpty()) supportChatDao.insertAll(novas)
        val assumiu = details.backoffice_assumiu == true
        updateOrderByOs(order.osNumber) { local ->
            local.copy(
                backofficeAssumiu = assumiu || local.backofficeAssumiu,
                seniorNome = details.senior_nome ?: local.seniorNome,
                ultimaMensagemId = details.allMessages.lastOrNull()?.id ?: local.ultimaMensagemId,
                naoLidas = local.naoLidas + novas.count { it.isFromBackoffice },
                supportTicketStatus = if (assumiu && local.supportTicketStatus == SupportTicketStatus.WAITING_BACKOFFICE.name)
                    SupportTicketStatus.IN_CHAT.name else local.supportTicketStatus
            )
        }
    }

    internal suspend fun receiveBackofficeChatMessage(orderId: Long, operatorName: String, messageText: String): SupportChatMessage = withContext(Dispatchers.IO) {
        val message = SupportChatMessage(
            id = UUID.randomUUID().toString(),
            orderId = orderId,
            senderType = "BACKOFFICE",
            senderName = operatorName,
            text = messageText.trim(),
            timestamp = System.currentTimeMillis(),
            senderKind = "senior"
        )
        // The message is stored even when no local OS matches the id.
        supportChatDao.insertMessage(message)

        // Marcar a OS como em chat com o operador da retaguarda (nome sem o sufixo entre parênteses)
        val order = orderDao.getOrderByIdDirect(orderId)
        if (order != null) {
            orderDao.update(
                order.copy(
                    supportTicketStatus = SupportTicketStatus.IN_CHAT.name,
                    backofficeAssumiu = true,
                    naoLidas = order.naoLidas + 1,
                    seniorNome = operatorName.substringBefore(" (")
                )
            )
        }

        message
    }

    /** The technician continues the order after support; false when the server still holds it halted. */
    suspend fun backofficeResumeOrder(orderId: Long): Boolean {
        val order = orderDao.getOrderByIdDirect(orderId) ?: return false
        if (sendOrderEvent(order.osNumber, "retomado") is EventResult.Paralisada) return false
        updateOrder(orderId) {
            it.copy(isPausedBySupport = false, isSuspendedByBackoffice = false, supportTicketStatus = SupportTicketStatus.RESOLVED_RESUMED.name)
        }
        return true
    }

    /** Parks the order (waiting for parts) so the technician can attend the other orders. */
    suspend fun backofficeSuspendOrderForOtherOrders(orderId: Long): Boolean {
        val order = orderDao.getOrderByIdDirect(orderId) ?: return false
        sendOrderEvent(order.osNumber, "pausado")
        updateOrder(orderId) {
            it.copy(isPausedBySupport = false, isSuspendedByBackoffice = true, supportTicketStatus = SupportTicketStatus.SUSPENDED_WAITING_PARTS.name)
        }
        return true
    }

    // ===== Imagem OS =====

    /**
     * Uploads a photo for an OS when online, then records it as a technician image message on the
     * local order chat. Offline it skips the upload and succeeds with the local URI, so the message is
     * stored unsynced.
     */
    suspend fun uploadImagemOsPhoto(
        osNumber: String,
        photoUri: String,
        description: String,
        tipo: String,
        clientTs: String = getIso8601Now(),
        latitude: Double?,
        longitude: Double?
    ): Result<ImagemOsUploadResult> = withContext(Dispatchers.IO) {
        val desc = description.trim()
        val existingOrder = orderDao.getOrderByOsNumberDirect(osNumber)
        var photoId = UUID.randomUUID().toString()
        var uploadedPhotoUrl: String? = null
        // Status and message start from the locally linked ticket so the offline result still reports
        // the link.
        var linkedTicketCode = existingOrder?.supportTicketRemoteId
        var gestaoStatus = if (!linkedTicketCode.isNullOrBlank()) "vinculado_com_sucesso" else "vinculado_a_os"
        var message = if (gestaoStatus == "vinculado_com_sucesso") "Vinculada ao chamado $linkedTicketCode" else "Foto enviada para a OS $osNumber"

        if (isOnline()) {
            try {
                // A read failure becomes null so it maps to the "read again" message rather than the
                // generic catch below.
                val bytes = try {
                    context.contentResolver.openInputStream(Uri.parse(photoUri))?.use { it.readBytes() }
                } catch (e: Exception) { null }

                if (bytes != null) {
                    val photoPart = MultipartBody.Part.createFormData(
                        "photo",
                        "img_os_${System.currentTimeMillis()}.jpg",
                        bytes.toRequestBody("image/jpeg".toMediaTypeOrNull())
                    )

                    val res = gestaoApi.uploadImagemOsPhoto(
                        osNumber,
                        photoPart,
                        desc.toRequestBody("text/plain".toMediaTypeOrNull()),
                        tipo.toRequestBody("text/plain".toMediaTypeOrNull()),
                        clientTs.toRequestBody("text/plain".toMediaTypeOrNull()),
                        lat = latitude?.toString()?.toRequestBody("text/plain".toMediaTypeOrNull()),
                        lng = longitude?.toString()?.toRequestBody("text/plain".toMediaTypeOrNull())
                    )

                    if (res.isSuccessful && res.body() != null) {
                        val body = res.body()!!
                        uploadedPhotoUrl = body.photo_url
                        // The server id replaces the local UUID only when present.
                        photoId = body.photo_id ?: photoId
                        linkedTicketCode = body.linked_ticket_code
                        // The server status takes precedence; the ticket-based default applies only
                        // when it is absent.
                        gestaoStatus = body.gestao_status ?: if (!linkedTicketCode.isNullOrBlank()) "vinculado_com_sucesso" else "vinculado_a_os"
                        // Trimming drops the trailing space when the ticket code is null.
                        message = if (gestaoStatus == "vinculado_com_sucesso") "Vinculada ao chamado ${linkedTicketCode ?: ""}".trim() else "Foto enviada para a OS $osNumber"
                    } else {
                        // The error body can be read only once, so it is stored before matching codes.
                        val errorStr = res.errorBody()?.string()
                        when (res.code()) {
                            400 -> {
                                return@withContext if (errorStr?.contains("sem_descricao") == true) {
                                    Result.failure(Exception("A descrição da foto é obrigatória."))
                                } else {
                                    Result.failure(Exception("Parâmetros inválidos para envio da foto."))
                                }
                            }
                            403 -> {
                                if (errorStr?.contains("modulo_desativado") == true) {
                                    // Permissions are refreshed before failing so the disabled module
                                    // disappears from the UI.
                                    refreshPermissions()
                                    return@withContext Result.failure(Exception("O módulo Imagem OS foi desativado no Gestão."))
                                }
                                return@withContext Result.failure(Exception("Acesso negado ao módulo Imagem OS."))
                            }
                            404 -> return@withContext Result.failure(Exception("A OS não é do técnico logado."))
                            415 -> return@withContext Result.failure(Exception("O arquivo selecionado não é uma imagem válida."))
                            else -> return@withContext Result.failure(Exception("Falha no upload da foto: HTTP ${res.code()}"))
                        }
                    }
                } else {
                    return@withContext Result.failure(Exception("Não foi possível ler a foto. Tire ou escolha de novo."))
                }
            } catch (e: Exception) {
                // Any failure during an online upload returns early, so no local message is inserted
                // for it.
                return@withContext Result.failure(e)
            }
        }

        // Falls back to the local photo when no remote URL was returned
        val finalPhotoUrl = uploadedPhotoUrl ?: photoUri

        // With no cached order there is no chat to attach to, yet the call still succeeds.
        if (existingOrder != null) {
            val user = authManager.user.value
            supportChatDao.insertMessage(
                SupportChatMessage(
                    orderId = existingOrder.id,
                    senderType = "TECHNICIAN",
                    senderName = user?.displayName ?: "Técnico",
                    text = desc.ifBlank { "Foto anexada à OS" },
                    timestamp = System.currentTimeMillis(),
                    isSynced = uploadedPhotoUrl != null,
                    senderKind = "tecnico",
                    attachmentUrl = finalPhotoUrl,
                    attachmentType = "image",
                    attachmentName = "Foto $osNumber"
                )
            )
        }

        Result.success(
            ImagemOsUploadResult(
                true,
                photoId,
                finalPhotoUrl,
                description,
                linkedTicketCode,
                gestaoStatus,
                message
            )
        )
    }

    /**
     * Each photo is compressed, queued, optionally echoed to chat and given its own upload worker;
     * returns the generated photo ids in input order, empty for an empty list.
     */
    internal suspend fun enqueueMultiplePhotoUploads(
        photoUris: List<String>,
        description: String,
        osNumber: String,
        tipo: String,
        latitude: Double?,
        longitude: Double?
    ): List<String> = withContext(Dispatchers.IO) {
        val photoIds = mutableListOf<String>()
        val totalCount = photoUris.size
        val trimmedDesc = description.trim()

        // 1. Buscar a OS associada para registrar uma nota de chat
        val order = orderDao.getOrderByOsNumberDirect(osNumber)

        photoUris.forEachIndexed { index, uriStr ->
            val i = index + 1
            val photoId = UUID.randomUUID().toString()
            // Numbering is added only when several photos share a non-blank description, e.g. 3 photos
            // with "Poste" give "Poste (Foto 2 de 3)".
            val suffix = if (totalCount > 1 && trimmedDesc.isNotBlank()) " (Foto $i de $totalCount)" else ""
            val finalDesc = if (trimmedDesc.isBlank()) "" else "$trimmedDesc$suffix"

            // 2. Comprimir e salvar localmente
            val localFile = PhotoUtils.compressAndSavePhoto(context, photoId, uriStr)

            // 3. Salvar na fila de uploads pendentes
            val pendingItem = PendingPhotoUpload(
                id = photoId,
                osNumber = osNumber,
                localFilePath = localFile.absolutePath,
                description = finalDesc,
                tipo = tipo,
                clientTs = getIso8601Now(),
                lat = latitude,
                lng = longitude,
                status = PendingPhotoUpload.STATUS_PENDING
            )
            // The pending row must exist before the worker is enqueued, since the worker receives only
            // the photo id.
            photoUploadDao.insert(pendingItem)

            // 4. Gerar uma mensagem no chat com a foto
            if (order != null) {
                // Chat messages are written only when the OS exists locally; the queued upload does
                // not depend on it.
                val techName = authManager.user.value?.displayName ?: "Técnico"
                val chatMsg = SupportChatMessage(
                    orderId = order.id,
                    senderType = "TECHNICIAN",
                    senderName = techName,
                    text = finalDesc.ifBlank { "Foto anexada à OS" },
                    timestamp = System.currentTimeMillis(),
                    senderKind = "tecnico",
                    attachmentUrl = localFile.absolutePath,
                    attachmentType = "image",
                    attachmentName = "Foto $osNumber"
                )
                supportChatDao.insertMessage(chatMsg)
            }

            // 5. Agendar e enfileirar o Worker com restrição de rede
            // A failure earlier in an iteration stops the loop, leaving earlier photos queued and
            // later ones skipped.
            enqueuePhotoUploadWork(photoId, osNumber)

            photoIds.add(photoId)
        }

        photoIds
    }

    private fun enqueuePhotoUploadWork(photoId: String, osNumber: String) {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val inputData = workDataOf(
            PhotoUploadWorker.KEY_PHOTO_ID to photoId,
            PhotoUploadWorker.KEY_OS_NUMBER to osNumber
        )

        val uploadWorkRequest = OneTimeWorkRequestBuilder<PhotoUploadWorker>()
            .setConstraints(constraints)
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 15, TimeUnit.SECONDS)
            .setInputData(inputData)
            .addTag(PhotoUploadWorker.TAG_PHOTO_UPLOAD)
            .addTag("photo_" + photoId)
            .addTag("os_" + osNumber)
            .build()

        WorkManager.getInstance(context).enqueue(uploadWorkRequest)
    }

    suspend fun fetchImagemOsPhotos(osNumber: String): Result<List<ImagemOsPhotoItemDto>> =
        call { gestaoApi.getImagemOsPhotos(osNumber) }.map { it.photos }

    fun getPendingPhotosFlow(osNumber: String): Flow<List<PendingPhotoUpload>> = photoUploadDao.getByOsNumberFlow(osNumber)

    fun getAllPendingPhotosFlow(): Flow<List<PendingPhotoUpload>> = photoUploadDao.getAllPendingFlow()

    suspend fun retryPhotoUpload(photoId: String) {
        val photo = photoUploadDao.getById(photoId) ?: return
        photoUploadDao.update(photo.copy(status = PendingPhotoUpload.STATUS_PENDING, errorMessage = null, retryCount = photo.retryCount + 1, updatedAt = System.currentTimeMillis()))
        enqueuePhotoUploadWork(photoId, photo.osNumber)
    }

    suspend fun clearCompletedPhotos(osNumber: String) = photoUploadDao.deleteCompletedForOs(osNumber)

    suspend fun deletePendingPhoto(photoId: String) {
        WorkManager.getInstance(context).cancelAllWorkByTag("photo_$photoId")
        photoUploadDao.getById(photoId)?.let { File(it.localFilePath).delete() }
        photoUploadDao.deleteById(photoId)
    }

    // ===== Almoxarifado =====

    suspend fun fetchAlmoxFila(): Result<AlmoxFilaResponseDto> = call { gestaoApi.getAlmoxFila() }

    suspend fun registrarAlmoxRetirada(cartaoId: String, body: AlmoxRetiradaRequestDto): Result<AlmoxRetiradaResponseDto> =
        call { gestaoApi.registrarAlmoxRetirada(cartaoId, body) }

    suspend fun fetchAlmoxRetirada(retiradaId: String): Result<AlmoxRetiradaDetalheDto> = call { gestaoApi.getAlmoxRetirada(retiradaId) }

    suspend fun confirmPartReceipt(ids: List<Long>, receiverName: String, receiverDoc: String, signatureSvg: String) =
        almoxarifadoDao.confirmReceipt(ids, receiverName, receiverDoc, signatureSvg)

    // ===== Rastreamento e telemetria =====

    suspend fun recordLocation(latitude: Double, longitude: Double, speedKmh: Float, accuracy: Float) {
        db.technicianLocationDao().insertLocation(
            TechnicianLocation(
                technicianId = authManager.user.value?.id ?: "TEC-01",
                latitude = latitude, longitude = longitude, speedKmh = speedKmh, accuracy = accuracy
            )
        )
    }

    /**
     * Queues the ping, tagged with the order in progress in that module, and then posts every
     * queued ping; while offline they stay in telemetry_pending_pings.
     */
    suspend fun sendGeolocationPing(
        moduleType: String, latitude: Double, longitude: Double,
        speedMps: Float?, bearingDegrees: Float?, accuracyMeters: Float?
    ) {
        val battery = context.getSystemService(BatteryManager::class.java)
        val osEmAndamento = orderDao.getActiveOrdersByModule(moduleType).first()
            .firstOrNull { it.statusEnum == OrderStatus.IN_TRANSIT || it.statusEnum == OrderStatus.IN_SERVICE }?.osNumber
        db.telemetryPingDao().insertPing(
            TelemetryPingEntity(
                lat = latitude, lng = longitude, accuracyM = accuracyMeters, speedKmh = speedMps?.let { it * 3.6f },
                batteryPct = battery?.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY), batteryCharging = battery?.isCharging,
                osNumber = osEmAndamento, recordedAt = getIso8601Now()
            )
        )
        flushTelemetryPings()
    }

    private suspend fun flushTelemetryPings() {
        val pingDao = db.telemetryPingDao()
        val batch = pingDao.getPendingPingsBatch()
        if (batch.isEmpty()) return
        val pings = batch.map {
            TelemetryPingDto(it.lat, it.lng, it.accuracyM, it.speedKmh, it.batteryPct, it.batteryCharging, it.osNumber, it.appState, it.recordedAt)
        }
        val ok = try {
            gestaoApi.sendTelemetry(TelemetryBatchDto(pings)).isSuccessful
        } catch (e: Exception) {
            false
        }
        if (ok) pingDao.deletePings(batch.map { it.id })
    }

    // ===== Chamadas à API =====

    private suspend fun <T> call(request: suspend () -> Response<T>): Result<T> = try {
        val resp = request()
        val body = resp.body()
        if (resp.isSuccessful && body != null) Result.success(body) else Result.failure(apiError(resp.code(), resp.errorBody()?.string()))
    } catch (e: IOException) {
        Result.failure(GestaoApiError("Sem conexão com o Gestão. Tente novamente."))
    } catch (e: Exception) {
        Result.failure(e)
    }

    /** Reads {error|message, code} from a Gestão error body. */
    private fun apiError(httpStatus: Int, raw: String?): GestaoApiError {
        val json = try {
            JSONObject(raw ?: "")
        } catch (e: Exception) {
            null
        }
        fun text(key: String) = json?.takeIf { it.has(key) && !it.isNull(key) }?.optString(key)?.takeIf { it.isNotBlank() }
        return GestaoApiError(
            text("error") ?: text("message") ?: "Erro na comunicação com o Gestão (HTTP $httpStatus)",
            text("code"),
            httpStatus
        )
    }

    companion object {
        private const val KEY_SYNCED_AT = "last_synced_at"
        private const val KEY_STALE = "last_sync_stale"
    }
}
