package com.example.data.local

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.example.data.model.ServiceOrder
import kotlinx.coroutines.flow.Flow

/**
 * The suppressions cover the underscore-prefixed local names and the fully qualified calls used
 * throughout this class, so those styles are kept as they are rather than renamed.
 */
@Suppress("unchecked_cast", "LocalVariableName", "REDUNDANT_PROJECTION", "RemoveRedundantQualifierName")
class ServiceOrderDao_Impl(
  private val __db: RoomDatabase,
) : ServiceOrderDao {
  // Reads every row of the prepared query into a list of service orders.
  private object getAllOrdersLambda {
    /**
     * The caller supplies and owns the connection; only the statement prepared here is closed
     * here.
     */
    fun invoke(sql: String, _connection: SQLiteConnection): List<ServiceOrder> {
      // Preparing the statement outside the try block means a failed prepare has nothing to close.
      val _stmt: SQLiteStatement = _connection.prepare(sql)
      try {
        // Column positions are looked up by name once, before any row is read, so the SELECT may
        // list its columns in any order. Each lookup throws if the result set lacks that name, so
        // every column listed here must be present in the query.
        val _columnIndexOfId: Int = _stmt.getColumnIndexOrThrow("id")
        val _columnIndexOfOsNumber: Int = _stmt.getColumnIndexOrThrow("osNumber")
        val _columnIndexOfOrderIndex: Int = _stmt.getColumnIndexOrThrow("orderIndex")
        val _columnIndexOfModuleType: Int = _stmt.getColumnIndexOrThrow("moduleType")
        val _columnIndexOfStatus: Int = _stmt.getColumnIndexOrThrow("status")
        val _columnIndexOfClientName: Int = _stmt.getColumnIndexOrThrow("clientName")
        val _columnIndexOfClientEnvironment: Int = _stmt.getColumnIndexOrThrow("clientEnvironment")
        val _columnIndexOfClientContact: Int = _stmt.getColumnIndexOrThrow("clientContact")
        val _columnIndexOfClientDocument: Int = _stmt.getColumnIndexOrThrow("clientDocument")
        val _columnIndexOfClientAddress: Int = _stmt.getColumnIndexOrThrow("clientAddress")
        val _columnIndexOfClientPhone: Int = _stmt.getColumnIndexOrThrow("clientPhone")
        val _columnIndexOfClientLatitude: Int = _stmt.getColumnIndexOrThrow("clientLatitude")
        val _columnIndexOfClientLongitude: Int = _stmt.getColumnIndexOrThrow("clientLongitude")
        val _columnIndexOfAddressCode: Int = _stmt.getColumnIndexOrThrow("addressCode")
        val _columnIndexOfScheduledTime: Int = _stmt.getColumnIndexOrThrow("scheduledTime")
        val _columnIndexOfPriority: Int = _stmt.getColumnIndexOrThrow("priority")
        val _columnIndexOfPrinterBrand: Int = _stmt.getColumnIndexOrThrow("printerBrand")
        val _columnIndexOfPrinterModel: Int = _stmt.getColumnIndexOrThrow("printerModel")
        val _columnIndexOfPrinterSerial: Int = _stmt.getColumnIndexOrThrow("printerSerial")
        val _columnIndexOfReportedIssue: Int = _stmt.getColumnIndexOrThrow("reportedIssue")
        val _columnIndexOfPageCounterMono: Int = _stmt.getColumnIndexOrThrow("pageCounterMono")
        val _columnIndexOfPageCounterColor: Int = _stmt.getColumnIndexOrThrow("pageCounterColor")
        val _columnIndexOfPartsReplaced: Int = _stmt.getColumnIndexOrThrow("partsReplaced")
        val _columnIndexOfPackageDescription: Int = _stmt.getColumnIndexOrThrow("packageDescription")
        val _columnIndexOfRecipientContact: Int = _stmt.getColumnIndexOrThrow("recipientContact")
        val _columnIndexOfTransitStartTime: Int = _stmt.getColumnIndexOrThrow("transitStartTime")
        val _columnIndexOfTransitEndTime: Int = _stmt.getColumnIndexOrThrow("transitEndTime")
        val _columnIndexOfTransitDurationSeconds: Int = _stmt.getColumnIndexOrThrow("transitDurationSeconds")
        val _columnIndexOfTransitDistanceKm: Int = _stmt.getColumnIndexOrThrow("transitDistanceKm")
        val _columnIndexOfInitialKm: Int = _stmt.getColumnIndexOrThrow("initialKm")
        val _columnIndexOfFinalKm: Int = _stmt.getColumnIndexOrThrow("finalKm")
        val _columnIndexOfKmPhotoUri: Int = _stmt.getColumnIndexOrThrow("kmPhotoUri")
        val _columnIndexOfFinalKmPhotoUri: Int = _stmt.getColumnIndexOrThrow("finalKmPhotoUri")
        val _columnIndexOfServiceStartTime: Int = _stmt.getColumnIndexOrThrow("serviceStartTime")
        val _columnIndexOfServiceEndTime: Int = _stmt.getColumnIndexOrThrow("serviceEndTime")
        val _columnIndexOfServiceDurationSeconds: Int = _stmt.getColumnIndexOrThrow("serviceDurationSeconds")
        val _columnIndexOfTechnicalNotes: Int = _stmt.getColumnIndexOrThrow("technicalNotes")
        val _columnIndexOfCompletionPhotoUri: Int = _stmt.getColumnIndexOrThrow("completionPhotoUri")
        val _columnIndexOfResolutionDescription: Int = _stmt.getColumnIndexOrThrow("resolutionDescription")
        val _columnIndexOfCustomerSignatureSvg: Int = _stmt.getColumnIndexOrThrow("customerSignatureSvg")
        val _columnIndexOfCustomerSignerName: Int = _stmt.getColumnIndexOrThrow("customerSignerName")
        val _columnIndexOfCustomerSignerDocument: Int = _stmt.getColumnIndexOrThrow("customerSignerDocument")
        val _columnIndexOfCustomerSignerEmail: Int = _stmt.getColumnIndexOrThrow("customerSignerEmail")
        val _columnIndexOfSelectedResultCode: Int = _stmt.getColumnIndexOrThrow("selectedResultCode")
        val _columnIndexOfIsFinalizeQueued: Int = _stmt.getColumnIndexOrThrow("isFinalizeQueued")
        val _columnIndexOfClientCode: Int = _stmt.getColumnIndexOrThrow("clientCode")
        val _columnIndexOfDistrict: Int = _stmt.getColumnIndexOrThrow("district")
        val _columnIndexOfCity: Int = _stmt.getColumnIndexOrThrow("city")
        val _columnIndexOfUf: Int = _stmt.getColumnIndexOrThrow("uf")
        val _columnIndexOfServiceType: Int = _stmt.getColumnIndexOrThrow("serviceType")
        val _columnIndexOfStatusDescription: Int = _stmt.getColumnIndexOrThrow("statusDescription")
        // This lookup matches the result column name, so the SQL keyword "group" needs no quoting
        // here.
        val _columnIndexOfGroup: Int = _stmt.getColumnIndexOrThrow("group")
        val _columnIndexOfIsDesignated: Int = _stmt.getColumnIndexOrThrow("isDesignated")
        val _columnIndexOfStatusId: Int = _stmt.getColumnIndexOrThrow("statusId")
        val _columnIndexOfEstado: Int = _stmt.getColumnIndexOrThrow("estado")
        val _columnIndexOfParalisado: Int = _stmt.getColumnIndexOrThrow("paralisado")
        val _columnIndexOfParalisadoMotivo: Int = _stmt.getColumnIndexOrThrow("paralisadoMotivo")
        val _columnIndexOfDeslocamentoIniciadoAt: Int = _stmt.getColumnIndexOrThrow("deslocamentoIniciadoAt")
        val _columnIndexOfAtendimentoIniciadoAt: Int = _stmt.getColumnIndexOrThrow("atendimentoIniciadoAt")
        val _columnIndexOfFinalizadoAt: Int = _stmt.getColumnIndexOrThrow("finalizadoAt")
        val _columnIndexOfIsPausedBySupport: Int = _stmt.getColumnIndexOrThrow("isPausedBySupport")
        val _columnIndexOfIsSuspendedByBackoffice: Int = _stmt.getColumnIndexOrThrow("isSuspendedByBackoffice")
        val _columnIndexOfSupportCategory: Int = _stmt.getColumnIndexOrThrow("supportCategory")
        val _columnIndexOfSupportDescription: Int = _stmt.getColumnIndexOrThrow("supportDescription")
        val _columnIndexOfSupportPhotoUri: Int = _stmt.getColumnIndexOrThrow("supportPhotoUri")
        val _columnIndexOfSupportPhotoRemoteUrl: Int = _stmt.getColumnIndexOrThrow("supportPhotoRemoteUrl")
        val _columnIndexOfSupportRequestedAt: Int = _stmt.getColumnIndexOrThrow("supportRequestedAt")
        val _columnIndexOfSupportTicketStatus: Int = _stmt.getColumnIndexOrThrow("supportTicketStatus")
        val _columnIndexOfSupportTicketRemoteId: Int = _stmt.getColumnIndexOrThrow("supportTicketRemoteId")
        val _columnIndexOfSupportTicketCode: Int = _stmt.getColumnIndexOrThrow("supportTicketCode")
        val _columnIndexOfBackofficeAssumiu: Int = _stmt.getColumnIndexOrThrow("backofficeAssumiu")
        val _columnIndexOfSeniorNome: Int = _stmt.getColumnIndexOrThrow("seniorNome")
        val _columnIndexOfUltimaMensagemId: Int = _stmt.getColumnIndexOrThrow("ultimaMensagemId")
        val _columnIndexOfNaoLidas: Int = _stmt.getColumnIndexOrThrow("naoLidas")
        val _columnIndexOfIsSynced: Int = _stmt.getColumnIndexOrThrow("isSynced")
        val _columnIndexOfUpdatedAt: Int = _stmt.getColumnIndexOrThrow("updatedAt")
        // If there are no rows, this returns an empty list, never null.
        val _result: MutableList<ServiceOrder> = mutableListOf()
        // Each step() moves to the next row and returns false once the rows run out, which ends
        // the loop.
        while (_stmt.step()) {
          val _item: ServiceOrder
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpOsNumber: String
          _tmpOsNumber = _stmt.getText(_columnIndexOfOsNumber)
          val _tmpOrderIndex: Int
          // Integer columns are read as 64-bit values and narrowed to Int. A stored value outside
          // the Int range wraps instead of failing: 4294967297 becomes 1.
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
          // Latitude and longitude are read without a null check, so these columns are expected to
          // always hold a value.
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
          // The page counters are narrowed from Long to Int in the same way, so values above
          // 2147483647 wrap to negative numbers.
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
          // The duration and distance fields are non-null even though the matching start and end
          // times may be null, so rows carry a number here even before those times are set.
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
          val _tmp: Int
          // Booleans are stored as integers. Any nonzero value counts as true: 1 and 2 both give
          // true, and only 0 gives false.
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
            // statusId is the only nullable Int. A NULL stays null, so it is never read as 0.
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
          // These timestamp columns are read as text, not as numbers like transitStartTime, so the
          // two groups cannot be compared without conversion.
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
          // isSynced follows the same integer-to-Boolean rule as the other flags.
          _tmp_6 = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp_6 != 0
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          // Arguments are passed by position, so their order must match the parameter order of the
          // ServiceOrder constructor exactly. Swapping two neighbouring String values would still
          // compile but would put the data in the wrong fields.
          _item = ServiceOrder(_tmpId,_tmpOsNumber,_tmpOrderIndex,_tmpModuleType,_tmpStatus,_tmpClientName,_tmpClientEnvironment,_tmpClientContact,_tmpClientDocument,_tmpClientAddress,_tmpClientPhone,_tmpClientLatitude,_tmpClientLongitude,_tmpAddressCode,_tmpScheduledTime,_tmpPriority,_tmpPrinterBrand,_tmpPrinterModel,_tmpPrinterSerial,_tmpReportedIssue,_tmpPageCounterMono,_tmpPageCounterColor,_tmpPartsReplaced,_tmpPackageDescription,_tmpRecipientContact,_tmpTransitStartTime,_tmpTransitEndTime,_tmpTransitDurationSeconds,_tmpTransitDistanceKm,_tmpInitialKm,_tmpFinalKm,_tmpKmPhotoUri,_tmpFinalKmPhotoUri,_tmpServiceStartTime,_tmpServiceEndTime,_tmpServiceDurationSeconds,_tmpTechnicalNotes,_tmpCompletionPhotoUri,_tmpResolutionDescription,_tmpCustomerSignatureSvg,_tmpCustomerSignerName,_tmpCustomerSignerDocument,_tmpCustomerSignerEmail,_tmpSelectedResultCode,_tmpIsFinalizeQueued,_tmpClientCode,_tmpDistrict,_tmpCity,_tmpUf,_tmpServiceType,_tmpStatusDescription,_tmpGroup,_tmpIsDesignated,_tmpStatusId,_tmpEstado,_tmpParalisado,_tmpParalisadoMotivo,_tmpDeslocamentoIniciadoAt,_tmpAtendimentoIniciadoAt,_tmpFinalizadoAt,_tmpIsPausedBySupport,_tmpIsSuspendedByBackoffice,_tmpSupportCategory,_tmpSupportDescription,_tmpSupportPhotoUri,_tmpSupportPhotoRemoteUrl,_tmpSupportRequestedAt,_tmpSupportTicketStatus,_tmpSupportTicketRemoteId,_tmpSupportTicketCode,_tmpBackofficeAssumiu,_tmpSeniorNome,_tmpUltimaMensagemId,_tmpNaoLidas,_tmpIsSynced,_tmpUpdatedAt)
          _result.add(_item)
        }
        // The return sits inside the try block, so the finally block closes the statement after
        // the list is built. It also closes the statement if a column lookup or a getter throws.
        return _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Only rows whose moduleType equals the argument are considered. The value is bound as a
   * parameter and is not spliced into the SQL.
   */
  override fun getNextPendingOrder(moduleType: String): Flow<ServiceOrder?> {
    // Under SQL comparison rules, a row whose status is NULL fails "status != 'COMPLETED'" and is
    // skipped. LIMIT 1 returns just the row with the lowest orderIndex. If two rows share that
    // index, which one is returned is not fixed.
    val _sql: String = "SELECT * FROM service_orders WHERE status != 'COMPLETED' AND moduleType = ? ORDER BY orderIndex ASC LIMIT 1"
    // The flow is tied to the service_orders table, so any write that invalidates that table runs
    // the query again and emits a fresh result. The false argument means the read does not run
    // inside a transaction.
    return createFlow(__db, false, arrayOf("service_orders"), { _connection ->
      getNextPendingOrderLambda.invoke(_sql, moduleType, _connection)
    })
  }
}
