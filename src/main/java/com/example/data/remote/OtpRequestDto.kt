/*
 * Moshi serializes this class, holding only the phone number, as the body of an OTP request.
 */
package com.example.data.remote

import com.squareup.moshi.Json

data class OtpRequestDto(
    @Json(name = "phone") val phone: String
)
