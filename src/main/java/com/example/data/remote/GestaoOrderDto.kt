/*
 * Describes one order record as Moshi reads it from JSON, with each property bound by @Json to the
 * snake_case key of the same name. Every property is nullable and defaults to null, so a key
 * missing from the payload leaves null instead of failing.
 */
package com.example.data.remote

import com.squareup.moshi.Json

/**
 * Timestamps stay as the payload's strings and are never parsed here. The two Boolean flags can be
 * null, which is distinct from false. Inside raw, Moshi reads nested objects as maps and JSON
 * numbers as Double.
 */
data class GestaoOrderDto(
    @Json(name = "os_number") val os_number: String? = null,
    @Json(name = "status_id") val status_id: Int? = null,
    @Json(name = "status_descricao") val status_descricao: String? = null,
    @Json(name = "grupo") val grupo: String? = null,
    @Json(name = "estado") val estado: String? = null,
    @Json(name = "paralisado") val paralisado: Boolean? = null,
    @Json(name = "paralisado_motivo") val paralisado_motivo: String? = null,
    @Json(name = "deslocamento_iniciado_at") val deslocamento_iniciado_at: String? = null,
    @Json(name = "atendimento_iniciado_at") val atendimento_iniciado_at: String? = null,
    @Json(name = "finalizado_at") val finalizado_at: String? = null,
    @Json(name = "cliente_nome") val cliente_nome: String? = null,
    @Json(name = "cliente_codigo") val cliente_codigo: String? = null,
    @Json(name = "endereco") val endereco: String? = null,
    @Json(name = "bairro") val bairro: String? = null,
    @Json(name = "cidade") val cidade: String? = null,
    @Json(name = "uf") val uf: String? = null,
    @Json(name = "tipo") val tipo: String? = null,
    @Json(name = "equipamento_descricao") val equipamento_descricao: String? = null,
    @Json(name = "equipamento_serial") val equipamento_serial: String? = null,
    @Json(name = "created_at_iclass") val created_at_iclass: String? = null,
    @Json(name = "designada") val designada: Boolean? = null,
    @Json(name = "raw") val raw: Map<String, Any>? = null
)
