/*
 * Maps a user record from JSON with every field nullable, including three alternative name fields,
 * a role, allowed modules and a permission map.
 */
package com.example.data.remote

import com.squareup.moshi.Json

/**
 * displayName is recomputed on each read; with name blank and nome "B" it yields "B", and with all
 * three blank it yields null.
 */
data class UserDto(
    @Json(name = "id") val id: String? = null,
    @Json(name = "name") val name: String? = null,
    @Json(name = "nome") val nome: String? = null,
    @Json(name = "tecnico_nome") val tecnico_nome: String? = null,
    @Json(name = "iclass_login") val iclass_login: String? = null,
    @Json(name = "phone_masked") val phone_masked: String? = null,
    @Json(name = "role") val role: String? = null,
    @Json(name = "modulos_permitidos") val modulos_permitidos: List<String>? = null,
    @Json(name = "permissions") val permissions: Map<String, Boolean>? = null
) {
    /** Nome de exibição: o primeiro não vazio entre name, nome e tecnico_nome. */
    val displayName: String?
        get() = name?.takeIf { it.isNotBlank() }
            ?: nome?.takeIf { it.isNotBlank() }
            ?: tecnico_nome?.takeIf { it.isNotBlank() }
}
