package com.example.ui.screens

/**
 * Always returns null, whatever the item.
 */
private object CleidIANullItemsLambda : (Any?) -> Nothing? {
    override fun invoke(value: Any?): Nothing? = null
}
