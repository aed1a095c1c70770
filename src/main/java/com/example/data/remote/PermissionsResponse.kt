package com.example.data.remote

/**
 * Every field is nullable with a null default, so Moshi decodes a body holding only some keys. A
 * failure reply can fill just error and code; a success reply leaves both null.
 */
data class PermissionsResponse(
    @com.squareup.moshi.Json(name = "role") val role: String? = null,
    @com.squareup.moshi.Json(name = "modulos_permitidos") val modulos_permitidos: List<String>? = null,
    @com.squareup.moshi.Json(name = "permissions") val permissions: Map<String, Boolean>? = null,
    @com.squareup.moshi.Json(name = "regras_globais") val regras_globais: Map<String, Boolean>? = null,
    @com.squareup.moshi.Json(name = "modulos_visiveis") val modulos_visiveis: List<String>? = null,
    @com.squareup.moshi.Json(name = "recursos") val recursos: Map<String, Boolean>? = null,
    @com.squareup.moshi.Json(name = "error") val error: String? = null,
    @com.squareup.moshi.Json(name = "code") val code: String? = null
)
