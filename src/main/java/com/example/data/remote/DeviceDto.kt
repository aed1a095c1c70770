package com.example.data.remote

import com.squareup.moshi.Json

/**
 * Status do aparelho.
 */
data class DeviceDto(
    @Json(name = "device_id")     val device_id:     String? = null,
    @Json(name = "status")        val status:        String = "pendente",
    @Json(name = "authorized_at") val authorized_at: String? = null,
    @Json(name = "block_reason")  val block_reason:  String? = null
)
