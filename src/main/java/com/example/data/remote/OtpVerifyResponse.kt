/*
 * Moshi-mapped JSON reply to OTP verification; all fields are nullable and default to null, so one
 * type holds success or error keys.
 */
package com.example.data.remote

import com.squareup.moshi.Json

/**
 * regras_globais and recursos map string keys to flags; absent lists and maps stay null, not
 * empty.
 */
data class OtpVerifyResponse(
    @Json(name = "token") val token: String? = null,
    @Json(name = "expires_in_days") val expires_in_days: Int? = null,
    @Json(name = "user") val user: UserDto? = null,
    @Json(name = "device") val device: DeviceDto? = null,
    @Json(name = "tecnico_nome") val tecnico_nome: String? = null,
    @Json(name = "error") val error: String? = null,
    @Json(name = "code") val code: String? = null,
    @Json(name = "attempts_left") val attempts_left: Int? = null,
    @Json(name = "regras_globais") val regras_globais: Map<String, Boolean>? = null,
    @Json(name = "modulos_visiveis") val modulos_visiveis: List<String>? = null,
    @Json(name = "recursos") val recursos: Map<String, Boolean>? = null,
    @Json(name = "ferramentas_desativadas_global") val ferramentas_desativadas_global: List<String>? = null
)
