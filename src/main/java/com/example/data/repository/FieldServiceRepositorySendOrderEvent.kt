package com.example.data.repository

import com.example.data.model.PendingOrderEvent
import com.example.data.remote.GestaoEventRequestDto

internal suspend fun FieldServiceRepository.sendOrderEventRequest(
    tipo: String, lat: Double?, lng: Double?, accuracyM: Float?,
    clientTs: String, osNumber: String
): EventResult {
    val dto = GestaoEventRequestDto(tipo, lat, lng, accuracyM, clientTs)

    if (!isOnline()) {
        db.pendingOrderEventDao().insertEvent(
            PendingOrderEvent(
                osNumber = osNumber, tipo = tipo, lat = lat, lng = lng,
                accuracyM = accuracyM, clientTs = clientTs
            )
        )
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
        val resp = gestaoApi.sendOrderEvent(osNumber, dto)
        when {
            resp.isSuccessful && resp.body() != null -> {
                val body = resp.body()!!
                body.execucao?.let { applyServerExecution(osNumber, it) }
                // A successful send is taken as a sign the connection works, so previously queued
                // events are retried here.
                flushPendingOrderEvents()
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
                db.pendingOrderEventDao().insertEvent(
                    PendingOrderEvent(
                        osNumber = osNumber, tipo = tipo, lat = lat, lng = lng,
                        accuracyM = accuracyM, clientTs = clientTs
                    )
                )
                EventResult.Error(resp.code(), raw ?: "Erro ao registrar evento no servidor")
            }
        }
    } catch (ex: Exception) {
        // Network or parsing exceptions are treated like being offline: the event is queued and
        // reported as such.
        db.pendingOrderEventDao().insertEvent(
            PendingOrderEvent(
                osNumber = osNumber, tipo = tipo, lat = lat, lng = lng,
                accuracyM = accuracyM, clientTs = clientTs
            )
        )
        EventResult.QueuedOffline(tipo, clientTs)
    }
}
