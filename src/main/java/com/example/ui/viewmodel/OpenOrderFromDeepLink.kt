package com.example.ui.viewmodel

private suspend fun FieldServiceViewModel.openOrderFromDeepLink(
    osNumber: String?,
    ticketId: String?,
    ticketCode: String?
) {
    // The OS number takes priority; ticket matching runs only when it is blank or finds no order.
    val order = when {
        !osNumber.isNullOrBlank() -> repository.getOrderByOsNumberDirect(osNumber)
        else -> null
    } ?: if (!ticketId.isNullOrBlank() || !ticketCode.isNullOrBlank()) {
        // Fall back to matching the support ticket when no order has the given OS number
        repository.getAllOrdersDirect().firstOrNull { order ->
            (!ticketId.isNullOrBlank() && order.supportTicketRemoteId == ticketId) ||
                (!ticketCode.isNullOrBlank() && order.supportTicketCode.equals(ticketCode, ignoreCase = true))
        }
    } else {
        null
    }

    // When nothing matches, the current selection is left unchanged.
    order?.let {
        selectOrder(it.id)
    }
}
