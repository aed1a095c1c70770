/*
 * Holds a reply parsed by Moshi; when keys are absent, chamados defaults to an empty list and
 * error and code default to null.
 */
package com.example.data.remote

import com.squareup.moshi.Json

data class SupportListResponseDto(
    @Json(name = "chamados") val chamados: List<SupportTicketSummaryDto> = emptyList(),
    @Json(name = "error") val error: String? = null,
    @Json(name = "code") val code: String? = null
)
