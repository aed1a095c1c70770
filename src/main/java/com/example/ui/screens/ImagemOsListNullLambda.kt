package com.example.ui.screens

/**
 * Returns null for any item, for callers that need no content type.
 */
private object ImagemOsListNullLambda : (Any) -> Nothing? {
    override fun invoke(
        item: Any,
    ): Nothing? = null
}
