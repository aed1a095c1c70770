package com.example.ui.screens

import androidx.compose.runtime.MutableState
import com.example.data.remote.ResultCodeItemDto

// Small private helpers that write a new value into a screen state holder,
// used by the workflow screen and its result-code dialog.

private fun setTechnicianWorkflowText30(state: MutableState<String>, text: String) {
    // Assigning value is what Compose observes, so every composable reading this state recomposes
    // with the new text.
    state.value = text
}

private fun setTechnicianWorkflowText33(state: MutableState<String>, text: String) {
    state.value = text
}

private fun setTechnicianWorkflowText36(state: MutableState<String>, text: String) {
    state.value = text
}

private fun setTechnicianWorkflowText42(state: MutableState<String>, text: String) {
    state.value = text
}

private fun setTechnicianWorkflowText45(state: MutableState<String>, text: String) {
    state.value = text
}

private fun setTechnicianWorkflowText48(state: MutableState<String>, text: String) {
    state.value = text
}

private fun setTechnicianWorkflowText51(state: MutableState<String>, text: String) {
    state.value = text
}

private fun setTechnicianWorkflowText54(state: MutableState<String>, text: String) {
    state.value = text
}

private fun setTechnicianWorkflowText57(state: MutableState<String>, text: String) {
    state.value = text
}

private fun setTechnicianWorkflowText63(state: MutableState<String>, text: String) {
    state.value = text
}

/**
 * The state holds the list reference it is given, and Compose sees only this assignment, so later
 * changes made inside that same list never trigger recomposition; pass a new list instead.
 */
private fun setSelectResultCodeList168(state: MutableState<List<ResultCodeItemDto>>, list: List<ResultCodeItemDto>) {
    state.value = list
}

private fun setSelectResultCodeText171(state: MutableState<String>, text: String) {
    state.value = text
}

private fun setSelectResultCodeText174(state: MutableState<String>, text: String) {
    state.value = text
}

private fun setSelectResultCodeText177(state: MutableState<String>, text: String) {
    state.value = text
}
