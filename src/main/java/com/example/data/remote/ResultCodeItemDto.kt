package com.example.data.remote

/**
 * codigo has no default and is non-null, so an item without it fails to parse.
 */
data class ResultCodeItemDto(
    @com.squareup.moshi.Json(name = "codigo") val codigo: String,
    @com.squareup.moshi.Json(name = "tipo") val tipo: String? = null,
    @com.squareup.moshi.Json(name = "titulo") val titulo: String? = null,
    @com.squareup.moshi.Json(name = "recomendacao") val recomendacao: String? = null
)
