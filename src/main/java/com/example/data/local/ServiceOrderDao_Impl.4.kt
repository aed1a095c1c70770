package com.example.data.local

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.example.data.model.ServiceOrder

class ServiceOrderDao_Impl(
  __db: RoomDatabase,
) : ServiceOrderDao {
  private val __db: RoomDatabase

  /**
   * Looks up one order by primary key and returns it, or null when no row has that id.
   */
  public override suspend fun getOrderByIdDirect(id: Long): ServiceOrder? {
    // The single placeholder is bound to the id, so the id is never spliced into the SQL text.
    val _sql: String = "SELECT * FROM service_orders WHERE id = ?"
    // The flags ask Room for a read-only connection and no surrounding transaction, which is
    // enough for a single SELECT.
    return performSuspending(__db, true, false) { _connection ->
      getOrderByIdDirectLambda7(_sql, id, _connection)
    }
  }

  private companion object {
    // Reads the single row matching the bound id, or returns null when no row matches.
    private fun getOrderByIdLambda6(
      _sql: String,
      id: Long,
      _connection: SQLiteConnection,
    ): ServiceOrder? {
      // The prepared statement belongs to this function and is closed in the finally block, so it
      // is released whether mapping succeeds or throws.
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // SQLite bind positions are 1-based, so the first and only placeholder is position 1.
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id)
        // Every column index is resolved by name before the row is stepped. If the table lacks any
        // expected column, getColumnIndexOrThrow fails here rather than partway through mapping.
        // Reading by name keeps the mapping correct even if the physical column order changes.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfOsNumber: Int = getColumnIndexOrThrow(_stmt, "osNumber")
        val _columnIndexOfOrderIndex: Int = getColumnIndexOrThrow(_stmt, "orderIndex")
        val _columnIndexOfModuleType: Int = getColumnIndexOrThrow(_stmt, "moduleType")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfClientName: Int = getColumnIndexOrThrow(_stmt, "clientName")
        val _columnIndexOfClientEnvironment: Int = getColumnIndexOrThrow(_stmt,
            "clientEnvironment")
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
        val _columnIndexOfPackageDescription: Int = getColumnIndexOrThrow(_stmt,
            "packageDescription")
        val _columnIndexOfRecipientContact: Int = getColumnIndexOrThrow(_stmt, "recipientContact")
        val _columnIndexOfTransitStartTime: Int = getColumnIndexOrThrow(_stmt, "transitStartTime")
        val _columnIndexOfTransitEndTime: Int = getColumnIndexOrThrow(_stmt, "transitEndTime")
        val _columnIndexOfTransitDurationSeconds: Int = getColumnIndexOrThrow(_stmt,
            "transitDurationSeconds")
        val _columnIndexOfTransitDistanceKm: Int = getColumnIndexOrThrow(_stmt, "transitDistanceKm")
        val _columnIndexOfInitialKm: Int = getColumnIndexOrThrow(_stmt, "initialKm")
        val _columnIndexOfFinalKm: Int = getColumnIndexOrThrow(_stmt, "finalKm")
        val _columnIndexOfKmPhotoUri: Int = getColumnIndexOrThrow(_stmt, "kmPhotoUri")
        val _columnIndexOfFinalKmPhotoUri: Int = getColumnIndexOrThrow(_stmt, "finalKmPhotoUri")
        val _columnIndexOfServiceStartTime: Int = getColumnIndexOrThrow(_stmt, "serviceStartTime")
        val _columnIndexOfServiceEndTime: Int = getColumnIndexOrThrow(_stmt, "serviceEndTime")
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
        val _columnIndexOfIsFinalizeQueued: Int = getColumnIndexOrThrow(_stmt, "isFinalizeQueued")
        val _columnIndexOfClientCode: Int = getColumnIndexOrThrow(_stmt, "clientCode")
        val _columnIndexOfDistrict: Int = getColumnIndexOrThrow(_stmt, "district")
        val _columnIndexOfCity: Int = getColumnIndexOrThrow(_stmt, "city")
        val _columnIndexOfUf: Int = getColumnIndexOrThrow(_stmt, "uf")
        val _columnIndexOfServiceType: Int = getColumnIndexOrThrow(_stmt, "serviceType")
        val _columnIndexOfStatusDescription: Int = getColumnIndexOrThrow(_stmt, "statusDescription")
        // The column is named group, an SQL keyword. The lookup goes by name, so no quoting is
        // needed here.
        val _columnIndexOfGroup: Int = getColumnIndexOrThrow(_stmt, "group")
        val _columnIndexOfIsDesignated: Int = getColumnIndexOrThrow(_stmt, "isDesignated")
        val _columnIndexOfStatusId: Int = getColumnIndexOrThrow(_stmt, "statusId")
        val _columnIndexOfEstado: Int = getColumnIndexOrThrow(_stmt, "estado")
        val _columnIndexOfParalisado: Int = getColumnIndexOrThrow(_stmt, "paralisado")
        val _columnIndexOfParalisadoMotivo: Int = getColumnIndexOrThrow(_stmt, "paralisadoMotivo")
        val _columnIndexOfDeslocamentoIniciadoAt: Int = getColumnIndexOrThrow(_stmt,
            "deslocamentoIniciadoAt")
        val _columnIndexOfAtendimentoIniciadoAt: Int = getColumnIndexOrThrow(_stmt,
            "atendimentoIniciadoAt")
        val _columnIndexOfFinalizadoAt: Int = getColumnIndexOrThrow(_stmt, "finalizadoAt")
        val _columnIndexOfIsPausedBySupport: Int = getColumnIndexOrThrow(_stmt,
            "isPausedBySupport")
        val _columnIndexOfIsSuspendedByBackoffice: Int = getColumnIndexOrThrow(_stmt,
            "isSuspendedByBackoffice")
        val _columnIndexOfSupportCategory: Int = getColumnIndexOrThrow(_stmt, "supportCategory")
        val _columnIndexOfSupportDescription: Int = getColumnIndexOrThrow(_stmt,
            "supportDescription")
        val _columnIndexOfSupportPhotoUri: Int = getColumnIndexOrThrow(_stmt, "supportPhotoUri")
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
        val _columnIndexOfBackofficeAssumiu: Int = getColumnIndexOrThrow(_stmt, "backofficeAssumiu")
        val _columnIndexOfSeniorNome: Int = getColumnIndexOrThrow(_stmt, "seniorNome")
        val _columnIndexOfUltimaMensagemId: Int = getColumnIndexOrThrow(_stmt, "ultimaMensagemId")
        val _columnIndexOfNaoLidas: Int = getColumnIndexOrThrow(_stmt, "naoLidas")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "isSynced")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        // The statement is stepped once, so at most one row is mapped. Any further rows matching
        // the id are ignored.
        val _result: ServiceOrder?
        if (_stmt.step()) {
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpOsNumber: String
          _tmpOsNumber = _stmt.getText(_columnIndexOfOsNumber)
          val _tmpOrderIndex: Int
          // Integer columns come back as Long and are narrowed with toInt. A stored value above
          // Int.MAX_VALUE would wrap, so 2147483648 becomes -2147483648.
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
          // Coordinates are read straight as Double with no null check. The column is expected to
          // always hold a value.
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
          // The page counters are narrowed from Long to Int in the same way as orderIndex and
          // share the same overflow limit.
          _tmpPageCounterMono = _stmt.getLong(_columnIndexOfPageCounterMono).toInt()
          val _tmpPageCounterColor: Int
          _tmpPageCounterColor = _stmt.getLong(_columnIndexOfPageCounterColor).toInt()
          val _tmpPartsReplaced: String
          _tmpPartsReplaced = _stmt.getText(_columnIndexOfPartsReplaced)
          val _tmpPackageDescription: String
          _tmpPackageDescription = _stmt.getText(_columnIndexOfPackageDescription)
          val _tmpRecipientContact: String
          _tmpRecipientContact = _stmt.getText(_columnIndexOfRecipientContact)
          // Nullable columns are checked with isNull before reading. Reading them with getLong
          // would turn a NULL into a plain number and lose the difference between "not set" and
          // zero.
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
          // The transit duration is non-nullable, unlike the start and end times beside it. A row
          // with no recorded transit still carries a number here.
          val _tmpTransitDurationSeconds: Long
          _tmpTransitDurationSeconds = _stmt.getLong(_columnIndexOfTransitDurationSeconds)
          val _tmpTransitDistanceKm: Double
          _tmpTransitDistanceKm = _stmt.getDouble(_columnIndexOfTransitDistanceKm)
          val _tmpInitialKm: Double
          _tmpInitialKm = _stmt.getDouble(_columnIndexOfInitialKm)
          val _tmpFinalKm: Double
          _tmpFinalKm = _stmt.getDouble(_columnIndexOfFinalKm)
          // Photo URIs are optional. A NULL stays null in the model instead of being read as text.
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
          // The service duration is non-nullable, while the service start and end times are
          // nullable.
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
          // Booleans are stored as integers. Any nonzero value maps to true, so 1 and 2 both give
          // true and only 0 gives false.
          val _tmpIsFinalizeQueued: Boolean
          // The _tmp, _tmp_1 through _tmp_6 holders exist only to carry the integer before
          // comparison. Each Boolean column uses its own holder.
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
          // statusId is nullable and narrowed to Int only when present. A NULL stays null rather
          // than becoming 0.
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
          // These timestamps are kept as text, unlike the Long epoch-style times used for transit
          // and service. They are stored and returned without any parsing.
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
          // The support request time is a nullable Long, read the same way as the other optional
          // numeric times.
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
          // The unread count is non-nullable and narrowed to Int. A missing value is therefore not
          // distinguished from zero at this layer.
          val _tmpNaoLidas: Int
          _tmpNaoLidas = _stmt.getLong(_columnIndexOfNaoLidas).toInt()
          val _tmpIsSynced: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp_6 != 0
          // updatedAt is read as a non-nullable Long, so every row is expected to carry it.
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          // Arguments are passed by name, so the order of the local reads above does not need to
          // match the constructor's parameter order.
          _result = ServiceOrder(
            id = _tmpId,
            osNumber = _tmpOsNumber,
            orderIndex = _tmpOrderIndex,
            moduleType = _tmpModuleType,
            status = _tmpStatus,
            clientName = _tmpClientName,
            clientEnvironment = _tmpClientEnvironment,
            clientContact = _tmpClientContact,
            clientDocument = _tmpClientDocument,
            clientAddress = _tmpClientAddress,
            clientPhone = _tmpClientPhone,
            clientLatitude = _tmpClientLatitude,
            clientLongitude = _tmpClientLongitude,
            addressCode = _tmpAddressCode,
            scheduledTime = _tmpScheduledTime,
            priority = _tmpPriority,
            printerBrand = _tmpPrinterBrand,
            printerModel = _tmpPrinterModel,
            printerSerial = _tmpPrinterSerial,
            reportedIssue = _tmpReportedIssue,
            pageCounterMono = _tmpPageCounterMono,
            pageCounterColor = _tmpPageCounterColor,
            partsReplaced = _tmpPartsReplaced,
            packageDescription = _tmpPackageDescription,
            recipientContact = _tmpRecipientContact,
            transitStartTime = _tmpTransitStartTime,
            transitEndTime = _tmpTransitEndTime,
            transitDurationSeconds = _tmpTransitDurationSeconds,
            transitDistanceKm = _tmpTransitDistanceKm,
            initialKm = _tmpInitialKm,
            finalKm = _tmpFinalKm,
            kmPhotoUri = _tmpKmPhotoUri,
            finalKmPhotoUri = _tmpFinalKmPhotoUri,
            serviceStartTime = _tmpServiceStartTime,
            serviceEndTime = _tmpServiceEndTime,
            serviceDurationSeconds = _tmpServiceDurationSeconds,
            technicalNotes = _tmpTechnicalNotes,
            completionPhotoUri = _tmpCompletionPhotoUri,
            resolutionDescription = _tmpResolutionDescription,
            customerSignatureSvg = _tmpCustomerSignatureSvg,
            customerSignerName = _tmpCustomerSignerName,
            customerSignerDocument = _tmpCustomerSignerDocument,
            customerSignerEmail = _tmpCustomerSignerEmail,
            selectedResultCode = _tmpSelectedResultCode,
            isFinalizeQueued = _tmpIsFinalizeQueued,
            clientCode = _tmpClientCode,
            district = _tmpDistrict,
            city = _tmpCity,
            uf = _tmpUf,
            serviceType = _tmpServiceType,
            statusDescription = _tmpStatusDescription,
            `group` = _tmpGroup,
            isDesignated = _tmpIsDesignated,
            statusId = _tmpStatusId,
            estado = _tmpEstado,
            paralisado = _tmpParalisado,
            paralisadoMotivo = _tmpParalisadoMotivo,
            deslocamentoIniciadoAt = _tmpDeslocamentoIniciadoAt,
            atendimentoIniciadoAt = _tmpAtendimentoIniciadoAt,
            finalizadoAt = _tmpFinalizadoAt,
            isPausedBySupport = _tmpIsPausedBySupport,
            isSuspendedByBackoffice = _tmpIsSuspendedByBackoffice,
            supportCategory = _tmpSupportCategory,
            supportDescription = _tmpSupportDescription,
            supportPhotoUri = _tmpSupportPhotoUri,
            supportPhotoRemoteUrl = _tmpSupportPhotoRemoteUrl,
            supportRequestedAt = _tmpSupportRequestedAt,
            supportTicketStatus = _tmpSupportTicketStatus,
            supportTicketRemoteId = _tmpSupportTicketRemoteId,
            supportTicketCode = _tmpSupportTicketCode,
            backofficeAssumiu = _tmpBackofficeAssumiu,
            seniorNome = _tmpSeniorNome,
            ultimaMensagemId = _tmpUltimaMensagemId,
            naoLidas = _tmpNaoLidas,
            isSynced = _tmpIsSynced,
            updatedAt = _tmpUpdatedAt
          )
        } else {
          // An empty result, meaning no row with this id, yields null rather than an exception.
          _result = null
        }
        return _result
      } finally {
        // Closing in finally also covers the case where a column lookup or a read throws.
        _stmt.close()
      }
    }
  }
}
