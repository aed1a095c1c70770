package com.example.data.local

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.example.data.model.ServiceOrder
import kotlinx.coroutines.flow.Flow

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_PROJECTION",
    "RemoveRedundantQualifierName", "UNUSED_ANONYMOUS_PARAMETER")
public class ServiceOrderDao_Impl(
    __db: RoomDatabase,
) : ServiceOrderDao {
  private val __db: RoomDatabase

  init {
    this.__db = __db
  }

  override fun getUnsyncedCount(): Flow<Int> {
    val _sql: String = "SELECT COUNT(*) FROM service_orders WHERE isSynced = 0"
    // Passing "service_orders" as an observed table makes the flow re-run the count whenever Room
    // sees a write to that table; a query on another table would need its name added here. The
    // false argument marks this as a read outside a transaction.
    return createFlow(__db, false, arrayOf("service_orders")) { _connection ->
      val _result: Int
      _result = getUnsyncedCountLambda(_sql, _connection)
      _result
    }
  }

  override suspend fun getUnsyncedOrders(): List<ServiceOrder> {
    val _sql: String = "SELECT * FROM service_orders WHERE isSynced = 0"
    // The first flag asks for a read-only connection and the second skips wrapping the read in a
    // transaction. The block runs on Room's own dispatcher, so callers may suspend here from any
    // thread.
    return performSuspending(__db, true, false) { _connection ->
      val _result: List<ServiceOrder>
      _result = getUnsyncedOrdersLambda(_sql, _connection)
      _result
    }
  }

  /**
   * The helpers are kept in the companion so that the query lambdas capture no instance state;
   * each takes the connection Room hands in, and must not keep it after returning.
   */
  public companion object {
    /**
     * Maps at most one row to a ServiceOrder and returns null when the query yields no rows; any
     * further rows are ignored, so the SQL decides which order comes first.
     */
    private fun getNextPendingOrderLambda(
      _sql: String,
      _scheduledStatus: String,
      _connection: SQLiteConnection,
    ): ServiceOrder? {
      // The statement must be closed on every path, including a throw from a column read, or the
      // connection leaks it; the finally block below ensures this.
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // SQLite bind indexes start at 1, not 0, so the single placeholder in the query takes
        // index 1.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, _scheduledStatus)
        // Column positions are looked up by name once, before stepping, so the row read does not
        // rely on the SELECT column order. A missing column throws here rather than returning a
        // wrong value.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfOsNumber: Int = getColumnIndexOrThrow(_stmt, "osNumber")
        val _columnIndexOfOrderIndex: Int = getColumnIndexOrThrow(_stmt, "orderIndex")
        val _columnIndexOfModuleType: Int = getColumnIndexOrThrow(_stmt, "moduleType")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfClientName: Int = getColumnIndexOrThrow(_stmt, "clientName")
        val _columnIndexOfClientEnvironment: Int = getColumnIndexOrThrow(_stmt, "clientEnvironment")
        val _columnIndexOfClientContact: Int = getColumnIndexOrThrow(_stmt, "clientContact")
        val _columnIndexOfClientDocument: Int = getColumnIndexOrThrow(_stmt, "clientDocument")
        val _columnIndexOfClientAddress: Int = getColumnIndexOrThrow(_stmt, "clientAddress")
        val _columnIndexOfClientPhone: Int = getColumnIndexOrThrow(_stmt, "clientPhone")
        val _columnIndexOfClientLatitude: Int = getColumnIndexOrThrow(_stmt, "clientLatitude")
        val _columnIndexOfClientLongitude: Int = getColumnIndexOrThrow(_stmt, "clientLongitude")
        val _columnIndexOfAddressCode: Int = getColumnIndexOrThrow(_stmt, "addressCode")
        val _columnIndexOfScheduledTime: Int = getColumnIndexOrThrow(_stmt, "scheduledTime")
        val _columnIndexOfPriority: Int = getColumnIndexOrThrow(_stmt, "priority")
        val _columnIndexOfPrinterBrand: Int = getColumnIndexOrThrow(_stmt, "printerBrand")
        val _columnIndexOfPrinterModel: Int = getColumnIndexOrThrow(_stmt, "printerModel")
        val _columnIndexOfPrinterSerial: Int = getColumnIndexOrThrow(_stmt, "printerSerial")
        val _columnIndexOfReportedIssue: Int = getColumnIndexOrThrow(_stmt, "reportedIssue")
        val _columnIndexOfPageCounterMono: Int = getColumnIndexOrThrow(_stmt, "pageCounterMono")
        val _columnIndexOfPageCounterColor: Int = getColumnIndexOrThrow(_stmt, "pageCounterColor")
        val _columnIndexOfPartsReplaced: Int = getColumnIndexOrThrow(_stmt, "partsReplaced")
        val _columnIndexOfPackageDescription: Int = getColumnIndexOrThrow(_stmt, "packageDescription")
        val _columnIndexOfRecipientContact: Int = getColumnIndexOrThrow(_stmt, "recipientContact")
        val _columnIndexOfTransitStartTime: Int = getColumnIndexOrThrow(_stmt, "transitStartTime")
        val _columnIndexOfTransitEndTime: Int = getColumnIndexOrThrow(_stmt, "transitEndTime")
        val _columnIndexOfTransitDurationSeconds: Int = getColumnIndexOrThrow(_stmt, "transitDurationSeconds")
        val _columnIndexOfTransitDistanceKm: Int = getColumnIndexOrThrow(_stmt, "transitDistanceKm")
        val _columnIndexOfInitialKm: Int = getColumnIndexOrThrow(_stmt, "initialKm")
        val _columnIndexOfFinalKm: Int = getColumnIndexOrThrow(_stmt, "finalKm")
        val _columnIndexOfKmPhotoUri: Int = getColumnIndexOrThrow(_stmt, "kmPhotoUri")
        val _columnIndexOfFinalKmPhotoUri: Int = getColumnIndexOrThrow(_stmt, "finalKmPhotoUri")
        val _columnIndexOfServiceStartTime: Int = getColumnIndexOrThrow(_stmt, "serviceStartTime")
        val _columnIndexOfServiceEndTime: Int = getColumnIndexOrThrow(_stmt, "serviceEndTime")
        val _columnIndexOfServiceDurationSeconds: Int = getColumnIndexOrThrow(_stmt, "serviceDurationSeconds")
        val _columnIndexOfTechnicalNotes: Int = getColumnIndexOrThrow(_stmt, "technicalNotes")
        val _columnIndexOfCompletionPhotoUri: Int = getColumnIndexOrThrow(_stmt, "completionPhotoUri")
        val _columnIndexOfResolutionDescription: Int = getColumnIndexOrThrow(_stmt, "resolutionDescription")
        val _columnIndexOfCustomerSignatureSvg: Int = getColumnIndexOrThrow(_stmt, "customerSignatureSvg")
        val _columnIndexOfCustomerSignerName: Int = getColumnIndexOrThrow(_stmt, "customerSignerName")
        val _columnIndexOfCustomerSignerDocument: Int = getColumnIndexOrThrow(_stmt, "customerSignerDocument")
        val _columnIndexOfCustomerSignerEmail: Int = getColumnIndexOrThrow(_stmt, "customerSignerEmail")
        val _columnIndexOfSelectedResultCode: Int = getColumnIndexOrThrow(_stmt, "selectedResultCode")
        val _columnIndexOfIsFinalizeQueued: Int = getColumnIndexOrThrow(_stmt, "isFinalizeQueued")
        val _columnIndexOfClientCode: Int = getColumnIndexOrThrow(_stmt, "clientCode")
        val _columnIndexOfDistrict: Int = getColumnIndexOrThrow(_stmt, "district")
        val _columnIndexOfCity: Int = getColumnIndexOrThrow(_stmt, "city")
        val _columnIndexOfUf: Int = getColumnIndexOrThrow(_stmt, "uf")
        val _columnIndexOfServiceType: Int = getColumnIndexOrThrow(_stmt, "serviceType")
        val _columnIndexOfStatusDescription: Int = getColumnIndexOrThrow(_stmt, "statusDescription")
        // "group" is an SQL keyword; the lookup matches by column name, so the query text must
        // quote it for the column to be found.
        val _columnIndexOfGroup: Int = getColumnIndexOrThrow(_stmt, "group")
        val _columnIndexOfIsDesignated: Int = getColumnIndexOrThrow(_stmt, "isDesignated")
        val _columnIndexOfStatusId: Int = getColumnIndexOrThrow(_stmt, "statusId")
        val _columnIndexOfEstado: Int = getColumnIndexOrThrow(_stmt, "estado")
        val _columnIndexOfParalisado: Int = getColumnIndexOrThrow(_stmt, "paralisado")
        val _columnIndexOfParalisadoMotivo: Int = getColumnIndexOrThrow(_stmt, "paralisadoMotivo")
        val _columnIndexOfDeslocamentoIniciadoAt: Int = getColumnIndexOrThrow(_stmt, "deslocamentoIniciadoAt")
        val _columnIndexOfAtendimentoIniciadoAt: Int = getColumnIndexOrThrow(_stmt, "atendimentoIniciadoAt")
        val _columnIndexOfFinalizadoAt: Int = getColumnIndexOrThrow(_stmt, "finalizadoAt")
        val _columnIndexOfIsPausedBySupport: Int = getColumnIndexOrThrow(_stmt, "isPausedBySupport")
        val _columnIndexOfIsSuspendedByBackoffice: Int = getColumnIndexOrThrow(_stmt, "isSuspendedByBackoffice")
        val _columnIndexOfSupportCategory: Int = getColumnIndexOrThrow(_stmt, "supportCategory")
        val _columnIndexOfSupportDescription: Int = getColumnIndexOrThrow(_stmt, "supportDescription")
        val _columnIndexOfSupportPhotoUri: Int = getColumnIndexOrThrow(_stmt, "supportPhotoUri")
        val _columnIndexOfSupportPhotoRemoteUrl: Int = getColumnIndexOrThrow(_stmt, "supportPhotoRemoteUrl")
        val _columnIndexOfSupportRequestedAt: Int = getColumnIndexOrThrow(_stmt, "supportRequestedAt")
        val _columnIndexOfSupportTicketStatus: Int = getColumnIndexOrThrow(_stmt, "supportTicketStatus")
        val _columnIndexOfSupportTicketRemoteId: Int = getColumnIndexOrThrow(_stmt, "supportTicketRemoteId")
        val _columnIndexOfSupportTicketCode: Int = getColumnIndexOrThrow(_stmt, "supportTicketCode")
        val _columnIndexOfBackofficeAssumiu: Int = getColumnIndexOrThrow(_stmt, "backofficeAssumiu")
        val _columnIndexOfSeniorNome: Int = getColumnIndexOrThrow(_stmt, "seniorNome")
        val _columnIndexOfUltimaMensagemId: Int = getColumnIndexOrThrow(_stmt, "ultimaMensagemId")
        val _columnIndexOfNaoLidas: Int = getColumnIndexOrThrow(_stmt, "naoLidas")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "isSynced")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: ServiceOrder?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpOsNumber: String
          // getText is read without an isNull check for non-null String fields, so these columns
          // are relied on to hold no NULL; only the fields typed as nullable below are checked.
          _tmpOsNumber = _stmt.getText(_columnIndexOfOsNumber)
          val _tmpOrderIndex: Int
          // Integer columns come back as Long and are narrowed with toInt(); a stored value
          // outside the Int range would wrap rather than fail.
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
          val _tmpTransitDurationSeconds: Long
          _tmpTransitDurationSeconds = _stmt.getLong(_columnIndexOfTransitDurationSeconds)
          val _tmpTransitDistanceKm: Double
          _tmpTransitDistanceKm = _stmt.getDouble(_columnIndexOfTransitDistanceKm)
          val _tmpInitialKm: Double
          _tmpInitialKm = _stmt.getDouble(_columnIndexOfInitialKm)
          val _tmpFinalKm: Double
          _tmpFinalKm = _stmt.getDouble(_columnIndexOfFinalKm)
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
          val _tmpIsFinalizeQueued: Boolean
          // Booleans are stored as integers: any non-zero value reads as true and 0 as false, so 1
          // and 2 both give true.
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
          val _tmpStatusId: Int?
          if (_stmt.isNull(_columnIndexOfStatusId)) {
            _tmpStatusId = null
          } else {
            // statusId keeps NULL as null instead of 0, so a missing status is distinct from a
            // status with id 0.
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
          val _tmpNaoLidas: Int
          _tmpNaoLidas = _stmt.getLong(_columnIndexOfNaoLidas).toInt()
          val _tmpIsSynced: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp_6 != 0
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          // Arguments are passed by position, so their order must match the ServiceOrder
          // constructor exactly; a field added or moved in the model must be moved here too, or
          // same-typed values silently land in the wrong property.
          _result = ServiceOrder(_tmpId,_tmpOsNumber,_tmpOrderIndex,_tmpModuleType,_tmpStatus,_tmpClientName,_tmpClientEnvironment,_tmpClientContact,_tmpClientDocument,_tmpClientAddress,_tmpClientPhone,_tmpClientLatitude,_tmpClientLongitude,_tmpAddressCode,_tmpScheduledTime,_tmpPriority,_tmpPrinterBrand,_tmpPrinterModel,_tmpPrinterSerial,_tmpReportedIssue,_tmpPageCounterMono,_tmpPageCounterColor,_tmpPartsReplaced,_tmpPackageDescription,_tmpRecipientContact,_tmpTransitStartTime,_tmpTransitEndTime,_tmpTransitDurationSeconds,_tmpTransitDistanceKm,_tmpInitialKm,_tmpFinalKm,_tmpKmPhotoUri,_tmpFinalKmPhotoUri,_tmpServiceStartTime,_tmpServiceEndTime,_tmpServiceDurationSeconds,_tmpTechnicalNotes,_tmpCompletionPhotoUri,_tmpResolutionDescription,_tmpCustomerSignatureSvg,_tmpCustomerSignerName,_tmpCustomerSignerDocument,_tmpCustomerSignerEmail,_tmpSelectedResultCode,_tmpIsFinalizeQueued,_tmpClientCode,_tmpDistrict,_tmpCity,_tmpUf,_tmpServiceType,_tmpStatusDescription,_tmpGroup,_tmpIsDesignated,_tmpStatusId,_tmpEstado,_tmpParalisado,_tmpParalisadoMotivo,_tmpDeslocamentoIniciadoAt,_tmpAtendimentoIniciadoAt,_tmpFinalizadoAt,_tmpIsPausedBySupport,_tmpIsSuspendedByBackoffice,_tmpSupportCategory,_tmpSupportDescription,_tmpSupportPhotoUri,_tmpSupportPhotoRemoteUrl,_tmpSupportRequestedAt,_tmpSupportTicketStatus,_tmpSupportTicketRemoteId,_tmpSupportTicketCode,_tmpBackofficeAssumiu,_tmpSeniorNome,_tmpUltimaMensagemId,_tmpNaoLidas,_tmpIsSynced,_tmpUpdatedAt)
        } else {
          _result = null
        }
        return _result
      } finally {
        _stmt.close()
      }
    }

    /**
     * COUNT(*) always returns one row, even for an empty table, so the else branch giving 0 only
     * covers a statement that produces no row at all.
     */
    private fun getUnsyncedCountLambda(_sql: String, _connection: SQLiteConnection): Int {
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          // Column 0 is used directly because the count query selects a single unnamed column. A
          // count above Int.MAX_VALUE would wrap to a negative number after toInt().
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        return _result
      } finally {
        _stmt.close()
      }
    }
  }
}
