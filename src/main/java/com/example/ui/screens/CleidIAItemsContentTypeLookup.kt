package com.example.ui.screens

/**
 * Maps a list index to the content type of the item at that index; the index must be within the
 * list.
 */
private class CleidIAItemsContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
