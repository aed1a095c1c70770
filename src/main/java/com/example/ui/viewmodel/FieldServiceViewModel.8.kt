package com.example.ui.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.data.model.PendingPhotoUpload
import com.example.data.remote.AlmoxCartaoDto
import com.example.data.remote.ImagemOsPhotoItemDto
import com.example.data.repository.FieldServiceRepository
import com.example.location.LocationState
import com.example.location.LocationTracker
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class FieldServiceViewModel(application: Application) : AndroidViewModel(application) {

    internal var pendingDevicePollingJob: Job? = null

    private var serviceTimerJob: Job? = null
    private var transitTimerJob: Job? = null

    private var chatPollingJob: Job? = null
    private var permissionsPollingJob: Job? = null
    private var telemetryJob: Job? = null

    val repository: FieldServiceRepository
    private val locationTracker: LocationTracker
    private val locationState: StateFlow<LocationState>

    // === Photo Upload (fila offline) ===

    // Falls back to an empty list when the remote fetch fails.
    suspend fun fetchImagemOsPhotos(osNumber: String): List<ImagemOsPhotoItemDto> = repository.fetchImagemOsPhotos(osNumber).getOrDefault(emptyList())

    /**
     * A Flow is returned rather than a list, so observers see the queue change as uploads
     * progress, are retried or are cleared.
     */
    fun getPendingPhotosFlow(osNumber: String): Flow<List<PendingPhotoUpload>> = repository.getPendingPhotosFlow(osNumber)
    fun getAllPendingPhotosFlow(): Flow<List<PendingPhotoUpload>> = repository.getAllPendingPhotosFlow()

    suspend fun enqueuePhotosForUpload(
        osNumber: String,
        photoUris: List<String>,
        description: String = "",
        tipo: String = "imagem_os"
    ): List<String> {
        // Latitude and longitude are read once from the current location snapshot, so every photo
        // in this batch gets the same coordinates, whatever the last known fix was at the moment
        // of enqueueing.
        return repository.enqueueMultiplePhotoUploads(
            osNumber = osNumber,
            photoUris = photoUris,
            description = description,
            tipo = tipo,
            latitude = locationState.value.latitude,
            longitude = locationState.value.longitude
        )
    }

    /**
     * Runs in viewModelScope and returns at once; the caller gets no result, and the work is
     * cancelled if the ViewModel is cleared first.
     */
    fun retryPhotoUpload(photoId: String) {
        viewModelScope.launch { repository.retryPhotoUpload(photoId) }
    }

    fun clearCompletedPhotos(osNumber: String) {
        viewModelScope.launch { repository.clearCompletedPhotos(osNumber) }
    }

    fun deletePendingPhoto(photoId: String) {
        viewModelScope.launch { repository.deletePendingPhoto(photoId) }
    }

    // === Almoxarifado (Peças) ===

    fun confirmPartReceipt(
        ids: List<Long>,
        receiverName: String,
        receiverDoc: String,
        signatureSvg: String,
        onComplete: () -> Unit = {}
    ) {
        // onComplete runs only after confirmPartReceipt returns normally; if it throws, the
        // callback is skipped.
        viewModelScope.launch {
            repository.confirmPartReceipt(ids, receiverName, receiverDoc, signatureSvg)
            onComplete()
        }
    }

    /**
     * carregadoUmaVez separates "not loaded yet" from "loaded but empty", since both have empty
     * lists.
     */
    data class AlmoxUiState(
        val carregando: Boolean = false,
        val carregadoUmaVez: Boolean = false,
        val aRetirar: List<AlmoxCartaoDto> = emptyList(),
        val retirados: List<AlmoxCartaoDto> = emptyList(),
        val erro: String? = null
    )

    /**
     * Every background job and location tracking stop here; a job started without being stored in
     * one of these fields would outlive the screen.
     */
    override fun onCleared() {
        super.onCleared()
        locationTracker.stopTracking()
        transitTimerJob?.cancel()
        serviceTimerJob?.cancel()
        chatPollingJob?.cancel()
        telemetryJob?.cancel()
        permissionsPollingJob?.cancel()
        pendingDevicePollingJob?.cancel()
    }
}
