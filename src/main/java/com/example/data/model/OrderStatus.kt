package com.example.data.model

/**
 * Order lifecycle; CANCELLED and COMPLETED are distinct end states.
 */
enum class OrderStatus {
    PENDING,
    IN_TRANSIT,     // Técnico a caminho do cliente
    IN_SERVICE,     // Serviço em execução
    COMPLETED,      // Concluído/Assinado
    CANCELLED       // Cancelado
}
