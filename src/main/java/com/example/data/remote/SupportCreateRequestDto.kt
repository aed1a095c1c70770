/*
 * Holds the fields that Moshi maps to the JSON keys given in each @Json annotation, so renaming a
 * property leaves the wire key unchanged.
 */
package com.example.data.remote

import com.squareup.moshi.Json

/**
 * Callers may omit the asset, photo and priority fields, which then default to null, null and
 * "normal".
 */
data class SupportCreateRequestDto(
    @Json(name = "os_number") val os_number: String,
    @Json(name = "categoria") val categoria: String,
    @Json(name = "descricao") val descricao: String,
    @Json(name = "ativo_serial") val ativo_serial: String? = null,
    @Json(name = "ativo_modelo") val ativo_modelo: String? = null,
    @Json(name = "foto_url") val foto_url: String? = null,
    @Json(name = "prioridade") val prioridade: String = "normal"
)
