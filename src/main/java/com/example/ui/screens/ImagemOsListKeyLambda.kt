package com.example.ui.screens

import com.example.data.model.ServiceOrder

/**
 * Maps a list index to the key of the order at that index.
 */
private class ImagemOsListKeyLambda(
    private val key: (ServiceOrder) -> Any,
    private val items: List<ServiceOrder>,
) : (Int) -> Any {
    override fun invoke(
        index: Int,
    ): Any = key(items[index])
}
