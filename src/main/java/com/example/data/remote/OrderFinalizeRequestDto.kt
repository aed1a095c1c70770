/*
 * Moshi serializes this class as the body of an order-finalize request, carrying a result code,
 * comment and optional coordinates.
 */
package com.example.data.remote

import com.squareup.moshi.Json

data class OrderFinalizeRequestDto(
    @Json(name = "result_code") val result_code: String? = null,
    @Json(name = "comentario") val comentario: String? = null,
    @Json(name = "lat") val lat: Double? = null,
    @Json(name = "lng") val lng: Double? = null
)
