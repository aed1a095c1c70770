package com.example.data.remote

import com.squareup.moshi.Json

/**
 * Resposta de erro padrão: { "error": "mensagem", "code": "CODIGO_ERRO" }
 */
data class ApiErrorResponse(
    @Json(name = "error") val error: String? = null,
    @Json(name = "code")  val code:  String? = null
)
