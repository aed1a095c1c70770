package com.example.ui.screens

import com.example.data.model.ServiceOrder

/**
 * Maps a list index to the content type of the order at that index.
 */
private class ImagemOsListContentTypeLambda(
    private val contentType: (ServiceOrder) -> Any?,
    private val items: List<ServiceOrder>,
) : (Int) -> Any? {
    override fun invoke(
        index: Int,
    ): Any? = contentType(items[index])
}
