/*
 * Groups cards into a_retirar and retirados lists, and each is empty by default.
 */
package com.example.data.remote

import com.squareup.moshi.Json

data class AlmoxFilaResponseDto(
    @Json(name = "a_retirar") val a_retirar: List<AlmoxCartaoDto> = emptyList(),
    @Json(name = "retirados") val retirados: List<AlmoxCartaoDto> = emptyList()
)
