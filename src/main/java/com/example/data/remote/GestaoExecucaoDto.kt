/*
 * Moshi-mapped execution state of an order: status, paused flag with its reason, and three
 * timestamps held as unparsed strings.
 */
package com.example.data.remote

import com.squareup.moshi.Json

/**
 * A missing paralisado key yields false, but an explicit JSON null yields null.
 */
data class GestaoExecucaoDto(
    @Json(name = "estado") val estado: String? = null,
    @Json(name = "paralisado") val paralisado: Boolean? = false,
    @Json(name = "paralisado_motivo") val paralisado_motivo: String? = null,
    @Json(name = "deslocamento_iniciado_at") val deslocamento_iniciado_at: String? = null,
    @Json(name = "atendimento_iniciado_at") val atendimento_iniciado_at: String? = null,
    @Json(name = "finalizado_at") val finalizado_at: String? = null
)
