package com.example.data.local

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.appendPlaceholders
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.example.data.model.ServiceOrder
import javax.`annotation`.processing.Generated
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["ANNOTATION_TARGETS_NON_EXISTENT_ON_JVM_CLASS", "UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
/**
 * Room DAO implementation over the service_orders table. All reads go through the RoomDatabase
 * passed in, and this class keeps no state of its own.
 */
public class ServiceOrderDao_Impl(
  __db: RoomDatabase,
) : ServiceOrderDao {
  /**
   * Kept so every query in this class runs against the same database instance the DAO was built
   * with, and so that database can notify the flows below when the table changes.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and reused for every insert, so the SQL text and binding order are fixed
   * for the lifetime of the DAO.
   */
  private val __insertAdapterOfServiceOrder: EntityInsertAdapter<ServiceOrder>

  /**
   * Update rewrites every column of the row whose `id` matches, so a caller must pass a fully
   * populated entity; any field left at a default overwrites the stored value.
   */
  private val __updateAdapterOfServiceOrder: EntityDeleteOrUpdateAdapter<ServiceOrder>

  /**
   * The property is assigned before the adapters are created, and the adapters do not touch it, so
   * their order here does not matter; moving the assignment below them is also harmless.
   */
  init {
    this.__db = __db
    // The insert uses INSERT OR REPLACE, so an entity whose `id` already exists does not fail:
    // SQLite deletes the conflicting row and inserts the new one. Every column is taken from the
    // entity, and nothing of the old row survives the replace.
    this.__insertAdapterOfServiceOrder = ServiceOrderInsertAdapter()
    // UPDATE OR ABORT stops this statement with an error on a constraint violation and undoes the
    // changes that statement made. It does not fall back to replacing or ignoring the row. If no
    // row has the entity's `id`, nothing changes and no error is raised.
    // `id` appears both in SET and in WHERE. It is set to the same value it is matched on, so an
    // update never moves a row to a new key. Changing the key needs a delete followed by an
    // insert. `group` is backquoted because GROUP is an SQL keyword.
    this.__updateAdapterOfServiceOrder = ServiceOrderUpdateAdapter()
  }


  public override suspend fun insertOrUpdate(order: ServiceOrder): Long = performSuspending(__db,
      false, true) { _connection ->
    val _result: Long = __insertAdapterOfServiceOrder.insertAndReturnId(_connection, order)
    _result
  }

  public override suspend fun insertAll(orders: List<ServiceOrder>): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfServiceOrder.insert(_connection, orders)
  }

  public override suspend fun update(order: ServiceOrder): Unit = performSuspending(__db, false,
      true) { _connection ->
    __updateAdapterOfServiceOrder.handle(_connection, order)
  }

  public override fun getOrdersByModule(moduleType: String): Flow<List<ServiceOrder>> {
    val _sql: String = "SELECT * FROM service_orders WHERE moduleType = ? ORDER BY orderIndex ASC"
    return createFlow(__db, false, arrayOf("service_orders")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, moduleType)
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
        val _columnIndexOfTransitDurationSeconds: Int =
            getColumnIndexOrThrow(_stmt, "transitDurationSeconds")
        val _columnIndexOfTransitDistanceKm: Int = getColumnIndexOrThrow(_stmt, "transitDistanceKm")
        val _columnIndexOfInitialKm: Int = getColumnIndexOrThrow(_stmt, "initialKm")
        val _columnIndexOfFinalKm: Int = getColumnIndexOrThrow(_stmt, "finalKm")
        val _columnIndexOfKmPhotoUri: Int = getColumnIndexOrThrow(_stmt, "kmPhotoUri")
        val _columnIndexOfFinalKmPhotoUri: Int = getColumnIndexOrThrow(_stmt, "finalKmPhotoUri")
        val _columnIndexOfServiceStartTime: Int = getColumnIndexOrThrow(_stmt, "serviceStartTime")
        val _columnIndexOfServiceEndTime: Int = getColumnIndexOrThrow(_stmt, "serviceEndTime")
        val _columnIndexOfServiceDurationSeconds: Int =
            getColumnIndexOrThrow(_stmt, "serviceDurationSeconds")
        val _columnIndexOfTechnicalNotes: Int = getColumnIndexOrThrow(_stmt, "technicalNotes")
        val _columnIndexOfCompletionPhotoUri: Int = getColumnIndexOrThrow(_stmt, "completionPhotoUri")
        val _columnIndexOfResolutionDescription: Int =
            getColumnIndexOrThrow(_stmt, "resolutionDescription")
        val _columnIndexOfCustomerSignatureSvg: Int =
            getColumnIndexOrThrow(_stmt, "customerSignatureSvg")
        val _columnIndexOfCustomerSignerName: Int = getColumnIndexOrThrow(_stmt, "customerSignerName")
        val _columnIndexOfCustomerSignerDocument: Int =
            getColumnIndexOrThrow(_stmt, "customerSignerDocument")
        val _columnIndexOfCustomerSignerEmail: Int = getColumnIndexOrThrow(_stmt, "customerSignerEmail")
        val _columnIndexOfSelectedResultCode: Int = getColumnIndexOrThrow(_stmt, "selectedResultCode")
        val _columnIndexOfIsFinalizeQueued: Int = getColumnIndexOrThrow(_stmt, "isFinalizeQueued")
        val _columnIndexOfClientCode: Int = getColumnIndexOrThrow(_stmt, "clientCode")
        val _columnIndexOfDistrict: Int = getColumnIndexOrThrow(_stmt, "district")
        val _columnIndexOfCity: Int = getColumnIndexOrThrow(_stmt, "city")
        val _columnIndexOfUf: Int = getColumnIndexOrThrow(_stmt, "uf")
        val _columnIndexOfServiceType: Int = getColumnIndexOrThrow(_stmt, "serviceType")
        val _columnIndexOfStatusDescription: Int = getColumnIndexOrThrow(_stmt, "statusDescription")
        val _columnIndexOfGroup: Int = getColumnIndexOrThrow(_stmt, "group")
        val _columnIndexOfIsDesignated: Int = getColumnIndexOrThrow(_stmt, "isDesignated")
        val _columnIndexOfStatusId: Int = getColumnIndexOrThrow(_stmt, "statusId")
        val _columnIndexOfEstado: Int = getColumnIndexOrThrow(_stmt, "estado")
        val _columnIndexOfParalisado: Int = getColumnIndexOrThrow(_stmt, "paralisado")
        val _columnIndexOfParalisadoMotivo: Int = getColumnIndexOrThrow(_stmt, "paralisadoMotivo")
        val _columnIndexOfDeslocamentoIniciadoAt: Int =
            getColumnIndexOrThrow(_stmt, "deslocamentoIniciadoAt")
        val _columnIndexOfAtendimentoIniciadoAt: Int =
            getColumnIndexOrThrow(_stmt, "atendimentoIniciadoAt")
        val _columnIndexOfFinalizadoAt: Int = getColumnIndexOrThrow(_stmt, "finalizadoAt")
        val _columnIndexOfIsPausedBySupport: Int = getColumnIndexOrThrow(_stmt, "isPausedBySupport")
        val _columnIndexOfIsSuspendedByBackoffice: Int =
            getColumnIndexOrThrow(_stmt, "isSuspendedByBackoffice")
        val _columnIndexOfSupportCategory: Int = getColumnIndexOrThrow(_stmt, "supportCategory")
        val _columnIndexOfSupportDescription: Int = getColumnIndexOrThrow(_stmt, "supportDescription")
        val _columnIndexOfSupportPhotoUri: Int = getColumnIndexOrThrow(_stmt, "supportPhotoUri")
        val _columnIndexOfSupportPhotoRemoteUrl: Int =
            getColumnIndexOrThrow(_stmt, "supportPhotoRemoteUrl")
        val _columnIndexOfSupportRequestedAt: Int = getColumnIndexOrThrow(_stmt, "supportRequestedAt")
        val _columnIndexOfSupportTicketStatus: Int =
            getColumnIndexOrThrow(_stmt, "supportTicketStatus")
        val _columnIndexOfSupportTicketRemoteId: Int =
            getColumnIndexOrThrow(_stmt, "supportTicketRemoteId")
        val _columnIndexOfSupportTicketCode: Int =
            getColumnIndexOrThrow(_stmt, "supportTicketCode")
        val _columnIndexOfBackofficeAssumiu: Int =
            getColumnIndexOrThrow(_stmt, "backofficeAssumiu")
        val _columnIndexOfSeniorNome: Int =
            getColumnIndexOrThrow(_stmt, "seniorNome")
        val _columnIndexOfUltimaMensagemId: Int =
            getColumnIndexOrThrow(_stmt, "ultimaMensagemId")
        val _columnIndexOfNaoLidas: Int =
            getColumnIndexOrThrow(_stmt, "naoLidas")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "isSynced")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<ServiceOrder> = mutableListOf()
        while (_stmt.step()) {
          val _item: ServiceOrder
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpOsNumber: String
          _tmpOsNumber = _stmt.getText(_columnIndexOfOsNumber)
          val _tmpOrderIndex: Int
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
          _item =
              ServiceOrder(_tmpId,_tmpOsNumber,_tmpOrderIndex,_tmpModuleType,_tmpStatus,_tmpClientName,_tmpClientEnvironment,_tmpClientContact,_tmpClientDocument,_tmpClientAddress,_tmpClientPhone,_tmpClientLatitude,_tmpClientLongitude,_tmpAddressCode,_tmpScheduledTime,_tmpPriority,_tmpPrinterBrand,_tmpPrinterModel,_tmpPrinterSerial,_tmpReportedIssue,_tmpPageCounterMono,_tmpPageCounterColor,_tmpPartsReplaced,_tmpPackageDescription,_tmpRecipientContact,_tmpTransitStartTime,_tmpTransitEndTime,_tmpTransitDurationSeconds,_tmpTransitDistanceKm,_tmpInitialKm,_tmpFinalKm,_tmpKmPhotoUri,_tmpFinalKmPhotoUri,_tmpServiceStartTime,_tmpServiceEndTime,_tmpServiceDurationSeconds,_tmpTechnicalNotes,_tmpCompletionPhotoUri,_tmpResolutionDescription,_tmpCustomerSignatureSvg,_tmpCustomerSignerName,_tmpCustomerSignerDocument,_tmpCustomerSignerEmail,_tmpSelectedResultCode,_tmpIsFinalizeQueued,_tmpClientCode,_tmpDistrict,_tmpCity,_tmpUf,_tmpServiceType,_tmpStatusDescription,_tmpGroup,_tmpIsDesignated,_tmpStatusId,_tmpEstado,_tmpParalisado,_tmpParalisadoMotivo,_tmpDeslocamentoIniciadoAt,_tmpAtendimentoIniciadoAt,_tmpFinalizadoAt,_tmpIsPausedBySupport,_tmpIsSuspendedByBackoffice,_tmpSupportCategory,_tmpSupportDescription,_tmpSupportPhotoUri,_tmpSupportPhotoRemoteUrl,_tmpSupportRequestedAt,_tmpSupportTicketStatus,_tmpSupportTicketRemoteId,_tmpSupportTicketCode,_tmpBackofficeAssumiu,_tmpSeniorNome,_tmpUltimaMensagemId,_tmpNaoLidas,_tmpIsSynced,_tmpUpdatedAt)
          _result.add(_item)
        }
        return@createFlow _result
      } finally {
        _stmt.close()
      }
    }
  }

  override fun getActiveOrdersByModule(moduleType: String): Flow<List<ServiceOrder>> {
    // Completed orders are excluded and rows come back in ascending orderIndex, so the list order
    // is the route order the caller shows; the only bound parameter is moduleType.
    val _sql: String = "SELECT * FROM service_orders WHERE moduleType = ? AND status != 'COMPLETED' ORDER BY orderIndex ASC"
    // The flow re-runs the query whenever the service_orders table is invalidated, so any insert,
    // update or delete on that table emits a fresh list. The false argument means the read is not
    // wrapped in a transaction.
    return createFlow(__db, false, arrayOf("service_orders")) { _connection ->
      readActiveOrdersByModule(_sql, moduleType, _connection)
    }
  }

  /**
   * Runs on the connection handed in by the flow for each emission; the statement is prepared
   * fresh every time and always closed in the finally block, even when a column lookup or read
   * throws.
   */
  @Suppress("UNCHECKED_CAST", "LocalVariableName")
  private fun readActiveOrdersByModule(
    sql: String,
    moduleType: String,
    _connection: SQLiteConnection,
  ): List<ServiceOrder> {
    val _stmt: SQLiteStatement = _connection.prepare(sql)
    try {
      // SQLite parameters are 1-based, so the single placeholder in the query is bound at index 1.
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, moduleType)
      // Column positions are resolved by name once, before stepping, so the loop does no name
      // lookups per row. getColumnIndexOrThrow fails fast if the table lacks any of these columns,
      // so a schema that drops or renames one breaks this query instead of yielding default
      // values.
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
      val _columnIndexOfCompletionPhotoUri: Int = getColumnIndexOrThrow(_stmt, "completionPhotoUri")
      val _columnIndexOfResolutionDescription: Int = getColumnIndexOrThrow(_stmt,
          "resolutionDescription")
      val _columnIndexOfCustomerSignatureSvg: Int = getColumnIndexOrThrow(_stmt,
          "customerSignatureSvg")
      val _columnIndexOfCustomerSignerName: Int = getColumnIndexOrThrow(_stmt, "customerSignerName")
      val _columnIndexOfCustomerSignerDocument: Int = getColumnIndexOrThrow(_stmt,
          "customerSignerDocument")
      val _columnIndexOfCustomerSignerEmail: Int = getColumnIndexOrThrow(_stmt, "customerSignerEmail")
      val _columnIndexOfSelectedResultCode: Int = getColumnIndexOrThrow(_stmt, "selectedResultCode")
      val _columnIndexOfIsFinalizeQueued: Int = getColumnIndexOrThrow(_stmt, "isFinalizeQueued")
      val _columnIndexOfClientCode: Int = getColumnIndexOrThrow(_stmt, "clientCode")
      val _columnIndexOfDistrict: Int = getColumnIndexOrThrow(_stmt, "district")
      val _columnIndexOfCity: Int = getColumnIndexOrThrow(_stmt, "city")
      val _columnIndexOfUf: Int = getColumnIndexOrThrow(_stmt, "uf")
      val _columnIndexOfServiceType: Int = getColumnIndexOrThrow(_stmt, "serviceType")
      val _columnIndexOfStatusDescription: Int = getColumnIndexOrThrow(_stmt, "statusDescription")
      // The column named group is a reserved word in SQL; it is only read through SELECT * here,
      // so no quoting is needed, but any hand-written query naming it must quote it.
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
      // An empty table or no matching rows yields an empty list, never null.
      val _result: MutableList<ServiceOrder> = mutableListOf()
      while (_stmt.step()) {
        val _item: ServiceOrder
        val _tmpId: Long
        _tmpId = _stmt.getLong(_columnIndexOfId)
        val _tmpOsNumber: String
        // Non-null columns are read with no isNull check; if a NULL ever reaches one of these text
        // columns, getText does not return a Kotlin null safely, so the schema must keep them NOT
        // NULL.
        _tmpOsNumber = _stmt.getText(_columnIndexOfOsNumber)
        val _tmpOrderIndex: Int
        // Integer columns are read as 64-bit and narrowed with toInt, which keeps only the low 32
        // bits; a stored value above Int.MAX_VALUE, for example 2147483648, wraps to -2147483648.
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
        // Nullable columns are checked with isNull first, because getLong on a NULL column gives
        // 0, which would make a missing time look like a timestamp of zero.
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
        // The duration and distance columns are non-null, so an unset value reads as 0 rather than
        // null; callers cannot tell "not measured" from zero.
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
        // Booleans are stored as integers; any non-zero value reads as true, so 1, 2 or -1 all map
        // to true and only 0 maps to false.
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
        // statusId is the only nullable integer column; it is narrowed to Int only after the null
        // check, so NULL stays null instead of becoming 0.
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
        // Arguments are passed by position, so their order must match the ServiceOrder constructor
        // exactly; adding, removing or reordering a field there requires the same change here, and
        // adjacent fields of the same type would swap silently rather than fail to compile.
        _item = ServiceOrder(_tmpId,_tmpOsNumber,_tmpOrderIndex,_tmpModuleType,_tmpStatus,_tmpClientName,_tmpClientEnvironment,_tmpClientContact,_tmpClientDocument,_tmpClientAddress,_tmpClientPhone,_tmpClientLatitude,_tmpClientLongitude,_tmpAddressCode,_tmpScheduledTime,_tmpPriority,_tmpPrinterBrand,_tmpPrinterModel,_tmpPrinterSerial,_tmpReportedIssue,_tmpPageCounterMono,_tmpPageCounterColor,_tmpPartsReplaced,_tmpPackageDescription,_tmpRecipientContact,_tmpTransitStartTime,_tmpTransitEndTime,_tmpTransitDurationSeconds,_tmpTransitDistanceKm,_tmpInitialKm,_tmpFinalKm,_tmpKmPhotoUri,_tmpFinalKmPhotoUri,_tmpServiceStartTime,_tmpServiceEndTime,_tmpServiceDurationSeconds,_tmpTechnicalNotes,_tmpCompletionPhotoUri,_tmpResolutionDescription,_tmpCustomerSignatureSvg,_tmpCustomerSignerName,_tmpCustomerSignerDocument,_tmpCustomerSignerEmail,_tmpSelectedResultCode,_tmpIsFinalizeQueued,_tmpClientCode,_tmpDistrict,_tmpCity,_tmpUf,_tmpServiceType,_tmpStatusDescription,_tmpGroup,_tmpIsDesignated,_tmpStatusId,_tmpEstado,_tmpParalisado,_tmpParalisadoMotivo,_tmpDeslocamentoIniciadoAt,_tmpAtendimentoIniciadoAt,_tmpFinalizadoAt,_tmpIsPausedBySupport,_tmpIsSuspendedByBackoffice,_tmpSupportCategory,_tmpSupportDescription,_tmpSupportPhotoUri,_tmpSupportPhotoRemoteUrl,_tmpSupportRequestedAt,_tmpSupportTicketStatus,_tmpSupportTicketRemoteId,_tmpSupportTicketCode,_tmpBackofficeAssumiu,_tmpSeniorNome,_tmpUltimaMensagemId,_tmpNaoLidas,_tmpIsSynced,_tmpUpdatedAt)
        _result.add(_item)
      }
      // The returned list is built fresh for each emission and is not shared between emissions.
      return _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Returns only rows whose status is exactly 'COMPLETED', newest updatedAt first; this is the
   * complement of the active query apart from the module filter, which is not applied here.
   */
  override fun getCompletedOrders(): Flow<List<ServiceOrder>> {
    // Ordering by updatedAt DESC puts the most recently touched order first, so an order that is
    // edited after completion moves back to the top.
    val _sql: String = "SELECT * FROM service_orders WHERE status = 'COMPLETED' ORDER BY updatedAt DESC"
    // Like the active query, this observes the whole service_orders table, so changes to active
    // rows also make this flow emit again even when the completed set is unchanged.
    return createFlow(__db, false, arrayOf("service_orders")) { _connection ->
      getCompletedOrdersQuery(_sql, _connection)
    }
  }

@Suppress("UNCHECKED_CAST", "NAME_SHADOWING", "LocalVariableName")
  /**
   * The returned flow emits the current row, or null when no row has this id. It queries again
   * whenever `service_orders` is written through this database, so collectors see later inserts,
   * updates and deletes without polling.
   */
  public override fun getOrderById(id: Long): Flow<ServiceOrder?> {
    val _sql: String = "SELECT * FROM service_orders WHERE id = ?"
    // The table name array is what ties invalidation to this table. A query that also read another
    // table would need that table listed here to refresh on its changes. The `false` means the
    // read is not wrapped in a transaction.
    return createFlow(__db, false, arrayOf("service_orders")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      // The statement is closed in finally, so it is released even when binding, a column lookup
      // or a read throws.
      try {
        var _argIndex: Int = 1
        // The single placeholder is at index 1; `_argIndex` is used only for this bind.
        _stmt.bindLong(_argIndex, id)
        // Columns are found by name, not position, so the order that SELECT * returns does not
        // matter. If a column is missing from the table, the lookup throws here before any row is
        // read, instead of reading the wrong column.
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
          _tmpOsNumber = _stmt.getText(_columnIndexOfOsNumber)
          val _tmpOrderIndex: Int
          // Integers come back as Long and are narrowed to Int. Values outside the Int range keep
          // only their low 32 bits; for example, 4294967297 becomes 1.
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
          // Read as a double to match the REAL written by the bind side.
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
          val _tmp: Int
          // The integer is turned back into a Boolean by comparing with zero, the reverse of the 1
          // or 0 written on insert and update.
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
          // constructor parameter order exactly. Swapping two arguments of the same type, such as
          // two Strings, would still compile but put the values in the wrong fields.
          _result = ServiceOrder(_tmpId,_tmpOsNumber,_tmpOrderIndex,_tmpModuleType,_tmpStatus,_tmpClientName,_tmpClientEnvironment,_tmpClientContact,_tmpClientDocument,_tmpClientAddress,_tmpClientPhone,_tmpClientLatitude,_tmpClientLongitude,_tmpAddressCode,_tmpScheduledTime,_tmpPriority,_tmpPrinterBrand,_tmpPrinterModel,_tmpPrinterSerial,_tmpReportedIssue,_tmpPageCounterMono,_tmpPageCounterColor,_tmpPartsReplaced,_tmpPackageDescription,_tmpRecipientContact,_tmpTransitStartTime,_tmpTransitEndTime,_tmpTransitDurationSeconds,_tmpTransitDistanceKm,_tmpInitialKm,_tmpFinalKm,_tmpKmPhotoUri,_tmpFinalKmPhotoUri,_tmpServiceStartTime,_tmpServiceEndTime,_tmpServiceDurationSeconds,_tmpTechnicalNotes,_tmpCompletionPhotoUri,_tmpResolutionDescription,_tmpCustomerSignatureSvg,_tmpCustomerSignerName,_tmpCustomerSignerDocument,_tmpCustomerSignerEmail,_tmpSelectedResultCode,_tmpIsFinalizeQueued,_tmpClientCode,_tmpDistrict,_tmpCity,_tmpUf,_tmpServiceType,_tmpStatusDescription,_tmpGroup,_tmpIsDesignated,_tmpStatusId,_tmpEstado,_tmpParalisado,_tmpParalisadoMotivo,_tmpDeslocamentoIniciadoAt,_tmpAtendimentoIniciadoAt,_tmpFinalizadoAt,_tmpIsPausedBySupport,_tmpIsSuspendedByBackoffice,_tmpSupportCategory,_tmpSupportDescription,_tmpSupportPhotoUri,_tmpSupportPhotoRemoteUrl,_tmpSupportRequestedAt,_tmpSupportTicketStatus,_tmpSupportTicketRemoteId,_tmpSupportTicketCode,_tmpBackofficeAssumiu,_tmpSeniorNome,_tmpUltimaMensagemId,_tmpNaoLidas,_tmpIsSynced,_tmpUpdatedAt)
        } else {
          _result = null
        }
        // The label returns from the flow's query block, not from getOrderById. The finally block
        // still runs before the value is emitted.
        return@createFlow _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Looks up one order by primary key and returns it, or null when no row has that id.
   */
  public override suspend fun getOrderByIdDirect(id: Long): ServiceOrder? {
    // The single placeholder is bound to the id, so the id is never spliced into the SQL text.
    val _sql: String = "SELECT * FROM service_orders WHERE id = ?"
    // The flags ask Room for a read-only connection and no surrounding transaction, which is
    // enough for a single SELECT.
    return performSuspending(__db, true, false) { _connection ->
      readOrderById(_sql, id, _connection)
    }
  }

/**
 * Each query in this DAO selects all columns of service_orders. The per-row mapping therefore
 * depends on the table's column names matching the names looked up below.
 */
    /**
     * Maps at most one service_orders row to a ServiceOrder. It returns null when the query yields
     * no row. The statement is owned here and always closed, even if binding or mapping throws.
     */
    @Suppress(
        "CAST_NEVER_SUCCEEDS",
        "UNCHECKED_CAST",
        "DEPRECATION",
    )
    internal fun readOrderById(
        sql: String,
        id: Long,
        _connection: SQLiteConnection,
    ): ServiceOrder? {
        val _stmt: SQLiteStatement = _connection.prepare(sql)
        try {
            // SQLite bind positions start at 1, so the single `?` in the query is position 1.
            var _argIndex: Int = 1
            _stmt.bindLong(_argIndex, id)
            // Every column index is resolved by name before the first step. A query whose result
            // set lacks any of these columns fails here with an exception instead of returning a
            // partial order. Renaming an entity field means updating its name in this list too.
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
            val _columnIndexOfTransitDurationSeconds: Int = getColumnIndexOrThrow(_stmt,
                    "transitDurationSeconds")
            val _columnIndexOfTransitDistanceKm: Int = getColumnIndexOrThrow(_stmt,
                    "transitDistanceKm")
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
            val _columnIndexOfStatusDescription: Int = getColumnIndexOrThrow(_stmt,
                    "statusDescription")
            // "group" is an SQL keyword but is just a result column name here. The lookup is by
            // name, so no quoting is needed.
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
            val _columnIndexOfBackofficeAssumiu: Int = getColumnIndexOrThrow(_stmt,
                    "backofficeAssumiu")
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
                _tmpOsNumber = _stmt.getText(_columnIndexOfOsNumber)
                val _tmpOrderIndex: Int
                // INTEGER columns come back as Long and are narrowed with toInt(). A stored value
                // outside the Int range does not fail; it keeps only the low 32 bits. For example,
                // 4294967297 becomes 1.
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
                // Page counters go through the same Long-to-Int narrowing. Counters above
                // 2147483647 would wrap rather than raise an error.
                _tmpPageCounterMono = _stmt.getLong(_columnIndexOfPageCounterMono).toInt()
                val _tmpPageCounterColor: Int
                _tmpPageCounterColor = _stmt.getLong(_columnIndexOfPageCounterColor).toInt()
                val _tmpPartsReplaced: String
                _tmpPartsReplaced = _stmt.getText(_columnIndexOfPartsReplaced)
                val _tmpPackageDescription: String
                _tmpPackageDescription = _stmt.getText(_columnIndexOfPackageDescription)
                val _tmpRecipientContact: String
                _tmpRecipientContact = _stmt.getText(_columnIndexOfRecipientContact)
                // Nullable columns are checked with isNull first, so a SQL NULL becomes Kotlin
                // null instead of a zero read through getLong.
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
                // Durations have no null check. They are read as plain Long and expected to be
                // stored as non-null.
                val _tmpTransitDurationSeconds: Long
                _tmpTransitDurationSeconds = _stmt.getLong(_columnIndexOfTransitDurationSeconds)
                // Distance and odometer values are read as Double without a null check. The entity
                // declares them non-null.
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
                // Booleans are stored as integers. Any nonzero value maps to true, so 1, 2 and -1
                // all read as true and only 0 reads as false.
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
                // statusId is the only nullable Int. Its null check must come before toInt(), or a
                // NULL would be read as 0 and become indistinguishable from a real status 0.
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
                // These timestamps are kept as text, unlike the Long epoch-style times above. They
                // are passed through unparsed, and NULL stays null.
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
                // supportRequestedAt is a nullable Long, separate from the text timestamps. Its
                // type must stay in step with the entity field.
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
                // The unread count uses the same Long-to-Int narrowing as the other Int fields. It
                // has no null check, so the column is expected to be non-null.
                val _tmpNaoLidas: Int
                _tmpNaoLidas = _stmt.getLong(_columnIndexOfNaoLidas).toInt()
                val _tmpIsSynced: Boolean
                val _tmp_6: Int
                _tmp_6 = _stmt.getLong(_columnIndexOfIsSynced).toInt()
                _tmpIsSynced = _tmp_6 != 0
                val _tmpUpdatedAt: Long
                _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
                // Arguments are positional and must follow ServiceOrder's constructor parameter
                // order exactly. Several neighbouring parameters share a type (String, Long?,
                // Boolean), so a swap would still compile and silently put values in the wrong
                // fields.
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
     * Looks up one order by its OS number. The query is read-only and runs outside a transaction
     * (the `true, false` flags). LIMIT 1 means that if several rows share an OS number, only the
     * first row SQLite returns is mapped.
     */
    public override suspend fun getOrderByOsNumberDirect(osNumber: String): ServiceOrder? {
        val _sql: String = "SELECT * FROM service_orders WHERE osNumber = ? LIMIT 1"
        // The connection is only valid inside this block. The statement must be prepared, read and
        // closed before the block returns.
        return performSuspending(__db, true, false) { _connection ->
            readOrderByOsNumber(_sql, osNumber, _connection)
        }
    }

    /**
     * Returns a cold Flow that runs the query once per collection and again each time Room reports
     * a write to service_orders. Every emission is a new, complete list, never a diff.
     */
    @Suppress("NAME_SHADOWING", "UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_NULLABLE",
        "RemoveRedundantCallsOfConversionMethods")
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

  // Reads every row of the prepared query into a list of service orders.
  @Suppress("unchecked_cast", "LocalVariableName", "REDUNDANT_PROJECTION", "RemoveRedundantQualifierName")
  private object AllOrdersReader {
    private fun SQLiteStatement.getColumnIndexOrThrow(name: String): Int = getColumnIndexOrThrow(this, name)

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
      readNextPendingOrder(_sql, moduleType, _connection)
    })
  }

  override fun getUnsyncedCount(): Flow<Int> {
    val _sql: String = "SELECT COUNT(*) FROM service_orders WHERE isSynced = 0"
    // Passing "service_orders" as an observed table makes the flow re-run the count whenever Room
    // sees a write to that table; a query on another table would need its name added here. The
    // false argument marks this as a read outside a transaction.
    return createFlow(__db, false, arrayOf("service_orders")) { _connection ->
      readUnsyncedCount(_sql, _connection)
    }
  }

  override suspend fun getUnsyncedOrders(): List<ServiceOrder> {
    val _sql: String = "SELECT * FROM service_orders WHERE isSynced = 0"
    // The first flag asks for a read-only connection and the second skips wrapping the read in a
    // transaction. The block runs on Room's own dispatcher, so callers may suspend here from any
    // thread.
    return performSuspending(__db, true, false) { _connection ->
      readUnsyncedOrders(_sql, _connection)
    }
  }

  // Maps every row returned by the unsynced-orders query to a ServiceOrder.
  private fun readUnsyncedOrders(_sql: String, _connection: SQLiteConnection): List<ServiceOrder> {
    // The statement is closed in the finally block even when a column lookup or a row read throws,
    // so a schema mismatch cannot leak a prepared statement on the connection.
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // All column indexes are resolved by name once, before any row is stepped;
      // getColumnIndexOrThrow fails fast if the query result lacks a column, rather than reading a
      // wrong column on every row.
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
      val _columnIndexOfCompletionPhotoUri: Int = getColumnIndexOrThrow(_stmt, "completionPhotoUri")
      val _columnIndexOfResolutionDescription: Int = getColumnIndexOrThrow(_stmt,
          "resolutionDescription")
      val _columnIndexOfCustomerSignatureSvg: Int = getColumnIndexOrThrow(_stmt,
          "customerSignatureSvg")
      val _columnIndexOfCustomerSignerName: Int = getColumnIndexOrThrow(_stmt, "customerSignerName")
      val _columnIndexOfCustomerSignerDocument: Int = getColumnIndexOrThrow(_stmt,
          "customerSignerDocument")
      val _columnIndexOfCustomerSignerEmail: Int = getColumnIndexOrThrow(_stmt,
          "customerSignerEmail")
      val _columnIndexOfSelectedResultCode: Int = getColumnIndexOrThrow(_stmt, "selectedResultCode")
      val _columnIndexOfIsFinalizeQueued: Int = getColumnIndexOrThrow(_stmt, "isFinalizeQueued")
      val _columnIndexOfClientCode: Int = getColumnIndexOrThrow(_stmt, "clientCode")
      val _columnIndexOfDistrict: Int = getColumnIndexOrThrow(_stmt, "district")
      val _columnIndexOfCity: Int = getColumnIndexOrThrow(_stmt, "city")
      val _columnIndexOfUf: Int = getColumnIndexOrThrow(_stmt, "uf")
      val _columnIndexOfServiceType: Int = getColumnIndexOrThrow(_stmt, "serviceType")
      val _columnIndexOfStatusDescription: Int = getColumnIndexOrThrow(_stmt, "statusDescription")
      // The column is named "group", which is an SQL keyword, so the query feeding this reader
      // must return it under exactly that name for the lookup to succeed.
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
      val _columnIndexOfIsPausedBySupport: Int = getColumnIndexOrThrow(_stmt, "isPausedBySupport")
      val _columnIndexOfIsSuspendedByBackoffice: Int = getColumnIndexOrThrow(_stmt,
          "isSuspendedByBackoffice")
      val _columnIndexOfSupportCategory: Int = getColumnIndexOrThrow(_stmt, "supportCategory")
      val _columnIndexOfSupportDescription: Int = getColumnIndexOrThrow(_stmt, "supportDescription")
      val _columnIndexOfSupportPhotoUri: Int = getColumnIndexOrThrow(_stmt, "supportPhotoUri")
      val _columnIndexOfSupportPhotoRemoteUrl: Int = getColumnIndexOrThrow(_stmt,
          "supportPhotoRemoteUrl")
      val _columnIndexOfSupportRequestedAt: Int = getColumnIndexOrThrow(_stmt, "supportRequestedAt")
      val _columnIndexOfSupportTicketStatus: Int = getColumnIndexOrThrow(_stmt,
          "supportTicketStatus")
      val _columnIndexOfSupportTicketRemoteId: Int = getColumnIndexOrThrow(_stmt,
          "supportTicketRemoteId")
      val _columnIndexOfSupportTicketCode: Int = getColumnIndexOrThrow(_stmt, "supportTicketCode")
      val _columnIndexOfBackofficeAssumiu: Int = getColumnIndexOrThrow(_stmt, "backofficeAssumiu")
      val _columnIndexOfSeniorNome: Int = getColumnIndexOrThrow(_stmt, "seniorNome")
      val _columnIndexOfUltimaMensagemId: Int = getColumnIndexOrThrow(_stmt, "ultimaMensagemId")
      val _columnIndexOfNaoLidas: Int = getColumnIndexOrThrow(_stmt, "naoLidas")
      val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "isSynced")
      val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
      // An empty result set leaves this list empty; the method never returns null.
      val _result: MutableList<ServiceOrder> = mutableListOf()
      while (_stmt.step()) {
        val _item: ServiceOrder
        val _tmpId: Long
        _tmpId = _stmt.getLong(_columnIndexOfId)
        val _tmpOsNumber: String
        _tmpOsNumber = _stmt.getText(_columnIndexOfOsNumber)
        val _tmpOrderIndex: Int
        // The value is read as a 64-bit integer and narrowed with toInt, so a stored value above
        // Int range would wrap silently instead of failing.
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
        // The page counters share the same narrowing as orderIndex; a counter past 2147483647
        // would come back negative.
        _tmpPageCounterMono = _stmt.getLong(_columnIndexOfPageCounterMono).toInt()
        val _tmpPageCounterColor: Int
        _tmpPageCounterColor = _stmt.getLong(_columnIndexOfPageCounterColor).toInt()
        val _tmpPartsReplaced: String
        _tmpPartsReplaced = _stmt.getText(_columnIndexOfPartsReplaced)
        val _tmpPackageDescription: String
        _tmpPackageDescription = _stmt.getText(_columnIndexOfPackageDescription)
        val _tmpRecipientContact: String
        _tmpRecipientContact = _stmt.getText(_columnIndexOfRecipientContact)
        // Only columns modelled as nullable are checked with isNull first; the non-null reads that
        // follow rely on the schema never storing NULL there.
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
        // Durations and distances are read without a null check, so they are expected to hold a
        // value, such as 0, even before a transit has ended.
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
        // Booleans are stored as integers; any non-zero value reads as true, so 1 and 2 both map
        // to true and only 0 maps to false.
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
        // statusId keeps NULL distinct from 0, unlike the integer columns read directly, which
        // would turn NULL into 0.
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
        // The arguments are positional and must follow the ServiceOrder constructor order exactly;
        // adding or reordering a property there requires matching this list, or values of the same
        // type would land in the wrong fields without a compile error.
        _item = ServiceOrder(_tmpId,_tmpOsNumber,_tmpOrderIndex,_tmpModuleType,_tmpStatus,_tmpClientName,_tmpClientEnvironment,_tmpClientContact,_tmpClientDocument,_tmpClientAddress,_tmpClientPhone,_tmpClientLatitude,_tmpClientLongitude,_tmpAddressCode,_tmpScheduledTime,_tmpPriority,_tmpPrinterBrand,_tmpPrinterModel,_tmpPrinterSerial,_tmpReportedIssue,_tmpPageCounterMono,_tmpPageCounterColor,_tmpPartsReplaced,_tmpPackageDescription,_tmpRecipientContact,_tmpTransitStartTime,_tmpTransitEndTime,_tmpTransitDurationSeconds,_tmpTransitDistanceKm,_tmpInitialKm,_tmpFinalKm,_tmpKmPhotoUri,_tmpFinalKmPhotoUri,_tmpServiceStartTime,_tmpServiceEndTime,_tmpServiceDurationSeconds,_tmpTechnicalNotes,_tmpCompletionPhotoUri,_tmpResolutionDescription,_tmpCustomerSignatureSvg,_tmpCustomerSignerName,_tmpCustomerSignerDocument,_tmpCustomerSignerEmail,_tmpSelectedResultCode,_tmpIsFinalizeQueued,_tmpClientCode,_tmpDistrict,_tmpCity,_tmpUf,_tmpServiceType,_tmpStatusDescription,_tmpGroup,_tmpIsDesignated,_tmpStatusId,_tmpEstado,_tmpParalisado,_tmpParalisadoMotivo,_tmpDeslocamentoIniciadoAt,_tmpAtendimentoIniciadoAt,_tmpFinalizadoAt,_tmpIsPausedBySupport,_tmpIsSuspendedByBackoffice,_tmpSupportCategory,_tmpSupportDescription,_tmpSupportPhotoUri,_tmpSupportPhotoRemoteUrl,_tmpSupportRequestedAt,_tmpSupportTicketStatus,_tmpSupportTicketRemoteId,_tmpSupportTicketCode,_tmpBackofficeAssumiu,_tmpSeniorNome,_tmpUltimaMensagemId,_tmpNaoLidas,_tmpIsSynced,_tmpUpdatedAt)
        _result.add(_item)
      }
      return _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Every status change also clears isSynced, so the row will be picked up again as unsynced even
   * if it had already been sent.
   */
  override suspend fun updateStatus(
    id: Long,
    status: String,
    updatedAt: Long,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE service_orders SET status = ?, isSynced = 0, updatedAt = ? WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // Bind positions are 1-based and follow the placeholder order in the SQL: status, then
      // updatedAt, then id.
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, status)
      _argIndex = 2
      _stmt.bindLong(_argIndex, updatedAt)
      _argIndex = 3
      _stmt.bindLong(_argIndex, id)
      // An id that matches no row updates nothing and raises no error.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Only the sync flag is touched; updatedAt stays as written by the last change, so the timestamp
   * reflects the edit, not the sync.
   */
  override suspend fun markAsSynced(id: Long): Unit = performSuspending(__db, false, true) {
      _connection ->
    val _sql: String = "UPDATE service_orders SET isSynced = 1 WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, id)
      // An unknown id is a no-op.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Removes every row regardless of module, status or sync state, including rows still marked
   * unsynced.
   */
  override suspend fun clearAll(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM service_orders"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Completed orders are kept for the given module while every other status is removed, so pending
   * finalisation data on COMPLETED rows survives a refresh.
   */
  override suspend fun clearActiveOrdersByModule(moduleType: String): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM service_orders WHERE moduleType = ? AND status != 'COMPLETED'"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // moduleType must match the stored value exactly; an unmatched module deletes nothing.
      _stmt.bindText(_argIndex, moduleType)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "REDUNDANT_PROJECTION", "RemoveRedundantQualifierName"])
  /**
   * Runs as a writing call inside a transaction, so the delete is applied all at once or not at
   * all.
   */
  override suspend fun clearStaleActiveOrders(moduleType: String, activeOsNumbers: List<String>): Unit = performSuspending(__db, false, true) { _connection ->
    val _stmtBuilder = StringBuilder()
    _stmtBuilder.append("DELETE FROM service_orders WHERE moduleType = ? AND status != 'COMPLETED' AND osNumber NOT IN (")
    val _inputSize = activeOsNumbers.size
    // The SQL is rebuilt on every call because the placeholder count follows the list size; three
    // numbers give "NOT IN (?,?,?)".
    appendPlaceholders(_stmtBuilder, _inputSize)
    _stmtBuilder.append(")")
    val _sql: String = _stmtBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // Completed orders are never removed, and every order whose number is in the list is kept.
      _stmt.bindText(_argIndex, moduleType)
      // The order numbers fill the placeholders after the module type.
      _argIndex = 2
      for (_item: String in activeOsNumbers) {
        _stmt.bindText(_argIndex, _item)
        _argIndex++
      }
      // A single step runs the whole delete; it returns no rows.
      _stmt.step()
    } finally {
      // Closed in finally so the statement is released even when binding or stepping throws.
      _stmt.close()
    }
  }

  override suspend fun clearLegacyMocks(): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM service_orders WHERE osNumber LIKE 'OS-2026-104%' OR osNumber LIKE 'ENT-2026-5%' OR clientDocument LIKE '18.234.567%' OR clientName LIKE '%Andrade%' OR clientName LIKE '%Vale Verde%'"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * The helpers are kept in the companion so that the query lambdas capture no instance state;
   * each takes the connection Room hands in, and must not keep it after returning.
   */
@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName", "REDUNDANT_PROJECTION",
    "RemoveRedundantQualifierName", "UNUSED_ANONYMOUS_PARAMETER")
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()

    // Runs the completed-orders query and maps every row to a ServiceOrder.
    private fun getCompletedOrdersQuery(`sql`: String, _connection: SQLiteConnection):
        List<ServiceOrder> {
      // The statement is prepared on the connection the caller passes in, so it runs inside
      // whatever connection or transaction the caller holds. No query parameters are bound here,
      // so the SQL passed in must be complete as given.
      val _stmt: SQLiteStatement = _connection.prepare(sql)
      try {
        // All column indices are resolved once, before the loop, and reused for every row. Any
        // missing column throws before the first row is read.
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
        // The list starts empty, so a query that matches no rows returns an empty list, never
        // null.
        val _result: MutableList<ServiceOrder> = mutableListOf()
        // Rows are added in the order SQLite returns them. Any ordering must come from the SQL
        // passed in, because this method does not sort.
        while (_stmt.step()) {
          val _item: ServiceOrder
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpOsNumber: String
          _tmpOsNumber = _stmt.getText(_columnIndexOfOsNumber)
          val _tmpOrderIndex: Int
          // Narrowing to Int here has the same 32-bit truncation as on the single-row path.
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
          // The argument order matches the single-row path. Change both together whenever the
          // ServiceOrder constructor changes.
          _item = ServiceOrder(_tmpId,_tmpOsNumber,_tmpOrderIndex,_tmpModuleType,_tmpStatus,_tmpClientName,_tmpClientEnvironment,_tmpClientContact,_tmpClientDocument,_tmpClientAddress,_tmpClientPhone,_tmpClientLatitude,_tmpClientLongitude,_tmpAddressCode,_tmpScheduledTime,_tmpPriority,_tmpPrinterBrand,_tmpPrinterModel,_tmpPrinterSerial,_tmpReportedIssue,_tmpPageCounterMono,_tmpPageCounterColor,_tmpPartsReplaced,_tmpPackageDescription,_tmpRecipientContact,_tmpTransitStartTime,_tmpTransitEndTime,_tmpTransitDurationSeconds,_tmpTransitDistanceKm,_tmpInitialKm,_tmpFinalKm,_tmpKmPhotoUri,_tmpFinalKmPhotoUri,_tmpServiceStartTime,_tmpServiceEndTime,_tmpServiceDurationSeconds,_tmpTechnicalNotes,_tmpCompletionPhotoUri,_tmpResolutionDescription,_tmpCustomerSignatureSvg,_tmpCustomerSignerName,_tmpCustomerSignerDocument,_tmpCustomerSignerEmail,_tmpSelectedResultCode,_tmpIsFinalizeQueued,_tmpClientCode,_tmpDistrict,_tmpCity,_tmpUf,_tmpServiceType,_tmpStatusDescription,_tmpGroup,_tmpIsDesignated,_tmpStatusId,_tmpEstado,_tmpParalisado,_tmpParalisadoMotivo,_tmpDeslocamentoIniciadoAt,_tmpAtendimentoIniciadoAt,_tmpFinalizadoAt,_tmpIsPausedBySupport,_tmpIsSuspendedByBackoffice,_tmpSupportCategory,_tmpSupportDescription,_tmpSupportPhotoUri,_tmpSupportPhotoRemoteUrl,_tmpSupportRequestedAt,_tmpSupportTicketStatus,_tmpSupportTicketRemoteId,_tmpSupportTicketCode,_tmpBackofficeAssumiu,_tmpSeniorNome,_tmpUltimaMensagemId,_tmpNaoLidas,_tmpIsSynced,_tmpUpdatedAt)
          _result.add(_item)
        }
        // The list is fully built before returning, and the finally block closes the statement
        // right after, so nothing returned depends on the statement staying open.
        return _result
      } finally {
        _stmt.close()
      }
    }

    // Reads the single row matching the bound OS number, or returns null when no row matches.
    private fun readOrderByOsNumber(
      _sql: String,
      osNumber: String,
      _connection: SQLiteConnection,
    ): ServiceOrder? {
      // The prepared statement belongs to this function and is closed in the finally block, so it
      // is released whether mapping succeeds or throws.
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // SQLite bind positions are 1-based, so the first and only placeholder is position 1.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, osNumber)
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
        // the OS number are ignored.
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
          // An empty result, meaning no row with this OS number, yields null rather than an exception.
          _result = null
        }
        return _result
      } finally {
        // Closing in finally also covers the case where a column lookup or a read throws.
        _stmt.close()
      }
    }

    /**
     * Maps at most one row to a ServiceOrder and returns null when the query yields no rows; any
     * further rows are ignored, so the SQL decides which order comes first.
     */
    private fun readNextPendingOrder(
      _sql: String,
      moduleType: String,
      _connection: SQLiteConnection,
    ): ServiceOrder? {
      // The statement must be closed on every path, including a throw from a column read, or the
      // connection leaks it; the finally block below ensures this.
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // SQLite bind indexes start at 1, not 0, so the single placeholder in the query takes
        // index 1.
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, moduleType)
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
    private fun readUnsyncedCount(_sql: String, _connection: SQLiteConnection): Int {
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
