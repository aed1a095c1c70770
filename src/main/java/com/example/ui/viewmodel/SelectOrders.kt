package com.example.ui.viewmodel

import com.example.data.model.ServiceModuleType
import com.example.data.model.ServiceOrder

private fun selectOrders(
    selectedModuleType: ServiceModuleType,
    technicianPrinterOrders: List<ServiceOrder>,
    allOrders: List<ServiceOrder>
) = if (selectedModuleType == ServiceModuleType.TECHNICIAN_PRINTER) {
    technicianPrinterOrders
} else {
    allOrders
}
