package com.example.data.model

/**
 * Requisição de peça / falta de peça para entregar ao cliente no endereço.
 */
data class AlmoxarifadoItem(
    val id: Long = 0,
    val osNumber: String,                   // Número da OS
    val clientName: String,                 // Razão Social
    val clientDepartment: String = "",      // Departamento / Setor
    val equipmentModel: String = "",        // Modelo do equipamento
    val equipmentSerial: String = "",       // Número de série do patrimônio
    val partName: String,                   // Nome da Peça/Item
    val partCode: String = "",              // Código / SKU da Peça
    val quantity: Int = 1,                  // Qtde de itens para a O.S
    val unit: String = "UN",                // Unidade (padrão UN)
    val status: String = STATUS_PENDENTE,   // Estado da Entrega
    val requesterTechnician: String = "Técnico de Campo", // Nome do Técnico requisitante
    val receiverName: String? = null,       // Nome por extenso do recebedor
    val receiverDocument: String? = null,   // Documento do recebedor
    val signatureSvg: String? = null,       // Desenhos do Canvas da assinatura (formato SVG path string)
    val receivedAt: Long? = null,           // Timestamp da entrega confirmada
    val requestDate: String = "",           // Dia de requisição
    val urgency: String = "NORMAL",         // Urgência (padrão NORMAL)
    val notes: String = ""                 // Observações operacionais
) {
    /**
     * Status is a plain string, not an enum, so any value other than these two constants passes
     * the type check. New items start as PENDENTE, and the receiver, signature and receivedAt
     * fields stay null until delivery is confirmed.
     */
    companion object {
        /**
         * Default for status; comparisons must match this exact uppercase text.
         */
        const val STATUS_PENDENTE = "PENDENTE"
        /**
         * Receiver name, document, signature and receivedAt are the fields expected to be filled
         * once this status is set.
         */
        const val STATUS_RECEBIDO = "RECEBIDO"
    }
}
