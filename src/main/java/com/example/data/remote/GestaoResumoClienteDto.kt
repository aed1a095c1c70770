/*
 * Client block nested in GestaoResumoDto; each field defaults to null when its JSON key is absent.
 */
package com.example.data.remote

import com.squareup.moshi.Json

data class GestaoResumoClienteDto(
    @Json(name = "codigo") val codigo: String? = null,
    @Json(name = "nome") val nome: String? = null,
    @Json(name = "contato") val contato: String? = null,
    @Json(name = "telefone") val telefone: String? = null
)
