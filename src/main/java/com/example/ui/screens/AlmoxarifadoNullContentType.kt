package com.example.ui.screens

/**
 * Returns null for every item, so all rows share one content type.
 */
private data object AlmoxarifadoNullContentType : (Any?) -> Nothing? {
    override fun invoke(
        p1: Any?,
    ): Nothing? =
        null
}
