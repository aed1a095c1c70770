package com.example.data.remote

import com.squareup.moshi.Json

/** Body of POST support/{id}/messages: the technician's text. */
data class SupportSendMessageRequestDto(
    @Json(name = "text") val text: String
)
