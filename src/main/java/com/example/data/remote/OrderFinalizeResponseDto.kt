/*
 * Moshi maps the order-finalize reply onto this class: the enfileirado flag, an outbox id, a
 * deduped flag, the result code, and error fields.
 */
package com.example.data.remote

import com.squareup.moshi.Json

/**
 * When built in Kotlin without arguments, enfileirado is true and deduped is false, not null.
 */
data class OrderFinalizeResponseDto(
    @Json(name = "enfileirado") val enfileirado: Boolean? = true,
    @Json(name = "outbox_id") val outbox_id: String? = null,
    @Json(name = "deduped") val deduped: Boolean? = false,
    @Json(name = "result_code") val result_code: String? = null,
    @Json(name = "error") val error: String? = null,
    @Json(name = "code") val code: String? = null
)
