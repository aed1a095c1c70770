/*
 * JSON body pairing an OTP code with its otp_id and device; all required.
 */
package com.example.data.remote

import com.squareup.moshi.Json

data class OtpVerifyRequestDto(
    @Json(name = "otp_id") val otp_id: String,
    @Json(name = "code") val code: String,
    @Json(name = "device") val device: DeviceInfoDto
)
