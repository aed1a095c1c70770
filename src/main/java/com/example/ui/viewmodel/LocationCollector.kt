package com.example.ui.viewmodel

import com.example.data.auth.GestaoPermissions
import com.example.location.LocationState
import kotlinx.coroutines.flow.FlowCollector

private class LocationCollector(
    private val viewModel: FieldServiceViewModel
) : FlowCollector<LocationState> {
    override suspend fun emit(value: LocationState) {
        // A zero latitude or longitude is treated as no fix and is not recorded.
        if (value.latitude == 0.0 || value.longitude == 0.0) return
        // Skips recording unless the "rastreamento" resource is granted in the current
        // permissions.
        if ((viewModel.accessControl.permissions.value as GestaoPermissions).recurso("rastreamento").not()) return
        
        val orderId = viewModel._selectedOrderId.value
        // With no selected order, or none found for the id, the point is recorded without an OS
        // number.
        val currentOrder = if (orderId != null) viewModel.repository.getOrderByIdDirect(orderId) else null
        viewModel.repository.recordLocation(
            value.latitude,
            value.longitude,
            value.speedKmh,
            value.accuracy,
            currentOrder?.osNumber
        )
    }
}
