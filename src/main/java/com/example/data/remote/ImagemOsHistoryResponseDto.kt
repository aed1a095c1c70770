/*
 * Maps a JSON body listing photos for one os_number, with optional error and code strings beside
 * them.
 */
package com.example.data.remote

import com.squareup.moshi.Json

/**
 * photos defaults to an empty list, so a body without that key yields no items rather than null.
 */
data class ImagemOsHistoryResponseDto(
    @Json(name = "os_number") val os_number: String? = null,
    @Json(name = "photos") val photos: List<ImagemOsPhotoItemDto> = emptyList(),
    @Json(name = "error") val error: String? = null,
    @Json(name = "code") val code: String? = null
)
