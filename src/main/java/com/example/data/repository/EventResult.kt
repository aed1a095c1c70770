package com.example.data.repository

import com.example.data.remote.GestaoExecucaoDto

/**
 * Resultado de um envio de evento.
 *
 * - [Success] quando o envio foi aceito
 * - [QueuedOffline] quando o evento ficou na fila para envio posterior, com o client_ts registrado
 * - [Paralisada] quando a execução está paralisada, com o motivo
 * - [Error] para falhas, com código opcional e mensagem
 */
sealed class EventResult {
    /**
     * The execucao value may be null, so callers must handle an accepted send that returns no
     * execution data.
     */
    data class Success(val execucao: GestaoExecucaoDto?) : EventResult()
    data class QueuedOffline(val tipo: String, val clientTs: String) : EventResult()
    data class Paralisada(val motivo: String) : EventResult()
    /**
     * A null code means the failure carried no numeric code.
     */
    data class Error(val code: Int?, val message: String) : EventResult()
}
