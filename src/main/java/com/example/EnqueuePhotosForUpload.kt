package com.example

import com.example.ui.viewmodel.FieldServiceViewModel

/**
 * Returns what the view model's enqueue call returns, unchanged; queues the photos instead of
 * uploading them here.
 */
private suspend fun enqueuePhotosForUpload(
    viewModel: FieldServiceViewModel,
    osId: String,
    photoUris: List<String>,
    tipo: String,
    cargoFuncao: String
): List<String> {
    return viewModel.enqueuePhotosForUpload(osId, photoUris, tipo, cargoFuncao)
}
