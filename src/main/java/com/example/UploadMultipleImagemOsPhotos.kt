package com.example

import com.example.data.repository.ImagemOsUploadResult
import com.example.ui.viewmodel.FieldServiceViewModel

/**
 * Result wraps the whole batch, and onProgress receives two counts, all passed straight to the
 * view model.
 */
private suspend fun uploadMultipleImagemOsPhotos(
    viewModel: FieldServiceViewModel,
    osId: String,
    photoUris: List<String>,
    tipo: String,
    cargoFuncao: String,
    onProgress: (Int, Int) -> Unit
): Result<List<ImagemOsUploadResult>> {
    return viewModel.uploadMultipleImagemOsPhotos(osId, photoUris, tipo, cargoFuncao, onProgress)
}
