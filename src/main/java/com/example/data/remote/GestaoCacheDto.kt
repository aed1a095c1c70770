/*
 * Cache metadata DTO holding the sync time, the age in seconds and a stale flag that defaults to
 * false.
 */
package com.example.data.remote

import com.squareup.moshi.Json

data class GestaoCacheDto(
    @Json(name = "synced_at")   val synced_at: String? = null,
    @Json(name = "age_seconds") val age_seconds: Long? = null,
    @Json(name = "stale")       val stale: Boolean = false
)
