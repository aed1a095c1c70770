/*
 * Describes a device for JSON exchange; each Moshi @Json name matches its property, and only
 * push_token may be null, defaulting to null.
 */
package com.example.data.remote

import com.squareup.moshi.Json

data class DeviceInfoDto(
    @Json(name = "device_uid")
    val device_uid: String,
    @Json(name = "fabricante")
    val fabricante: String,
    @Json(name = "modelo")
    val modelo: String,
    @Json(name = "android_version")
    val android_version: String,
    @Json(name = "app_version")
    val app_version: String,
    @Json(name = "push_token")
    val push_token: String? = null
)
