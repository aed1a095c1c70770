/*
 * Moshi-mapped JSON reply to an OTP send request.
 */
package com.example.data.remote

import com.squareup.moshi.Json

/**
 * Every property has a default: sent is false and expires_in is 300 unless supplied.
 */
data class OtpRequestResponse(
    @Json(name = "sent") val sent: Boolean = false,
    @Json(name = "otp_id") val otp_id: String? = null,
    @Json(name = "tecnico_nome") val tecnico_nome: String? = null,
    @Json(name = "phone_masked") val phone_masked: String? = null,
    @Json(name = "expires_in") val expires_in: Int? = 300,
    @Json(name = "error") val error: String? = null,
    @Json(name = "code") val code: String? = null
)
