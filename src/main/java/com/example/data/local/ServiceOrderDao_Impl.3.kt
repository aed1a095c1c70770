package com.example.data.local

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.example.data.model.ServiceOrder
import kotlinx.coroutines.flow.Flow

/**
 * The double-underscore names and the constructor parameter that shares its name with the property
 * would raise style warnings, so these warnings are silenced for the whole class.
 */
@Suppress("UNCHECKED_CAST", "NAME_SHADOWING", "LocalVariableName")
class ServiceOrderDao_Impl(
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
   * Delete matches rows by `id` only; no other field of the passed entity affects which row goes.
   */
  private val __deleteAdapterOfServiceOrder: EntityDeleteOrUpdateAdapter<ServiceOrder>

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
    this.__insertAdapterOfServiceOrder = object : EntityInsertAdapter<ServiceOrder>() {
      // The column list and the 76 placeholders must stay in the same order as the bind calls
      // below. Adding a column means adding it here, adding one more `?`, and binding it at the
      // matching 1-based index. A count mismatch fails when the statement is prepared or run,
      // while a wrong order silently stores values in the wrong columns.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `service_orders` (`id`,`osNumber`,`orderIndex`,`moduleType`,`status`,`clientName`,`clientEnvironment`,`clientContact`,`clientDocument`,`clientAddress`,`clientPhone`,`clientLatitude`,`clientLongitude`,`addressCode`,`scheduledTime`,`priority`,`printerBrand`,`printerModel`,`printerSerial`,`reportedIssue`,`pageCounterMono`,`pageCounterColor`,`partsReplaced`,`packageDescription`,`recipientContact`,`transitStartTime`,`transitEndTime`,`transitDurationSeconds`,`transitDistanceKm`,`initialKm`,`finalKm`,`kmPhotoUri`,`finalKmPhotoUri`,`serviceStartTime`,`serviceEndTime`,`serviceDurationSeconds`,`technicalNotes`,`completionPhotoUri`,`resolutionDescription`,`customerSignatureSvg`,`customerSignerName`,`customerSignerDocument`,`customerSignerEmail`,`selectedResultCode`,`isFinalizeQueued`,`clientCode`,`district`,`city`,`uf`,`serviceType`,`statusDescription`,`group`,`isDesignated`,`statusId`,`estado`,`paralisado`,`paralisadoMotivo`,`deslocamentoIniciadoAt`,`atendimentoIniciadoAt`,`finalizadoAt`,`isPausedBySupport`,`isSuspendedByBackoffice`,`supportCategory`,`supportDescription`,`supportPhotoUri`,`supportPhotoRemoteUrl`,`supportRequestedAt`,`supportTicketStatus`,`supportTicketRemoteId`,`supportTicketCode`,`backofficeAssumiu`,`seniorNome`,`ultimaMensagemId`,`naoLidas`,`isSynced`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Indices are 1-based and follow the column list above. For example, index 1 is `id` and
      // index 76 is `updatedAt`. Each nullable property is checked first so a Kotlin null becomes
      // SQL NULL instead of a value.
      protected override fun bind(statement: SQLiteStatement, entity: ServiceOrder) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.osNumber)
        // Int fields are widened to Long because the statement binds integers only as 64-bit
        // values; the widening never loses data.
        statement.bindLong(3, entity.orderIndex.toLong())
        statement.bindText(4, entity.moduleType)
        statement.bindText(5, entity.status)
        statement.bindText(6, entity.clientName)
        statement.bindText(7, entity.clientEnvironment)
        statement.bindText(8, entity.clientContact)
        statement.bindText(9, entity.clientDocument)
        statement.bindText(10, entity.clientAddress)
        statement.bindText(11, entity.clientPhone)
        // Coordinates are stored as REAL, so they keep double precision and are not rounded to
        // text.
        statement.bindDouble(12, entity.clientLatitude)
        statement.bindDouble(13, entity.clientLongitude)
        statement.bindText(14, entity.addressCode)
        statement.bindText(15, entity.scheduledTime)
        statement.bindText(16, entity.priority)
        statement.bindText(17, entity.printerBrand)
        statement.bindText(18, entity.printerModel)
        statement.bindText(19, entity.printerSerial)
        statement.bindText(20, entity.reportedIssue)
        statement.bindLong(21, entity.pageCounterMono.toLong())
        statement.bindLong(22, entity.pageCounterColor.toLong())
        statement.bindText(23, entity.partsReplaced)
        statement.bindText(24, entity.packageDescription)
        statement.bindText(25, entity.recipientContact)
        // Copied to a local so the null check and the bind read the same value; the property is
        // read only once.
        val _tmpTransitStartTime: Long? = entity.transitStartTime
        if (_tmpTransitStartTime == null) {
          statement.bindNull(26)
        } else {
          statement.bindLong(26, _tmpTransitStartTime)
        }
        val _tmpTransitEndTime: Long? = entity.transitEndTime
        if (_tmpTransitEndTime == null) {
          statement.bindNull(27)
        } else {
          statement.bindLong(27, _tmpTransitEndTime)
        }
        statement.bindLong(28, entity.transitDurationSeconds)
        statement.bindDouble(29, entity.transitDistanceKm)
        statement.bindDouble(30, entity.initialKm)
        statement.bindDouble(31, entity.finalKm)
        val _tmpKmPhotoUri: String? = entity.kmPhotoUri
        if (_tmpKmPhotoUri == null) {
          statement.bindNull(32)
        } else {
          statement.bindText(32, _tmpKmPhotoUri)
        }
        val _tmpFinalKmPhotoUri: String? = entity.finalKmPhotoUri
        if (_tmpFinalKmPhotoUri == null) {
          statement.bindNull(33)
        } else {
          statement.bindText(33, _tmpFinalKmPhotoUri)
        }
        val _tmpServiceStartTime: Long? = entity.serviceStartTime
        if (_tmpServiceStartTime == null) {
          statement.bindNull(34)
        } else {
          statement.bindLong(34, _tmpServiceStartTime)
        }
        val _tmpServiceEndTime: Long? = entity.serviceEndTime
        if (_tmpServiceEndTime == null) {
          statement.bindNull(35)
        } else {
          statement.bindLong(35, _tmpServiceEndTime)
        }
        statement.bindLong(36, entity.serviceDurationSeconds)
        statement.bindText(37, entity.technicalNotes)
        val _tmpCompletionPhotoUri: String? = entity.completionPhotoUri
        if (_tmpCompletionPhotoUri == null) {
          statement.bindNull(38)
        } else {
          statement.bindText(38, _tmpCompletionPhotoUri)
        }
        statement.bindText(39, entity.resolutionDescription)
        val _tmpCustomerSignatureSvg: String? = entity.customerSignatureSvg
        if (_tmpCustomerSignatureSvg == null) {
          statement.bindNull(40)
        } else {
          statement.bindText(40, _tmpCustomerSignatureSvg)
        }
        statement.bindText(41, entity.customerSignerName)
        statement.bindText(42, entity.customerSignerDocument)
        statement.bindText(43, entity.customerSignerEmail)
        statement.bindText(44, entity.selectedResultCode)
        // Booleans are stored as integers, true as 1 and false as 0. The read side treats any
        // nonzero value as true, so a stored 2 would also come back as true.
        val _tmp: Int = if (entity.isFinalizeQueued) 1 else 0
        statement.bindLong(45, _tmp.toLong())
        statement.bindText(46, entity.clientCode)
        statement.bindText(47, entity.district)
        statement.bindText(48, entity.city)
        statement.bindText(49, entity.uf)
        statement.bindText(50, entity.serviceType)
        statement.bindText(51, entity.statusDescription)
        statement.bindText(52, entity.group)
        val _tmp_1: Int = if (entity.isDesignated) 1 else 0
        statement.bindLong(53, _tmp_1.toLong())
        // A null status id is stored as SQL NULL, not 0, so "no status" stays distinct from a real
        // status id of 0.
        val _tmpStatusId: Int? = entity.statusId
        if (_tmpStatusId == null) {
          statement.bindNull(54)
        } else {
          statement.bindLong(54, _tmpStatusId.toLong())
        }
        statement.bindText(55, entity.estado)
        val _tmp_2: Int = if (entity.paralisado) 1 else 0
        statement.bindLong(56, _tmp_2.toLong())
        val _tmpParalisadoMotivo: String? = entity.paralisadoMotivo
        if (_tmpParalisadoMotivo == null) {
          statement.bindNull(57)
        } else {
          statement.bindText(57, _tmpParalisadoMotivo)
        }
        val _tmpDeslocamentoIniciadoAt: String? = entity.deslocamentoIniciadoAt
        if (_tmpDeslocamentoIniciadoAt == null) {
          statement.bindNull(58)
        } else {
          statement.bindText(58, _tmpDeslocamentoIniciadoAt)
        }
        val _tmpAtendimentoIniciadoAt: String? = entity.atendimentoIniciadoAt
        if (_tmpAtendimentoIniciadoAt == null) {
          statement.bindNull(59)
        } else {
          statement.bindText(59, _tmpAtendimentoIniciadoAt)
        }
        val _tmpFinalizadoAt: String? = entity.finalizadoAt
        if (_tmpFinalizadoAt == null) {
          statement.bindNull(60)
        } else {
          statement.bindText(60, _tmpFinalizadoAt)
        }
        val _tmp_3: Int = if (entity.isPausedBySupport) 1 else 0
        statement.bindLong(61, _tmp_3.toLong())
        val _tmp_4: Int = if (entity.isSuspendedByBackoffice) 1 else 0
        statement.bindLong(62, _tmp_4.toLong())
        statement.bindText(63, entity.supportCategory)
        statement.bindText(64, entity.supportDescription)
        val _tmpSupportPhotoUri: String? = entity.supportPhotoUri
        if (_tmpSupportPhotoUri == null) {
          statement.bindNull(65)
        } else {
          statement.bindText(65, _tmpSupportPhotoUri)
        }
        val _tmpSupportPhotoRemoteUrl: String? = entity.supportPhotoRemoteUrl
        if (_tmpSupportPhotoRemoteUrl == null) {
          statement.bindNull(66)
        } else {
          statement.bindText(66, _tmpSupportPhotoRemoteUrl)
        }
        val _tmpSupportRequestedAt: Long? = entity.supportRequestedAt
        if (_tmpSupportRequestedAt == null) {
          statement.bindNull(67)
        } else {
          statement.bindLong(67, _tmpSupportRequestedAt)
        }
        statement.bindText(68, entity.supportTicketStatus)
        val _tmpSupportTicketRemoteId: String? = entity.supportTicketRemoteId
        if (_tmpSupportTicketRemoteId == null) {
          statement.bindNull(69)
        } else {
          statement.bindText(69, _tmpSupportTicketRemoteId)
        }
        val _tmpSupportTicketCode: String? = entity.supportTicketCode
        if (_tmpSupportTicketCode == null) {
          statement.bindNull(70)
        } else {
          statement.bindText(70, _tmpSupportTicketCode)
        }
        val _tmp_5: Int = if (entity.backofficeAssumiu) 1 else 0
        statement.bindLong(71, _tmp_5.toLong())
        val _tmpSeniorNome: String? = entity.seniorNome
        if (_tmpSeniorNome == null) {
          statement.bindNull(72)
        } else {
          statement.bindText(72, _tmpSeniorNome)
        }
        val _tmpUltimaMensagemId: String? = entity.ultimaMensagemId
        if (_tmpUltimaMensagemId == null) {
          statement.bindNull(73)
        } else {
          statement.bindText(73, _tmpUltimaMensagemId)
        }
        statement.bindLong(74, entity.naoLidas.toLong())
        val _tmp_6: Int = if (entity.isSynced) 1 else 0
        statement.bindLong(75, _tmp_6.toLong())
        // `updatedAt` is written exactly as the entity holds it; this adapter never stamps a time
        // itself.
        statement.bindLong(76, entity.updatedAt)
      }
    }
    // Only the key is bound. Deleting an entity whose `id` is not in the table changes no rows and
    // raises no error.
    this.__deleteAdapterOfServiceOrder = object : EntityDeleteOrUpdateAdapter<ServiceOrder>() {
      protected override fun createQuery(): String =
          "DELETE FROM `service_orders` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: ServiceOrder) {
        statement.bindLong(1, entity.id)
      }
    }
    // UPDATE OR ABORT stops this statement with an error on a constraint violation and undoes the
    // changes that statement made. It does not fall back to replacing or ignoring the row. If no
    // row has the entity's `id`, nothing changes and no error is raised.
    this.__updateAdapterOfServiceOrder = object : EntityDeleteOrUpdateAdapter<ServiceOrder>() {
      // `id` appears both in SET and in WHERE. It is set to the same value it is matched on, so an
      // update never moves a row to a new key. Changing the key needs a delete followed by an
      // insert. `group` is backquoted because GROUP is an SQL keyword.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `service_orders` SET `id` = ?,`osNumber` = ?,`orderIndex` = ?,`moduleType` = ?,`status` = ?,`clientName` = ?,`clientEnvironment` = ?,`clientContact` = ?,`clientDocument` = ?,`clientAddress` = ?,`clientPhone` = ?,`clientLatitude` = ?,`clientLongitude` = ?,`addressCode` = ?,`scheduledTime` = ?,`priority` = ?,`printerBrand` = ?,`printerModel` = ?,`printerSerial` = ?,`reportedIssue` = ?,`pageCounterMono` = ?,`pageCounterColor` = ?,`partsReplaced` = ?,`packageDescription` = ?,`recipientContact` = ?,`transitStartTime` = ?,`transitEndTime` = ?,`transitDurationSeconds` = ?,`transitDistanceKm` = ?,`initialKm` = ?,`finalKm` = ?,`kmPhotoUri` = ?,`finalKmPhotoUri` = ?,`serviceStartTime` = ?,`serviceEndTime` = ?,`serviceDurationSeconds` = ?,`technicalNotes` = ?,`completionPhotoUri` = ?,`resolutionDescription` = ?,`customerSignatureSvg` = ?,`customerSignerName` = ?,`customerSignerDocument` = ?,`customerSignerEmail` = ?,`selectedResultCode` = ?,`isFinalizeQueued` = ?,`clientCode` = ?,`district` = ?,`city` = ?,`uf` = ?,`serviceType` = ?,`statusDescription` = ?,`group` = ?,`isDesignated` = ?,`statusId` = ?,`estado` = ?,`paralisado` = ?,`paralisadoMotivo` = ?,`deslocamentoIniciadoAt` = ?,`atendimentoIniciadoAt` = ?,`finalizadoAt` = ?,`isPausedBySupport` = ?,`isSuspendedByBackoffice` = ?,`supportCategory` = ?,`supportDescription` = ?,`supportPhotoUri` = ?,`supportPhotoRemoteUrl` = ?,`supportRequestedAt` = ?,`supportTicketStatus` = ?,`supportTicketRemoteId` = ?,`supportTicketCode` = ?,`backofficeAssumiu` = ?,`seniorNome` = ?,`ultimaMensagemId` = ?,`naoLidas` = ?,`isSynced` = ?,`updatedAt` = ? WHERE `id` = ?"

      // Indices 1 to 76 mirror the SET list and the insert binding exactly. Keep the two bind
      // methods in step when a column changes, or inserts and updates will store different
      // layouts.
      protected override fun bind(statement: SQLiteStatement, entity: ServiceOrder) {
        statement.bindLong(1, entity.id)
        statement.bindText(2, entity.osNumber)
        statement.bindLong(3, entity.orderIndex.toLong())
        statement.bindText(4, entity.moduleType)
        statement.bindText(5, entity.status)
        statement.bindText(6, entity.clientName)
        statement.bindText(7, entity.clientEnvironment)
        statement.bindText(8, entity.clientContact)
        statement.bindText(9, entity.clientDocument)
        statement.bindText(10, entity.clientAddress)
        statement.bindText(11, entity.clientPhone)
        statement.bindDouble(12, entity.clientLatitude)
        statement.bindDouble(13, entity.clientLongitude)
        statement.bindText(14, entity.addressCode)
        statement.bindText(15, entity.scheduledTime)
        statement.bindText(16, entity.priority)
        statement.bindText(17, entity.printerBrand)
        statement.bindText(18, entity.printerModel)
        statement.bindText(19, entity.printerSerial)
        statement.bindText(20, entity.reportedIssue)
        statement.bindLong(21, entity.pageCounterMono.toLong())
        statement.bindLong(22, entity.pageCounterColor.toLong())
        statement.bindText(23, entity.partsReplaced)
        statement.bindText(24, entity.packageDescription)
        statement.bindText(25, entity.recipientContact)
        val _tmpTransitStartTime: Long? = entity.transitStartTime
        if (_tmpTransitStartTime == null) {
          statement.bindNull(26)
        } else {
          statement.bindLong(26, _tmpTransitStartTime)
        }
        val _tmpTransitEndTime: Long? = entity.transitEndTime
        if (_tmpTransitEndTime == null) {
          statement.bindNull(27)
        } else {
          statement.bindLong(27, _tmpTransitEndTime)
        }
        statement.bindLong(28, entity.transitDurationSeconds)
        statement.bindDouble(29, entity.transitDistanceKm)
        statement.bindDouble(30, entity.initialKm)
        statement.bindDouble(31, entity.finalKm)
        val _tmpKmPhotoUri: String? = entity.kmPhotoUri
        if (_tmpKmPhotoUri == null) {
          statement.bindNull(32)
        } else {
          statement.bindText(32, _tmpKmPhotoUri)
        }
        val _tmpFinalKmPhotoUri: String? = entity.finalKmPhotoUri
        if (_tmpFinalKmPhotoUri == null) {
          statement.bindNull(33)
        } else {
          statement.bindText(33, _tmpFinalKmPhotoUri)
        }
        val _tmpServiceStartTime: Long? = entity.serviceStartTime
        if (_tmpServiceStartTime == null) {
          statement.bindNull(34)
        } else {
          statement.bindLong(34, _tmpServiceStartTime)
        }
        val _tmpServiceEndTime: Long? = entity.serviceEndTime
        if (_tmpServiceEndTime == null) {
          statement.bindNull(35)
        } else {
          statement.bindLong(35, _tmpServiceEndTime)
        }
        statement.bindLong(36, entity.serviceDurationSeconds)
        statement.bindText(37, entity.technicalNotes)
        val _tmpCompletionPhotoUri: String? = entity.completionPhotoUri
        if (_tmpCompletionPhotoUri == null) {
          statement.bindNull(38)
        } else {
          statement.bindText(38, _tmpCompletionPhotoUri)
        }
        statement.bindText(39, entity.resolutionDescription)
        val _tmpCustomerSignatureSvg: String? = entity.customerSignatureSvg
        if (_tmpCustomerSignatureSvg == null) {
          statement.bindNull(40)
        } else {
          statement.bindText(40, _tmpCustomerSignatureSvg)
        }
        statement.bindText(41, entity.customerSignerName)
        statement.bindText(42, entity.customerSignerDocument)
        statement.bindText(43, entity.customerSignerEmail)
        statement.bindText(44, entity.selectedResultCode)
        val _tmp: Int = if (entity.isFinalizeQueued) 1 else 0
        statement.bindLong(45, _tmp.toLong())
        statement.bindText(46, entity.clientCode)
        statement.bindText(47, entity.district)
        statement.bindText(48, entity.city)
        statement.bindText(49, entity.uf)
        statement.bindText(50, entity.serviceType)
        statement.bindText(51, entity.statusDescription)
        statement.bindText(52, entity.group)
        val _tmp_1: Int = if (entity.isDesignated) 1 else 0
        statement.bindLong(53, _tmp_1.toLong())
        val _tmpStatusId: Int? = entity.statusId
        if (_tmpStatusId == null) {
          statement.bindNull(54)
        } else {
          statement.bindLong(54, _tmpStatusId.toLong())
        }
        statement.bindText(55, entity.estado)
        val _tmp_2: Int = if (entity.paralisado) 1 else 0
        statement.bindLong(56, _tmp_2.toLong())
        val _tmpParalisadoMotivo: String? = entity.paralisadoMotivo
        if (_tmpParalisadoMotivo == null) {
          statement.bindNull(57)
        } else {
          statement.bindText(57, _tmpParalisadoMotivo)
        }
        val _tmpDeslocamentoIniciadoAt: String? = entity.deslocamentoIniciadoAt
        if (_tmpDeslocamentoIniciadoAt == null) {
          statement.bindNull(58)
        } else {
          statement.bindText(58, _tmpDeslocamentoIniciadoAt)
        }
        val _tmpAtendimentoIniciadoAt: String? = entity.atendimentoIniciadoAt
        if (_tmpAtendimentoIniciadoAt == null) {
          statement.bindNull(59)
        } else {
          statement.bindText(59, _tmpAtendimentoIniciadoAt)
        }
        val _tmpFinalizadoAt: String? = entity.finalizadoAt
        if (_tmpFinalizadoAt == null) {
          statement.bindNull(60)
        } else {
          statement.bindText(60, _tmpFinalizadoAt)
        }
        val _tmp_3: Int = if (entity.isPausedBySupport) 1 else 0
        statement.bindLong(61, _tmp_3.toLong())
        val _tmp_4: Int = if (entity.isSuspendedByBackoffice) 1 else 0
        statement.bindLong(62, _tmp_4.toLong())
        statement.bindText(63, entity.supportCategory)
        statement.bindText(64, entity.supportDescription)
        val _tmpSupportPhotoUri: String? = entity.supportPhotoUri
        if (_tmpSupportPhotoUri == null) {
          statement.bindNull(65)
        } else {
          statement.bindText(65, _tmpSupportPhotoUri)
        }
        val _tmpSupportPhotoRemoteUrl: String? = entity.supportPhotoRemoteUrl
        if (_tmpSupportPhotoRemoteUrl == null) {
          statement.bindNull(66)
        } else {
          statement.bindText(66, _tmpSupportPhotoRemoteUrl)
        }
        val _tmpSupportRequestedAt: Long? = entity.supportRequestedAt
        if (_tmpSupportRequestedAt == null) {
          statement.bindNull(67)
        } else {
          statement.bindLong(67, _tmpSupportRequestedAt)
        }
        statement.bindText(68, entity.supportTicketStatus)
        val _tmpSupportTicketRemoteId: String? = entity.supportTicketRemoteId
        if (_tmpSupportTicketRemoteId == null) {
          statement.bindNull(69)
        } else {
          statement.bindText(69, _tmpSupportTicketRemoteId)
        }
        val _tmpSupportTicketCode: String? = entity.supportTicketCode
        if (_tmpSupportTicketCode == null) {
          statement.bindNull(70)
        } else {
          statement.bindText(70, _tmpSupportTicketCode)
        }
        val _tmp_5: Int = if (entity.backofficeAssumiu) 1 else 0
        statement.bindLong(71, _tmp_5.toLong())
        val _tmpSeniorNome: String? = entity.seniorNome
        if (_tmpSeniorNome == null) {
          statement.bindNull(72)
        } else {
          statement.bindText(72, _tmpSeniorNome)
        }
        val _tmpUltimaMensagemId: String? = entity.ultimaMensagemId
        if (_tmpUltimaMensagemId == null) {
          statement.bindNull(73)
        } else {
          statement.bindText(73, _tmpUltimaMensagemId)
        }
        statement.bindLong(74, entity.naoLidas.toLong())
        val _tmp_6: Int = if (entity.isSynced) 1 else 0
        statement.bindLong(75, _tmp_6.toLong())
        statement.bindLong(76, entity.updatedAt)
        // Placeholder 77 is the WHERE `id`. It must stay last because it follows the 76 SET
        // placeholders. Dropping it would leave the WHERE unbound, and SQLite treats an unbound
        // parameter as NULL, so no row would match.
        statement.bindLong(77, entity.id)
      }
    }
  }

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

  public companion object {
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
  }
}
