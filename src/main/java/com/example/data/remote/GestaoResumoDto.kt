/*
 * Maps an OS summary from JSON, keeping snake_case keys as property names; cliente, endereco,
 * equipamento, status and tecnico parse into nested DTOs.
 */
package com.example.data.remote

import com.squareup.moshi.Json

/**
 * All properties default to null, so partial objects parse; aberta_em and agendada_para stay
 * unparsed strings.
 */
data class GestaoResumoDto(
    @Json(name = "os_number") val os_number: String? = null,
    @Json(name = "tipo_os") val tipo_os: String? = null,
    @Json(name = "descricao") val descricao: String? = null,
    @Json(name = "cliente") val cliente: GestaoResumoClienteDto? = null,
    @Json(name = "ambiente") val ambiente: String? = null,
    @Json(name = "endereco") val endereco: GestaoResumoEnderecoDto? = null,
    @Json(name = "equipamento") val equipamento: GestaoResumoEquipamentoDto? = null,
    @Json(name = "aberta_em") val aberta_em: String? = null,
    @Json(name = "agendada_para") val agendada_para: String? = null,
    @Json(name = "status") val status: GestaoResumoStatusDto? = null,
    @Json(name = "tecnico") val tecnico: GestaoResumoTecnicoDto? = null
)
