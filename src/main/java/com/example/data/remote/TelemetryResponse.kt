/*
 * Reply to a telemetry upload with every field nullable; ok is true unless set otherwise.
 */
package com.example.data.remote

import com.squareup.moshi.Json

data class TelemetryResponse(
    @Json(name = "ok")       val ok: Boolean? = true,
    @Json(name = "received") val received: Int? = null,
    @Json(name = "error")    val error: String? = null,
    @Json(name = "code")     val code: String? = null
)
