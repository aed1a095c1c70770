package com.example.data.model

/**
 * The core Service Order representation.
 * Stores client, service module, state, and specific details for printers or couriers.
 */
data class ServiceOrder(
    val id: Long = 0,
    val osNumber: String,
    val orderIndex: Int,  // Position in the routing queue
    val moduleType: String, // ServiceModuleType.name
    val status: String,     // OrderStatus.name
    
    // Common Client & Environment Details
    val clientName: String,
    val clientEnvironment: String = "",
    val clientContact: String = "", // Direct contact in the building/environment
    val clientDocument: String = "", // Client CPF/CNPJ
    val clientAddress: String,
    val clientPhone: String = "", // Client contact phone
    val clientLatitude: Double = -3.103995,
    val clientLongitude: Double = -59.995458,
    val addressCode: String = "", // Client address code
    val scheduledTime: String = "08:30",
    val priority: String = Priority.MEDIUM.name,

    // Printer specific fields
    val printerBrand: String = "",
    val printerModel: String = "",
    val printerSerial: String = "",
    val reportedIssue: String = "",
    
    // Visit data
    val pageCounterMono: Int = 0,
    val pageCounterColor: Int = 0,
    val partsReplaced: String = "",

    // Delivery specific fields
    val packageDescription: String = "",
    val recipientContact: String = "",
    
    // Logistics / Odometer & Transit Clock
    val transitStartTime: Long? = null,
    val transitEndTime: Long? = null,
    val transitDurationSeconds: Long = 0,
    val transitDistanceKm: Double = 0.0,
    val initialKm: Double = 0.0,
    val finalKm: Double = 0.0,
    val kmPhotoUri: String? = null, // String representation of a Uri
    val finalKmPhotoUri: String? = null,
    
    // Service Logistics / Performing Execution Clocks
    val serviceStartTime: Long? = null,
    val serviceEndTime: Long? = null,
    val serviceDurationSeconds: Long = 0,
    val technicalNotes: String = "",
    val completionPhotoUri: String? = null,
    val resolutionDescription: String = "", 
    
    // Client Signature
    val customerSignatureSvg: String? = null,
    val customerSignerName: String = "",
    val customerSignerDocument: String = "",
    val customerSignerEmail: String = "",
    val selectedResultCode: String = "",
    val isFinalizeQueued: Boolean = false,

    // Dynamic fields from the API
    val clientCode: String = "",
    val district: String = "",       // bairro
    val city: String = "",
    val uf: String = "",
    val serviceType: String = "",
    val statusDescription: String = "",
    val group: String = "",
    val isDesignated: Boolean = false,

    // Lifecycle state fields from API
    val statusId: Int? = null,                        // Initial status from the server
    val estado: String = "aguardando_inicio",         // Lifecycle state
    val paralisado: Boolean = false,                  // Order is paused
    val paralisadoMotivo: String? = null,             // Pause reason
    val deslocamentoIniciadoAt: String? = null,       // Timestamp stored as String
    val atendimentoIniciadoAt: String? = null,
    val finalizadoAt: String? = null,

    // Technical Support Paralysis & Tickets
    val isPausedBySupport: Boolean = false,
    val isSuspendedByBackoffice: Boolean = false,
    val supportCategory: String = "",
    val supportDescription: String = "",
    val supportPhotoUri: String? = null,
    val supportPhotoRemoteUrl: String? = null,
    val supportRequestedAt: Long? = null,
    val supportTicketStatus: String = SupportTicketStatus.NONE.name,
    val supportTicketRemoteId: String? = null,
    val supportTicketCode: String? = null,

    // OS chat state
    val backofficeAssumiu: Boolean = false,
    val seniorNome: String? = null,
    val ultimaMensagemId: String? = null,
    val naoLidas: Int = 0,

    // Remote sync status
    val isSynced: Boolean = false,
    val updatedAt: Long = System.currentTimeMillis()
) {
    // Enums are stored by name, so an unknown or renamed value in status falls back to PENDING
    // instead of throwing; a typo reads as a pending order.
    val statusEnum: OrderStatus
        get() = try {
            // valueOf matches the exact constant name and is case-sensitive, so "pending" also
            // lands in the fallback.
            OrderStatus.valueOf(status)
        } catch (e: Exception) {
            OrderStatus.PENDING
        }
        
    // An unrecognized moduleType is treated as a printer technician order, so printer fields are
    // read even for records written with another module name.
    val moduleEnum: ServiceModuleType
        get() = try {
            // Catching Exception here also covers IllegalArgumentException from an empty string,
            // so a default-constructed moduleType never throws.
            ServiceModuleType.valueOf(moduleType)
        } catch (e: Exception) {
            ServiceModuleType.TECHNICIAN_PRINTER
        }
        
    // Same fallback rule as priority's default: anything unparseable reads as MEDIUM, matching the
    // constructor default.
    val priorityEnum: Priority
        get() = try {
            Priority.valueOf(priority)
        } catch (e: Exception) {
            Priority.MEDIUM
        }
        
    // A missing or unknown ticket status reads as NONE, so the order looks as if it has no support
    // ticket even when supportTicketRemoteId is set.
    val supportTicketStatusEnum: SupportTicketStatus
        get() = try {
            // Renaming a SupportTicketStatus constant silently resets every stored ticket to NONE
            // on read, since the name string is what gets persisted.
            SupportTicketStatus.valueOf(supportTicketStatus)
        } catch (e: Exception) {
            SupportTicketStatus.NONE
        }
}
