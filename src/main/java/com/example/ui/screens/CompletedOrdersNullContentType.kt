package com.example.ui.screens

/**
 * Returns null for every item, so all completed rows share one content type.
 */
private data object CompletedOrdersNullContentType : (Any?) -> Nothing? {
    override fun invoke(
        p1: Any?,
    ): Nothing? =
        null
}
