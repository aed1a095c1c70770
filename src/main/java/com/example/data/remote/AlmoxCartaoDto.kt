/*
 * Holds one card from the JSON payload, which Moshi fills from the key named in each @Json
 * annotation. Only id and tipo lack defaults.
 */
package com.example.data.remote

import com.squareup.moshi.Json

data class AlmoxCartaoDto(
    @Json(name = "id") val id: String,
    @Json(name = "tipo") val tipo: String,
    @Json(name = "os_number") val os_number: String? = null,
    @Json(name = "nf") val nf: String? = null,
    @Json(name = "nf_serie") val nf_serie: String? = null,
    @Json(name = "cliente_nome") val cliente_nome: String? = null,
    @Json(name = "setor") val setor: String? = null,
    @Json(name = "desde") val desde: String? = null,
    @Json(name = "itens") val itens: List<AlmoxItemDto> = emptyList(),
    @Json(name = "fe_modelo_origem") val fe_modelo_origem: String? = null,
    @Json(name = "retirada") val retirada: AlmoxRetiradaResumoDto? = null
)
