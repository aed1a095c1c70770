package com.example.ui.screens

/**
 * Same index-to-key mapping as CleidIAItemsKeyLookup, used for a second item list.
 */
private class CleidIASecondItemsKeyLookup(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
