package com.example.ui.screens

import androidx.compose.runtime.MutableState

import com.example.data.model.ServiceOrder
import com.example.data.remote.ImagemOsPhotoItemDto
import com.example.data.repository.ImagemOsUploadResult

/**
 * Enfileira as fotos selecionadas quando há fila de envio; senão envia diretamente e recarrega o histórico.
 */
suspend fun uploadImagemOsPhotos(
    onEnqueuePhotos: (suspend (String, List<String>, String, String) -> List<String>)?,
    order: ServiceOrder,
    tipoChosen: String,
    onUploadPhotos: suspend (String, List<String>, String, String, (Int, Int) -> Unit) -> Result<List<ImagemOsUploadResult>>,
    onFetchPhotos: suspend (String) -> List<ImagemOsPhotoItemDto>,
    isUploading: MutableState<Boolean>,
    selectedPhotos: MutableState<List<String>>,
    description: MutableState<String>,
    feedbackMessage: MutableState<String>,
    photosHistory: MutableState<List<ImagemOsPhotoItemDto>>
) {
    // The flag stays true until a return; it resets on both paths, but an exception escaping
    // onUploadPhotos or onFetchPhotos would leave it true.
    isUploading.value = true
    // With a queue present, direct upload and history reload are skipped entirely.
    if (onEnqueuePhotos != null) {
        try {
            onEnqueuePhotos.invoke(order.osNumber, selectedPhotos.value, description.value, tipoChosen)
            // Selection and description are cleared only after enqueue returns; on a thrown
            // exception they are kept so the user can retry.
            selectedPhotos.value = emptyList()
            description.value = ""
            feedbackMessage.value = "Fotos adicionadas à fila de envio."
        } catch (e: Exception) {
            feedbackMessage.value = e.message ?: "Não foi possível ler a foto."
        }
        isUploading.value = false
        return
    }
    // The progress callback ignores its counts, so no per-photo progress is shown.
    val result = onUploadPhotos(
        order.osNumber,
        selectedPhotos.value,
        description.value,
        tipoChosen
    ) { _, _ -> }
    if (result.isFailure) {
        feedbackMessage.value = "Falha no envio: ${result.exceptionOrNull()?.message}"
    } else {
        selectedPhotos.value = emptyList()
        description.value = ""
        feedbackMessage.value = "Fotos enviadas com sucesso ao Gestão."
        // History is refetched only on success, keeping the old list after a failure.
        photosHistory.value = onFetchPhotos(order.osNumber)
    }
    isUploading.value = false
}
