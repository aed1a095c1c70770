/*
 * Holds one reply: the orders list, which stays empty when absent, plus optional cache data and
 * error fields.
 */
package com.example.data.remote

import com.squareup.moshi.Json

data class GestaoOrdersResponse(
    @Json(name = "orders") val orders: List<GestaoOrderDto> = emptyList(),
    @Json(name = "cache") val cache: GestaoCacheDto? = null,
    @Json(name = "error") val error: String? = null,
    @Json(name = "code") val code: String? = null,
    @Json(name = "message") val message: String? = null
)
