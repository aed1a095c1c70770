package com.example

import com.example.data.remote.ImagemOsPhotoItemDto
import com.example.ui.viewmodel.FieldServiceViewModel

/**
 * Returns the photo list for osId exactly as the view model gives it.
 */
private suspend fun fetchPhotos(
    viewModel: FieldServiceViewModel,
    osId: String
): List<ImagemOsPhotoItemDto> {
    return viewModel.fetchImagemOsPhotos(osId)
}
