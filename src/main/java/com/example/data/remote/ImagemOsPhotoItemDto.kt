/*
 * Maps one photo entry from JSON: id, tipo, description, photo URL, creation time and technician
 * name, each nullable.
 */
package com.example.data.remote

import com.squareup.moshi.Json

/**
 * tipo falls back to "imagem_os" when the key is absent from the JSON.
 */
data class ImagemOsPhotoItemDto(
    @Json(name = "id") val id: String? = null,
    @Json(name = "tipo") val tipo: String? = "imagem_os",
    @Json(name = "description") val description: String? = null,
    @Json(name = "photo_url") val photo_url: String? = null,
    @Json(name = "created_at") val created_at: String? = null,
    @Json(name = "tecnico_nome") val tecnico_nome: String? = null
)
