/*
 * Describes a permissions reply parsed from JSON by Moshi. It carries the role, module lists and
 * boolean flag maps, plus error and code fields in the same shape.
 */
package com.example.data.remote

import com.squareup.moshi.Json

/**
 * Every property is nullable and defaults to null, so absent keys leave fields null; callers must
 * null-check each one.
 */
data class PermissionsResponse(
    @Json(name = "role") val role: String? = null,
    @Json(name = "modulos_permitidos") val modulos_permitidos: List<String>? = null,
    @Json(name = "permissions") val permissions: Map<String, Boolean>? = null,
    @Json(name = "regras_globais") val regras_globais: Map<String, Boolean>? = null,
    @Json(name = "modulos_visiveis") val modulos_visiveis: List<String>? = null,
    @Json(name = "recursos") val recursos: Map<String, Boolean>? = null,
    @Json(name = "error") val error: String? = null,
    @Json(name = "code") val code: String? = null
)
