package com.example

import com.example.data.repository.ImagemOsUploadResult
import com.example.ui.viewmodel.FieldServiceViewModel

/**
 * Single-photo upload; failure comes back inside the Result, so callers must check it rather than
 * catch.
 */
private suspend fun uploadImagemOsPhoto(
    viewModel: FieldServiceViewModel,
    osId: String,
    photoUri: String,
    tipo: String,
    cargoFuncao: String
): Result<ImagemOsUploadResult> {
    return viewModel.uploadImagemOsPhoto(osId, photoUri, tipo, cargoFuncao)
}
