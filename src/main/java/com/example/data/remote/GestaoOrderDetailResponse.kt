/*
 * Moshi-mapped order detail body, carrying either summary and execution data or the error fields
 * error, code and motivo.
 */
package com.example.data.remote

import com.squareup.moshi.Json

/**
 * Every field defaults to null, so either body shape parses into this class; raw keeps its object
 * as an untyped map.
 */
data class GestaoOrderDetailResponse(
    @Json(name = "resumo") val resumo: GestaoResumoDto? = null,
    @Json(name = "execucao") val execucao: GestaoExecucaoDto? = null,
    @Json(name = "raw") val raw: Map<String, Any>? = null,
    @Json(name = "error") val error: String? = null,
    @Json(name = "code") val code: String? = null,
    @Json(name = "motivo") val motivo: String? = null
)
