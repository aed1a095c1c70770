package com.example.data.model

/**
 * ═══════════════════════════════════════════════════════════════════════════════
 * PrinterCatalogItem.kt — Modelo de dados para catálogo de impressoras
 * ═══════════════════════════════════════════════════════════════════════════════
 */
data class PrinterCatalogItem(
    val marca: String,
    val modelo: String,
    val tipo: String,
    val segmento: String,
    val suprimentos: List<String>,
    val errosComuns: List<String>
)
