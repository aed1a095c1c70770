package com.example.data.remote

import com.squareup.moshi.Json

/**
 * Resposta do envio de mensagem de suporte. Pode trazer `id` e `created_at`.
 * Em caso de erro carrega `error` + `code`.
 */
data class SupportSendMessageResponseDto(
    @Json(name = "id") val id: String? = null,
    @Json(name = "created_at") val created_at: String? = null,
    @Json(name = "error") val error: String? = null,
    @Json(name = "code") val code: String? = null
)
