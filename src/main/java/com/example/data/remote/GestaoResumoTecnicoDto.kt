/*
 * Holds a technician's login and nome read from JSON; both may be null.
 */
package com.example.data.remote

import com.squareup.moshi.Json

data class GestaoResumoTecnicoDto(
    @Json(name = "login") val login: String? = null,
    @Json(name = "nome") val nome: String? = null
)
