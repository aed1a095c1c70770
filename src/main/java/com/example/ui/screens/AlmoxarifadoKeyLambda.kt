package com.example.ui.screens

/**
 * Maps a list index to the caller's key for the item at that index.
 */
private class AlmoxarifadoKeyLambda(private val key: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(
        index: Int,
    ): Any? =
        key(
            items[index]
        )
}
