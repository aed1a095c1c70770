package com.example.ui.screens

import androidx.compose.runtime.MutableState
import com.example.data.model.PrinterCatalogItem

/**
 * Click handler for one catalog entry: stores its display name and closes the picker.
 */
private class ModelPickerSelection(
    private val item: PrinterCatalogItem,
    private val selectedModel: MutableState<String>,
    private val showModelPickerDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // The stored value is brand and model joined by one space, e.g. "Acme X1".
        selectedModel.value = "${item.brand} ${item.model}"
        showModelPickerDialog.value = false
    }
}
