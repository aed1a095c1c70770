package com.example.ui.screens

/**
 * Same index-to-content-type mapping as CleidIAItemsContentTypeLookup, for a second item list.
 */
private class CleidIASecondItemsContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
