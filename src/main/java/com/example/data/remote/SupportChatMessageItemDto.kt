/*
 * Maps one chat message through Moshi, with sender, text, timestamp and optional attachment
 * fields; every field is nullable and defaults to null, so missing JSON keys leave it unset.
 */
package com.example.data.remote

import com.squareup.moshi.Json

data class SupportChatMessageItemDto(
    @Json(name = "id") val id: String? = null,
    @Json(name = "sender_kind") val sender_kind: String? = null,
    @Json(name = "sender_nome") val sender_nome: String? = null,
    @Json(name = "text") val text: String? = null,
    @Json(name = "created_at") val created_at: String? = null,
    @Json(name = "attachment_url") val attachment_url: String? = null,
    @Json(name = "attachment_type") val attachment_type: String? = null,
    @Json(name = "attachment_name") val attachment_name: String? = null
)
