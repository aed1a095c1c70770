/*
 * Exception carrying an API error's message, an optional code and the HTTP status, which defaults
 * to 0.
 */
package com.example.data.remote

class GestaoApiError(
    message: String,
    val code: String? = null,
    val httpStatus: Int = 0
) : Exception(message)
