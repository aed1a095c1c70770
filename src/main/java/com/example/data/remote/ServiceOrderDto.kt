/*
 * Holds one service order record as a plain data class, pairing order fields with client,
 * scheduling, printer and package details, and gaining generated equality, copy and toString.
 */
package com.example.data.remote

/**
 * Only clientEnvironment has a default, so callers may omit it; every other nullable field must
 * still be passed. Status, priority and scheduledTime stay raw strings with no parsing here.
 */
data class ServiceOrderDto(
    val id: Long,
    val osNumber: String,
    val orderIndex: Int,
    val moduleType: String,
    val status: String,
    val clientName: String,
    val clientEnvironment: String? = null,
    val clientDocument: String?,
    val clientAddress: String,
    val clientPhone: String?,
    val clientLatitude: Double?,
    val clientLongitude: Double?,
    val scheduledTime: String?,
    val priority: String?,
    val printerBrand: String?,
    val printerModel: String?,
    val printerSerial: String?,
    val reportedIssue: String?,
    val packageDescription: String?,
    val recipientContact: String?
)
