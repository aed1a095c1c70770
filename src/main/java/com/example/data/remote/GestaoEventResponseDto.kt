package com.example.data.remote

import com.squareup.moshi.Json

/**
 * Response when ok=true: execucao {...}
 * Response when ok=false: error, code, motivo
 */
data class GestaoEventResponseDto(
    @Json(name = "ok")        val ok: Boolean? = true,
    @Json(name = "execucao")  val execucao: GestaoExecucaoDto? = null,
    @Json(name = "error")     val error: String? = null,
    @Json(name = "code")      val code: String? = null,
    @Json(name = "motivo")    val motivo: String? = null
)
