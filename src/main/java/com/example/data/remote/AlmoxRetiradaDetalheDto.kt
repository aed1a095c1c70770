/*
 * A record with a required id, where every other field, including assinatura_png and retirado_at,
 * is a nullable String kept unparsed.
 */
package com.example.data.remote

import com.squareup.moshi.Json

data class AlmoxRetiradaDetalheDto(
    @Json(name = "id") val id: String,
    @Json(name = "tipo") val tipo: String? = null,
    @Json(name = "item") val item: String? = null,
    @Json(name = "retirado_por_nome") val retirado_por_nome: String? = null,
    @Json(name = "assinatura_png") val assinatura_png: String? = null,
    @Json(name = "retirado_at") val retirado_at: String? = null
)
