/*
 * Maps the JSON reply to a photo upload: a success flag, the photo's id, URL and description,
 * linked_ticket_code, gestao_status, created_at, and error and code strings.
 */
package com.example.data.remote

import com.squareup.moshi.Json

/**
 * success defaults to false, so a reply lacking that key reads as unsuccessful; every other field
 * stays null when absent.
 */
data class ImagemOsUploadResponseDto(
    @Json(name = "success") val success: Boolean = false,
    @Json(name = "photo_id") val photo_id: String? = null,
    @Json(name = "os_number") val os_number: String? = null,
    @Json(name = "photo_url") val photo_url: String? = null,
    @Json(name = "description") val description: String? = null,
    @Json(name = "linked_ticket_code") val linked_ticket_code: String? = null,
    @Json(name = "gestao_status") val gestao_status: String? = null,
    @Json(name = "created_at") val created_at: String? = null,
    @Json(name = "error") val error: String? = null,
    @Json(name = "code") val code: String? = null
)
