package com.example.ui.screens

/**
 * Maps a list index to the key of the item at that index; throws if the index is out of range.
 */
private class CleidIAItemsKeyLookup(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
