/*
 * Holds one result code entry read from JSON.
 */
package com.example.data.remote

import com.squareup.moshi.Json

/**
 * Only codigo is required; the other three fields default to null when absent.
 */
data class ResultCodeItemDto(
    @Json(name = "codigo") val codigo: String,
    @Json(name = "tipo") val tipo: String? = null,
    @Json(name = "titulo") val titulo: String? = null,
    @Json(name = "recomendacao") val recomendacao: String? = null
)
