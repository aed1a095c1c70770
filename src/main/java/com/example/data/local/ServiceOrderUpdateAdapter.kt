/*
 * Writes the current state of one ServiceOrder back over its existing row in service_orders,
 * matched by id. createQuery supplies an UPDATE OR ABORT statement that sets all 76 columns and
 * ends with a WHERE clause. bind fills its 77 placeholders from the entity: indexes 1 to 76 in the
 * column order of the SET list, and 77 with the id for the WHERE clause. The base class prepares
 * the statement from createQuery and calls bind for each entity it updates, and the two methods
 * depend only on keeping that index order in step.
 */
package com.example.data.local

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

import com.example.data.model.ServiceOrder

/**
 * Holds no state, so the same instance can bind any number of orders; each update touches only
 * rows whose id equals entity.id.
 */
internal class ServiceOrderUpdateAdapter() : EntityDeleteOrUpdateAdapter<ServiceOrder>() {
  /**
   * Every column is rewritten, so an update replaces the whole stored order with the entity's
   * fields rather than changing only some of them. With OR ABORT, a constraint violation stops
   * this statement, undoes its changes and raises an error, unlike the insert adapter's REPLACE.
   * If no row has the given id, nothing changes and no row is added. Unlike the insert query, the
   * id is not passed through nullif, so an id of 0 is matched and written as 0.
   */
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `service_orders` SET `id` = ?,`osNumber` = ?,`orderIndex` = ?,`moduleType` = ?,`status` = ?,`clientName` = ?,`clientEnvironment` = ?,`clientContact` = ?,`clientDocument` = ?,`clientAddress` = ?,`clientPhone` = ?,`clientLatitude` = ?,`clientLongitude` = ?,`addressCode` = ?,`scheduledTime` = ?,`priority` = ?,`printerBrand` = ?,`printerModel` = ?,`printerSerial` = ?,`reportedIssue` = ?,`pageCounterMono` = ?,`pageCounterColor` = ?,`partsReplaced` = ?,`packageDescription` = ?,`recipientContact` = ?,`transitStartTime` = ?,`transitEndTime` = ?,`transitDurationSeconds` = ?,`transitDistanceKm` = ?,`initialKm` = ?,`finalKm` = ?,`kmPhotoUri` = ?,`finalKmPhotoUri` = ?,`serviceStartTime` = ?,`serviceEndTime` = ?,`serviceDurationSeconds` = ?,`technicalNotes` = ?,`completionPhotoUri` = ?,`resolutionDescription` = ?,`customerSignatureSvg` = ?,`customerSignerName` = ?,`customerSignerDocument` = ?,`customerSignerEmail` = ?,`selectedResultCode` = ?,`isFinalizeQueued` = ?,`clientCode` = ?,`district` = ?,`city` = ?,`uf` = ?,`serviceType` = ?,`statusDescription` = ?,`group` = ?,`isDesignated` = ?,`statusId` = ?,`estado` = ?,`paralisado` = ?,`paralisadoMotivo` = ?,`deslocamentoIniciadoAt` = ?,`atendimentoIniciadoAt` = ?,`finalizadoAt` = ?,`isPausedBySupport` = ?,`isSuspendedByBackoffice` = ?,`supportCategory` = ?,`supportDescription` = ?,`supportPhotoUri` = ?,`supportPhotoRemoteUrl` = ?,`supportRequestedAt` = ?,`supportTicketStatus` = ?,`supportTicketRemoteId` = ?,`supportTicketCode` = ?,`backofficeAssumiu` = ?,`seniorNome` = ?,`ultimaMensagemId` = ?,`naoLidas` = ?,`isSynced` = ?,`updatedAt` = ? WHERE `id` = ?"

  /**
   * Binds indexes 1 to 76 exactly as the insert adapter does, so any change to how a field is
   * stored must be made in both classes to keep inserted and updated rows alike. Ints are widened
   * with toLong, Doubles use bindDouble, and non-null Strings are bound as text.
   */
  protected override fun bind(statement: SQLiteStatement, entity: ServiceOrder) {
    // The id is bound here for the SET list and again at index 77 for WHERE, so the row is matched
    // by its id and keeps it. For id 42 the statement sets id = 42 WHERE id = 42.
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
    // Each nullable field is read once into a local, then bound as NULL or as its value. Clearing
    // a field on the entity, for example setting transitStartTime to null, therefore clears the
    // stored column too.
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
    // Flags are stored as 1 for true and 0 for false, the same mapping used for every boolean
    // below, so an order with isFinalizeQueued set stores 1 here.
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
    // statusId is a nullable Int: null becomes NULL, and a value such as 3 is widened and stored
    // as 3.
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
    // supportRequestedAt is a nullable Long, so it is bound directly when present and as NULL
    // otherwise, with no widening step.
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
    // updatedAt takes the last SET slot, 76. A newly added column must go before the WHERE value
    // so that the id still lands on the final index.
    statement.bindLong(76, entity.updatedAt)
    // Index 77 is the WHERE id = ? placeholder. If this call were dropped or given another value,
    // the statement would match no row or the wrong row.
    statement.bindLong(77, entity.id)
  }
}
