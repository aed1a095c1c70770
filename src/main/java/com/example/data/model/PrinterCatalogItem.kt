package com.example.data.model

/**
 * ═══════════════════════════════════════════════════════════════════════════════
 * PrinterCatalogItem.kt — Modelo de dados para catálogo de impressoras
 * ═══════════════════════════════════════════════════════════════════════════════
 */
data class PrinterCatalogItem(
    val brand: String,
    val model: String,
    val technology: String,
    val segment: String,
    val commonConsumables: List<String>,
    val commonErrors: List<String>
)
