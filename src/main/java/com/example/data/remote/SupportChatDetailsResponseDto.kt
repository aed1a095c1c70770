/*
 * Maps a support chat details response through Moshi; every field is optional, and the message
 * list may arrive under any of four keys.
 */
package com.example.data.remote

import com.squareup.moshi.Json

data class SupportChatDetailsResponseDto(
    @Json(name = "chamado_id") val chamado_id: String? = null,
    @Json(name = "id") val id: String? = null,
    @Json(name = "status") val status: String? = null,
    @Json(name = "backoffice_assumiu") val backoffice_assumiu: Boolean? = false,
    @Json(name = "senior_nome") val senior_nome: String? = null,
    @Json(name = "assumido_em") val assumido_em: String? = null,
    @Json(name = "messages") val messages: List<SupportChatMessageItemDto>? = null,
    @Json(name = "mensagens") val mensagens: List<SupportChatMessageItemDto>? = null,
    @Json(name = "data") val data: List<SupportChatMessageItemDto>? = null,
    @Json(name = "items") val items: List<SupportChatMessageItemDto>? = null,
    @Json(name = "error") val error: String? = null,
    @Json(name = "code") val code: String? = null
) {
    /**
     * The first non-null list wins, in the order messages, mensagens, data, items; an empty
     * earlier list still wins, and all null gives empty.
     */
    val allMessages: List<SupportChatMessageItemDto>
        get() = messages ?: mensagens ?: data ?: items ?: emptyList()
}
