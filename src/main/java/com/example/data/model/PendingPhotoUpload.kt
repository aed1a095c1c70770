/*
 * Describes one photo upload record tied to an order number and a local file path, tracking
 * status, retry count, error text, HTTP code and remote URL.
 */
package com.example.data.model

data class PendingPhotoUpload(
    val id: String,
    val osNumber: String,
    val localFilePath: String,
    val description: String = "",
    val tipo: String = "imagem_os",
    val clientTs: String,
    val lat: Double? = null,
    val lng: Double? = null,
    val status: String = STATUS_PENDING, // PENDING, UPLOADING, FAILED, COMPLETED
    val errorMessage: String? = null,
    val retryCount: Int = 0,
    val createdAt: Long = System.currentTimeMillis(),
    val updatedAt: Long = System.currentTimeMillis(),
    val httpStatusCode: Int? = null,
    val remotePhotoUrl: String? = null
) {
    /**
     * New records start at STATUS_PENDING; createdAt and updatedAt read the clock separately, so
     * they can differ slightly.
     */
    companion object {
        const val STATUS_PENDING = "PENDING"
        const val STATUS_UPLOADING = "UPLOADING"
        const val STATUS_FAILED = "FAILED"
        const val STATUS_COMPLETED = "COMPLETED"
    }
}
