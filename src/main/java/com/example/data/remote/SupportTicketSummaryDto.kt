package com.example.data.remote

import com.squareup.moshi.Json

/**
 * Resumo de um ticket de suporte, no formato snake_case.
 */
data class SupportTicketSummaryDto(
    @Json(name = "id") val id: String,
    @Json(name = "codigo") val codigo: String,
    @Json(name = "status") val status: String,
    @Json(name = "prioridade") val prioridade: String? = "normal",
    @Json(name = "titulo") val titulo: String? = null,
    @Json(name = "os_number") val os_number: String? = null,
    @Json(name = "opened_at") val opened_at: String? = null,
    @Json(name = "created_at") val created_at: String? = null,
    @Json(name = "closed_at") val closed_at: String? = null,
    @Json(name = "cliente_nome") val cliente_nome: String? = null,
    @Json(name = "senior_nome") val senior_nome: String? = null,
    @Json(name = "mensagens") val mensagens: Int? = 0,
    @Json(name = "backoffice_assumiu") val backoffice_assumiu: Boolean? = false,
    @Json(name = "ultima_mensagem_id") val ultima_mensagem_id: String? = null,
    @Json(name = "ultima_mensagem_kind") val ultima_mensagem_kind: String? = null,
    @Json(name = "ultima_mensagem_texto") val ultima_mensagem_texto: String? = null,
    @Json(name = "ultima_mensagem_at") val ultima_mensagem_at: String? = null,
    @Json(name = "nao_lidas") val nao_lidas: Int? = 0,
)
