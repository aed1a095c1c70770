package com.example.ui.screens

/**
 * Always returns null for any item, like CleidIANullItemsLambda.
 */
private object CleidIASecondNullItemsLambda : (Any?) -> Nothing? {
    override fun invoke(value: Any?): Nothing? = null
}
