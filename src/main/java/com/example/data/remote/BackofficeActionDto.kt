/*
 * Holds one action to apply to an order, with default operator name and empty notes.
 */
package com.example.data.remote

data class BackofficeActionDto(
    val orderId: Long,
    val action: String,
    val operatorName: String = "Backoffice N2",
    val notes: String = ""
)
