/*
 * Moshi maps the result-code reply for an order type (tipo_os) onto this class, with padrao and
 * error fields.
 */
package com.example.data.remote

import com.squareup.moshi.Json

/**
 * Unlike the nullable fields, codes defaults to an empty list.
 */
data class OrderResultCodesResponseDto(
    @Json(name = "tipo_os") val tipo_os: String? = null,
    @Json(name = "padrao") val padrao: String? = null,
    @Json(name = "codes") val codes: List<ResultCodeItemDto> = emptyList(),
    @Json(name = "error") val error: String? = null,
    @Json(name = "code") val code: String? = null
)
