package com.example.data.local

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteStatement
import com.example.data.model.ServiceOrder
import kotlinx.coroutines.flow.Flow

/**
 * The suppressions silence warnings caused by the underscore naming and the long chain of
 * positional temporaries below. They do not change behaviour.
 */
@Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_NULLABLE",
    "RemoveRedundantCallsOfConversionMethods")
/**
 * Room DAO implementation over the service_orders table. All reads go through the RoomDatabase
 * passed in, and this class keeps no state of its own.
 */
public class ServiceOrderDao_Impl(
    private val __db: RoomDatabase,
) : ServiceOrderDao {
    /**
     * Returns a cold Flow that runs the query once per collection and again each time Room reports
     * a write to service_orders. Every emission is a new, complete list, never a diff.
     */
    override fun getAllOrders(): Flow<List<ServiceOrder>> {
        // SELECT * means the result shape follows the table, so every column looked up by name
        // below must exist in the table. A row with a larger updatedAt comes first. Rows with
        // equal updatedAt have no guaranteed relative order and may swap between emissions.
        val _sql: String = "SELECT * FROM service_orders ORDER BY updatedAt DESC"
        // The false flag runs the read outside a transaction. The table array is the invalidation
        // set: only writes to service_orders re-trigger this query. A write to any other table,
        // even one logically related, will not refresh the list.
        return createFlow(this.__db, false, arrayOf("service_orders")) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            // The try/finally exists so the prepared statement is closed on every path, including
            // when a column lookup throws or a row fails to map.
            try {
                // Column positions are resolved by name once, before any row is stepped, and then
                // reused for every row. If a column is renamed or dropped in the table,
                // getColumnIndexOrThrow fails here, before any ServiceOrder is built, so the Flow
                // errors instead of emitting partial data.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfOsNumber: Int = getColumnIndexOrThrow(_stmt, "osNumber")
                val _columnIndexOfOrderIndex: Int = getColumnIndexOrThrow(_stmt, "orderIndex")
                val _columnIndexOfModuleType: Int = getColumnIndexOrThrow(_stmt, "moduleType")
                val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
                val _columnIndexOfClientName: Int = getColumnIndexOrThrow(_stmt, "clientName")
                val _columnIndexOfClientEnvironment: Int = getColumnIndexOrThrow(_stmt,
                    "clientEnvironment")
                val _columnIndexOfClientContact: Int = getColumnIndexOrThrow(_stmt,
                    "clientContact")
                val _columnIndexOfClientDocument: Int = getColumnIndexOrThrow(_stmt,
                    "clientDocument")
                val _columnIndexOfClientAddress: Int = getColumnIndexOrThrow(_stmt, "clientAddress")
                val _columnIndexOfClientPhone: Int = getColumnIndexOrThrow(_stmt, "clientPhone")
                val _columnIndexOfClientLatitude: Int = getColumnIndexOrThrow(_stmt,
                    "clientLatitude")
                val _columnIndexOfClientLongitude: Int = getColumnIndexOrThrow(_stmt,
                    "clientLongitude")
                val _columnIndexOfAddressCode: Int = getColumnIndexOrThrow(_stmt, "addressCode")
                val _columnIndexOfScheduledTime: Int = getColumnIndexOrThrow(_stmt, "scheduledTime")
                val _columnIndexOfPriority: Int = getColumnIndexOrThrow(_stmt, "priority")
                val _columnIndexOfPrinterBrand: Int = getColumnIndexOrThrow(_stmt, "printerBrand")
                val _columnIndexOfPrinterModel: Int = getColumnIndexOrThrow(_stmt, "printerModel")
                val _columnIndexOfPrinterSerial: Int = getColumnIndexOrThrow(_stmt, "printerSerial")
                val _columnIndexOfReportedIssue: Int = getColumnIndexOrThrow(_stmt, "reportedIssue")
                val _columnIndexOfPageCounterMono: Int = getColumnIndexOrThrow(_stmt,
                    "pageCounterMono")
                val _columnIndexOfPageCounterColor: Int = getColumnIndexOrThrow(_stmt,
                    "pageCounterColor")
                val _columnIndexOfPartsReplaced: Int = getColumnIndexOrThrow(_stmt, "partsReplaced")
                val _columnIndexOfPackageDescription: Int = getColumnIndexOrThrow(_stmt,
                    "packageDescription")
                val _columnIndexOfRecipientContact: Int = getColumnIndexOrThrow(_stmt,
                    "recipientContact")
                val _columnIndexOfTransitStartTime: Int = getColumnIndexOrThrow(_stmt,
                    "transitStartTime")
                val _columnIndexOfTransitEndTime: Int = getColumnIndexOrThrow(_stmt,
                    "transitEndTime")
                val _columnIndexOfTransitDurationSeconds: Int = getColumnIndexOrThrow(_stmt,
                    "transitDurationSeconds")
                val _columnIndexOfTransitDistanceKm: Int = getColumnIndexOrThrow(_stmt,
                    "transitDistanceKm")
                val _columnIndexOfInitialKm: Int = getColumnIndexOrThrow(_stmt, "initialKm")
                val _columnIndexOfFinalKm: Int = getColumnIndexOrThrow(_stmt, "finalKm")
                val _columnIndexOfKmPhotoUri: Int = getColumnIndexOrThrow(_stmt, "kmPhotoUri")
                val _columnIndexOfFinalKmPhotoUri: Int = getColumnIndexOrThrow(_stmt,
                    "finalKmPhotoUri")
                val _columnIndexOfServiceStartTime: Int = getColumnIndexOrThrow(_stmt,
                    "serviceStartTime")
                val _columnIndexOfServiceEndTime: Int = getColumnIndexOrThrow(_stmt,
                    "serviceEndTime")
                val _columnIndexOfServiceDurationSeconds: Int = getColumnIndexOrThrow(_stmt,
                    "serviceDurationSeconds")
                val _columnIndexOfTechnicalNotes: Int = getColumnIndexOrThrow(_stmt, "technicalNotes")
                val _columnIndexOfCompletionPhotoUri: Int = getColumnIndexOrThrow(_stmt,
                    "completionPhotoUri")
                val _columnIndexOfResolutionDescription: Int = getColumnIndexOrThrow(_stmt,
                    "resolutionDescription")
                val _columnIndexOfCustomerSignatureSvg: Int = getColumnIndexOrThrow(_stmt,
                    "customerSignatureSvg")
                val _columnIndexOfCustomerSignerName: Int = getColumnIndexOrThrow(_stmt,
                    "customerSignerName")
                val _columnIndexOfCustomerSignerDocument: Int = getColumnIndexOrThrow(_stmt,
                    "customerSignerDocument")
                val _columnIndexOfCustomerSignerEmail: Int = getColumnIndexOrThrow(_stmt,
                    "customerSignerEmail")
                val _columnIndexOfSelectedResultCode: Int = getColumnIndexOrThrow(_stmt,
                    "selectedResultCode")
                val _columnIndexOfIsFinalizeQueued: Int = getColumnIndexOrThrow(_stmt,
                    "isFinalizeQueued")
                val _columnIndexOfClientCode: Int = getColumnIndexOrThrow(_stmt, "clientCode")
                val _columnIndexOfDistrict: Int = getColumnIndexOrThrow(_stmt, "district")
                val _columnIndexOfCity: Int = getColumnIndexOrThrow(_stmt, "city")
                val _columnIndexOfUf: Int = getColumnIndexOrThrow(_stmt, "uf")
                val _columnIndexOfServiceType: Int = getColumnIndexOrThrow(_stmt, "serviceType")
                val _columnIndexOfStatusDescription: Int = getColumnIndexOrThrow(_stmt,
                    "statusDescription")
                // The column name is passed as a plain string, so a name that is also an SQL
                // keyword needs no quoting for this lookup.
                val _columnIndexOfGroup: Int = getColumnIndexOrThrow(_stmt, "group")
                val _columnIndexOfIsDesignated: Int = getColumnIndexOrThrow(_stmt, "isDesignated")
                val _columnIndexOfStatusId: Int = getColumnIndexOrThrow(_stmt, "statusId")
                val _columnIndexOfEstado: Int = getColumnIndexOrThrow(_stmt, "estado")
                val _columnIndexOfParalisado: Int = getColumnIndexOrThrow(_stmt, "paralisado")
                val _columnIndexOfParalisadoMotivo: Int = getColumnIndexOrThrow(_stmt,
                    "paralisadoMotivo")
                val _columnIndexOfDeslocamentoIniciadoAt: Int = getColumnIndexOrThrow(_stmt,
                    "deslocamentoIniciadoAt")
                val _columnIndexOfAtendimentoIniciadoAt: Int = getColumnIndexOrThrow(_stmt,
                    "atendimentoIniciadoAt")
                val _columnIndexOfFinalizadoAt: Int = getColumnIndexOrThrow(_stmt, "finalizadoAt")
                val _columnIndexOfIsPausedBySupport: Int = getColumnIndexOrThrow(_stmt,
                    "isPausedBySupport")
                val _columnIndexOfIsSuspendedByBackoffice: Int = getColumnIndexOrThrow(_stmt,
                    "isSuspendedByBackoffice")
                val _columnIndexOfSupportCategory: Int = getColumnIndexOrThrow(_stmt,
                    "supportCategory")
                val _columnIndexOfSupportDescription: Int = getColumnIndexOrThrow(_stmt,
                    "supportDescription")
                val _columnIndexOfSupportPhotoUri: Int = getColumnIndexOrThrow(_stmt,
                    "supportPhotoUri")
                val _columnIndexOfSupportPhotoRemoteUrl: Int = getColumnIndexOrThrow(_stmt,
                    "supportPhotoRemoteUrl")
                val _columnIndexOfSupportRequestedAt: Int = getColumnIndexOrThrow(_stmt,
                    "supportRequestedAt")
                val _columnIndexOfSupportTicketStatus: Int = getColumnIndexOrThrow(_stmt,
                    "supportTicketStatus")
                val _columnIndexOfSupportTicketRemoteId: Int = getColumnIndexOrThrow(_stmt,
                    "supportTicketRemoteId")
                val _columnIndexOfSupportTicketCode: Int = getColumnIndexOrThrow(_stmt,
                    "supportTicketCode")
                val _columnIndexOfBackofficeAssumiu: Int = getColumnIndexOrThrow(_stmt,
                    "backofficeAssumiu")
                val _columnIndexOfSeniorNome: Int = getColumnIndexOrThrow(_stmt, "seniorNome")
                val _columnIndexOfUltimaMensagemId: Int = getColumnIndexOrThrow(_stmt,
                    "ultimaMensagemId")
                val _columnIndexOfNaoLidas: Int = getColumnIndexOrThrow(_stmt, "naoLidas")
                val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "isSynced")
                val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
                // If the table is empty, the loop body never runs and the Flow emits an empty list
                // rather than null.
                val _result: MutableList<ServiceOrder> = mutableListOf()
                // Each step() advances to the next row and returns false after the last one.
                // Values must be read before the next step, because the statement holds only the
                // current row.
                while (_stmt.step()) {
                    val _item: ServiceOrder
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpOsNumber: String
                    _tmpOsNumber = _stmt.getText(_columnIndexOfOsNumber)
                    val _tmpOrderIndex: Int
                    // Integer columns are read as 64-bit and narrowed with toInt, which keeps only
                    // the low 32 bits. For example, a stored 4294967297 becomes 1, and 2147483648
                    // becomes -2147483648. Values written from Int fields always fit.
                    _tmpOrderIndex = _stmt.getLong(_columnIndexOfOrderIndex).toInt()
                    val _tmpModuleType: String
                    _tmpModuleType = _stmt.getText(_columnIndexOfModuleType)
                    val _tmpStatus: String
                    _tmpStatus = _stmt.getText(_columnIndexOfStatus)
                    val _tmpClientName: String
                    _tmpClientName = _stmt.getText(_columnIndexOfClientName)
                    val _tmpClientEnvironment: String
                    _tmpClientEnvironment = _stmt.getText(_columnIndexOfClientEnvironment)
                    val _tmpClientContact: String
                    _tmpClientContact = _stmt.getText(_columnIndexOfClientContact)
                    val _tmpClientDocument: String
                    _tmpClientDocument = _stmt.getText(_columnIndexOfClientDocument)
                    val _tmpClientAddress: String
                    _tmpClientAddress = _stmt.getText(_columnIndexOfClientAddress)
                    val _tmpClientPhone: String
                    _tmpClientPhone = _stmt.getText(_columnIndexOfClientPhone)
                    val _tmpClientLatitude: Double
                    // Coordinates are read as doubles, and no range check is applied here, so any
                    // stored value reaches the model unchanged.
                    _tmpClientLatitude = _stmt.getDouble(_columnIndexOfClientLatitude)
                    val _tmpClientLongitude: Double
                    _tmpClientLongitude = _stmt.getDouble(_columnIndexOfClientLongitude)
                    val _tmpAddressCode: String
                    _tmpAddressCode = _stmt.getText(_columnIndexOfAddressCode)
                    val _tmpScheduledTime: String
                    _tmpScheduledTime = _stmt.getText(_columnIndexOfScheduledTime)
                    val _tmpPriority: String
                    _tmpPriority = _stmt.getText(_columnIndexOfPriority)
                    val _tmpPrinterBrand: String
                    _tmpPrinterBrand = _stmt.getText(_columnIndexOfPrinterBrand)
                    val _tmpPrinterModel: String
                    _tmpPrinterModel = _stmt.getText(_columnIndexOfPrinterModel)
                    val _tmpPrinterSerial: String
                    _tmpPrinterSerial = _stmt.getText(_columnIndexOfPrinterSerial)
                    val _tmpReportedIssue: String
                    _tmpReportedIssue = _stmt.getText(_columnIndexOfReportedIssue)
                    val _tmpPageCounterMono: Int
                    _tmpPageCounterMono = _stmt.getLong(_columnIndexOfPageCounterMono).toInt()
                    val _tmpPageCounterColor: Int
                    _tmpPageCounterColor = _stmt.getLong(_columnIndexOfPageCounterColor).toInt()
                    val _tmpPartsReplaced: String
                    _tmpPartsReplaced = _stmt.getText(_columnIndexOfPartsReplaced)
                    val _tmpPackageDescription: String
                    _tmpPackageDescription = _stmt.getText(_columnIndexOfPackageDescription)
                    val _tmpRecipientContact: String
                    _tmpRecipientContact = _stmt.getText(_columnIndexOfRecipientContact)
                    // Nullable columns are tested with isNull first, because SQLite returns 0 from
                    // getLong for a NULL cell. Without the check, an unset time would read as 0
                    // and be indistinguishable from a real zero timestamp.
                    val _tmpTransitStartTime: Long?
                    if (_stmt.isNull(_columnIndexOfTransitStartTime)) {
                        _tmpTransitStartTime = null
                    } else {
                        _tmpTransitStartTime = _stmt.getLong(_columnIndexOfTransitStartTime)
                    }
                    val _tmpTransitEndTime: Long?
                    if (_stmt.isNull(_columnIndexOfTransitEndTime)) {
                        _tmpTransitEndTime = null
                    } else {
                        _tmpTransitEndTime = _stmt.getLong(_columnIndexOfTransitEndTime)
                    }
                    // The duration is read directly without a null check, so the model always
                    // receives a number for it.
                    val _tmpTransitDurationSeconds: Long
                    _tmpTransitDurationSeconds = _stmt.getLong(_columnIndexOfTransitDurationSeconds)
                    val _tmpTransitDistanceKm: Double
                    _tmpTransitDistanceKm = _stmt.getDouble(_columnIndexOfTransitDistanceKm)
                    val _tmpInitialKm: Double
                    _tmpInitialKm = _stmt.getDouble(_columnIndexOfInitialKm)
                    val _tmpFinalKm: Double
                    _tmpFinalKm = _stmt.getDouble(_columnIndexOfFinalKm)
                    // For text columns, the isNull branch keeps an absent URI as null rather than
                    // turning it into some other value. Code reading the model can therefore test
                    // for null to mean "no photo".
                    val _tmpKmPhotoUri: String?
                    if (_stmt.isNull(_columnIndexOfKmPhotoUri)) {
                        _tmpKmPhotoUri = null
                    } else {
                        _tmpKmPhotoUri = _stmt.getText(_columnIndexOfKmPhotoUri)
                    }
                    val _tmpFinalKmPhotoUri: String?
                    if (_stmt.isNull(_columnIndexOfFinalKmPhotoUri)) {
                        _tmpFinalKmPhotoUri = null
                    } else {
                        _tmpFinalKmPhotoUri = _stmt.getText(_columnIndexOfFinalKmPhotoUri)
                    }
                    val _tmpServiceStartTime: Long?
                    if (_stmt.isNull(_columnIndexOfServiceStartTime)) {
                        _tmpServiceStartTime = null
                    } else {
                        _tmpServiceStartTime = _stmt.getLong(_columnIndexOfServiceStartTime)
                    }
                    val _tmpServiceEndTime: Long?
                    if (_stmt.isNull(_columnIndexOfServiceEndTime)) {
                        _tmpServiceEndTime = null
                    } else {
                        _tmpServiceEndTime = _stmt.getLong(_columnIndexOfServiceEndTime)
                    }
                    val _tmpServiceDurationSeconds: Long
                    _tmpServiceDurationSeconds = _stmt.getLong(_columnIndexOfServiceDurationSeconds)
                    val _tmpTechnicalNotes: String
                    _tmpTechnicalNotes = _stmt.getText(_columnIndexOfTechnicalNotes)
                    val _tmpCompletionPhotoUri: String?
                    if (_stmt.isNull(_columnIndexOfCompletionPhotoUri)) {
                        _tmpCompletionPhotoUri = null
                    } else {
                        _tmpCompletionPhotoUri = _stmt.getText(_columnIndexOfCompletionPhotoUri)
                    }
                    val _tmpResolutionDescription: String
                    _tmpResolutionDescription = _stmt.getText(_columnIndexOfResolutionDescription)
                    val _tmpCustomerSignatureSvg: String?
                    if (_stmt.isNull(_columnIndexOfCustomerSignatureSvg)) {
                        _tmpCustomerSignatureSvg = null
                    } else {
                        _tmpCustomerSignatureSvg = _stmt.getText(_columnIndexOfCustomerSignatureSvg)
                    }
                    val _tmpCustomerSignerName: String
                    _tmpCustomerSignerName = _stmt.getText(_columnIndexOfCustomerSignerName)
                    val _tmpCustomerSignerDocument: String
                    _tmpCustomerSignerDocument = _stmt.getText(_columnIndexOfCustomerSignerDocument)
                    val _tmpCustomerSignerEmail: String
                    _tmpCustomerSignerEmail = _stmt.getText(_columnIndexOfCustomerSignerEmail)
                    val _tmpSelectedResultCode: String
                    _tmpSelectedResultCode = _stmt.getText(_columnIndexOfSelectedResultCode)
                    // Booleans are stored as integers. Any nonzero value maps to true, so a stored
                    // 2 or -1 is read as true, and only 0 is false.
                    val _tmpIsFinalizeQueued: Boolean
                    val _tmp: Int
                    _tmp = _stmt.getLong(_columnIndexOfIsFinalizeQueued).toInt()
                    _tmpIsFinalizeQueued = _tmp != 0
                    val _tmpClientCode: String
                    _tmpClientCode = _stmt.getText(_columnIndexOfClientCode)
                    val _tmpDistrict: String
                    _tmpDistrict = _stmt.getText(_columnIndexOfDistrict)
                    val _tmpCity: String
                    _tmpCity = _stmt.getText(_columnIndexOfCity)
                    val _tmpUf: String
                    _tmpUf = _stmt.getText(_columnIndexOfUf)
                    val _tmpServiceType: String
                    _tmpServiceType = _stmt.getText(_columnIndexOfServiceType)
                    val _tmpStatusDescription: String
                    _tmpStatusDescription = _stmt.getText(_columnIndexOfStatusDescription)
                    val _tmpGroup: String
                    _tmpGroup = _stmt.getText(_columnIndexOfGroup)
                    val _tmpIsDesignated: Boolean
                    val _tmp_1: Int
                    _tmp_1 = _stmt.getLong(_columnIndexOfIsDesignated).toInt()
                    _tmpIsDesignated = _tmp_1 != 0
                    // statusId is optional. A NULL cell becomes null, while a stored 0 stays 0, so
                    // the two remain distinct.
                    val _tmpStatusId: Int?
                    if (_stmt.isNull(_columnIndexOfStatusId)) {
                        _tmpStatusId = null
                    } else {
                        _tmpStatusId = _stmt.getLong(_columnIndexOfStatusId).toInt()
                    }
                    val _tmpEstado: String
                    _tmpEstado = _stmt.getText(_columnIndexOfEstado)
                    val _tmpParalisado: Boolean
                    val _tmp_2: Int
                    _tmp_2 = _stmt.getLong(_columnIndexOfParalisado).toInt()
                    _tmpParalisado = _tmp_2 != 0
                    val _tmpParalisadoMotivo: String?
                    if (_stmt.isNull(_columnIndexOfParalisadoMotivo)) {
                        _tmpParalisadoMotivo = null
                    } else {
                        _tmpParalisadoMotivo = _stmt.getText(_columnIndexOfParalisadoMotivo)
                    }
                    // These timestamps are kept as text and passed through unparsed. Their format
                    // is whatever was written, and nothing here validates it.
                    val _tmpDeslocamentoIniciadoAt: String?
                    if (_stmt.isNull(_columnIndexOfDeslocamentoIniciadoAt)) {
                        _tmpDeslocamentoIniciadoAt = null
                    } else {
                        _tmpDeslocamentoIniciadoAt = _stmt.getText(_columnIndexOfDeslocamentoIniciadoAt)
                    }
                    val _tmpAtendimentoIniciadoAt: String?
                    if (_stmt.isNull(_columnIndexOfAtendimentoIniciadoAt)) {
                        _tmpAtendimentoIniciadoAt = null
                    } else {
                        _tmpAtendimentoIniciadoAt = _stmt.getText(_columnIndexOfAtendimentoIniciadoAt)
                    }
                    val _tmpFinalizadoAt: String?
                    if (_stmt.isNull(_columnIndexOfFinalizadoAt)) {
                        _tmpFinalizadoAt = null
                    } else {
                        _tmpFinalizadoAt = _stmt.getText(_columnIndexOfFinalizadoAt)
                    }
                    val _tmpIsPausedBySupport: Boolean
                    val _tmp_3: Int
                    _tmp_3 = _stmt.getLong(_columnIndexOfIsPausedBySupport).toInt()
                    _tmpIsPausedBySupport = _tmp_3 != 0
                    val _tmpIsSuspendedByBackoffice: Boolean
                    val _tmp_4: Int
                    _tmp_4 = _stmt.getLong(_columnIndexOfIsSuspendedByBackoffice).toInt()
                    _tmpIsSuspendedByBackoffice = _tmp_4 != 0
                    val _tmpSupportCategory: String
                    _tmpSupportCategory = _stmt.getText(_columnIndexOfSupportCategory)
                    val _tmpSupportDescription: String
                    _tmpSupportDescription = _stmt.getText(_columnIndexOfSupportDescription)
                    val _tmpSupportPhotoUri: String?
                    if (_stmt.isNull(_columnIndexOfSupportPhotoUri)) {
                        _tmpSupportPhotoUri = null
                    } else {
                        _tmpSupportPhotoUri = _stmt.getText(_columnIndexOfSupportPhotoUri)
                    }
                    val _tmpSupportPhotoRemoteUrl: String?
                    if (_stmt.isNull(_columnIndexOfSupportPhotoRemoteUrl)) {
                        _tmpSupportPhotoRemoteUrl = null
                    } else {
                        _tmpSupportPhotoRemoteUrl = _stmt.getText(_columnIndexOfSupportPhotoRemoteUrl)
                    }
                    // supportRequestedAt is numeric, unlike the text timestamps above, and uses
                    // the same isNull guard so that an unset request time is null rather than 0.
                    val _tmpSupportRequestedAt: Long?
                    if (_stmt.isNull(_columnIndexOfSupportRequestedAt)) {
                        _tmpSupportRequestedAt = null
                    } else {
                        _tmpSupportRequestedAt = _stmt.getLong(_columnIndexOfSupportRequestedAt)
                    }
                    val _tmpSupportTicketStatus: String
                    _tmpSupportTicketStatus = _stmt.getText(_columnIndexOfSupportTicketStatus)
                    val _tmpSupportTicketRemoteId: String?
                    if (_stmt.isNull(_columnIndexOfSupportTicketRemoteId)) {
                        _tmpSupportTicketRemoteId = null
                    } else {
                        _tmpSupportTicketRemoteId = _stmt.getText(_columnIndexOfSupportTicketRemoteId)
                    }
                    val _tmpSupportTicketCode: String?
                    if (_stmt.isNull(_columnIndexOfSupportTicketCode)) {
                        _tmpSupportTicketCode = null
                    } else {
                        _tmpSupportTicketCode = _stmt.getText(_columnIndexOfSupportTicketCode)
                    }
                    val _tmpBackofficeAssumiu: Boolean
                    val _tmp_5: Int
                    _tmp_5 = _stmt.getLong(_columnIndexOfBackofficeAssumiu).toInt()
                    _tmpBackofficeAssumiu = _tmp_5 != 0
                    val _tmpSeniorNome: String?
                    if (_stmt.isNull(_columnIndexOfSeniorNome)) {
                        _tmpSeniorNome = null
                    } else {
                        _tmpSeniorNome = _stmt.getText(_columnIndexOfSeniorNome)
                    }
                    val _tmpUltimaMensagemId: String?
                    if (_stmt.isNull(_columnIndexOfUltimaMensagemId)) {
                        _tmpUltimaMensagemId = null
                    } else {
                        _tmpUltimaMensagemId = _stmt.getText(_columnIndexOfUltimaMensagemId)
                    }
                    // naoLidas is narrowed to Int the same way as the other counters. Only the low
                    // 32 bits of the stored value survive.
                    val _tmpNaoLidas: Int
                    _tmpNaoLidas = _stmt.getLong(_columnIndexOfNaoLidas).toInt()
                    val _tmpIsSynced: Boolean
                    val _tmp_6: Int
                    _tmp_6 = _stmt.getLong(_columnIndexOfIsSynced).toInt()
                    _tmpIsSynced = _tmp_6 != 0
                    val _tmpUpdatedAt: Long
                    _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
                    // Arguments are positional and must follow the ServiceOrder constructor order
                    // exactly. Many neighbours share a type (String, Long?, Boolean), so swapping
                    // two of them would still compile while silently putting values in the wrong
                    // fields. Adding a column requires a matching change in three places: the
                    // lookup list, the read block and this call.
                    _item = ServiceOrder(_tmpId, _tmpOsNumber, _tmpOrderIndex, _tmpModuleType,
                        _tmpStatus, _tmpClientName, _tmpClientEnvironment, _tmpClientContact,
                        _tmpClientDocument, _tmpClientAddress, _tmpClientPhone, _tmpClientLatitude,
                        _tmpClientLongitude, _tmpAddressCode, _tmpScheduledTime, _tmpPriority,
                        _tmpPrinterBrand, _tmpPrinterModel, _tmpPrinterSerial, _tmpReportedIssue,
                        _tmpPageCounterMono, _tmpPageCounterColor, _tmpPartsReplaced,
                        _tmpPackageDescription, _tmpRecipientContact, _tmpTransitStartTime,
                        _tmpTransitEndTime, _tmpTransitDurationSeconds, _tmpTransitDistanceKm,
                        _tmpInitialKm, _tmpFinalKm, _tmpKmPhotoUri, _tmpFinalKmPhotoUri,
                        _tmpServiceStartTime, _tmpServiceEndTime, _tmpServiceDurationSeconds,
                        _tmpTechnicalNotes, _tmpCompletionPhotoUri, _tmpResolutionDescription,
                        _tmpCustomerSignatureSvg, _tmpCustomerSignerName, _tmpCustomerSignerDocument,
                        _tmpCustomerSignerEmail, _tmpSelectedResultCode, _tmpIsFinalizeQueued,
                        _tmpClientCode, _tmpDistrict, _tmpCity, _tmpUf, _tmpServiceType,
                        _tmpStatusDescription, _tmpGroup, _tmpIsDesignated, _tmpStatusId,
                        _tmpEstado, _tmpParalisado, _tmpParalisadoMotivo,
                        _tmpDeslocamentoIniciadoAt, _tmpAtendimentoIniciadoAt, _tmpFinalizadoAt,
                        _tmpIsPausedBySupport, _tmpIsSuspendedByBackoffice, _tmpSupportCategory,
                        _tmpSupportDescription, _tmpSupportPhotoUri, _tmpSupportPhotoRemoteUrl,
                        _tmpSupportRequestedAt, _tmpSupportTicketStatus, _tmpSupportTicketRemoteId,
                        _tmpSupportTicketCode, _tmpBackofficeAssumiu, _tmpSeniorNome,
                        _tmpUltimaMensagemId, _tmpNaoLidas, _tmpIsSynced, _tmpUpdatedAt)
                    // Rows are appended in cursor order, so the list keeps the updatedAt DESC
                    // ordering from the query.
                    _result.add(_item)
                }
                // The list is the value of the try block and becomes the emission. Only after it
                // is returned does finally close the statement.
                _result
            } finally {
                // Closing here releases the prepared statement on each run. Each invalidation
                // prepares a fresh statement, so none is shared across emissions.
                _stmt.close()
            }
        }
    }

}
