/*
 * Selects between the printer technician module and the driver delivery module.
 */
package com.example.data.model

enum class ServiceModuleType {
    TECHNICIAN_PRINTER,
    DRIVER_DELIVERY
}
