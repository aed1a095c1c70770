/*
 * Immutable value pairing a success flag with a photo id, URL, linked ticket code and status that
 * may each be null, plus a non-null description and message.
 */
package com.example.data.repository

data class ImagemOsUploadResult(
    val success: Boolean,
    val photoId: String?,
    val photoUrl: String?,
    val description: String,
    val linkedTicketCode: String?,
    val gestaoStatus: String?,
    val message: String
)
