/*
 * Implements AlmoxarifadoDao on a RoomDatabase by binding AlmoxarifadoItem fields to SQL
 * statements and reading rows back into items. Writes run through performSuspending as writable
 * transactions, while count runs read-only. The two list queries are wrapped in createFlow, which
 * watches almoxarifado_items and re-runs its block after each write to that table. Two adapter
 * objects hold the insert and update statements and bind all nineteen columns in one fixed order.
 * That order must match both column lists and the AlmoxarifadoItem constructor order used when
 * rows are read. Every prepared statement is closed in a finally block, so it is released even
 * when binding or stepping throws.
 */
package com.example.data.local

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.example.data.model.AlmoxarifadoItem
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "REDUNDANT_PROJECTION", "RemoveRedundantQualifierName")
public class AlmoxarifadoDao_Impl(
  __db: RoomDatabase,
) : AlmoxarifadoDao {
  /**
   * Database handle that every write and query below uses to obtain its connection.
   */
  private val __db: RoomDatabase

  init {
    this.__db = __db
  }

  /**
   * Shared by insert and insertAll. OR REPLACE means an item whose id already exists replaces the
   * stored row instead of being rejected.
   */
  private val __insertAdapterOfAlmoxarifadoItem: EntityInsertAdapter<AlmoxarifadoItem> = object :
      EntityInsertAdapter<AlmoxarifadoItem>() {
    // nullif(?, 0) turns an id of 0 into NULL so the database assigns the key. For example, id 0
    // adds a new row, while id 7 replaces row 7 if it exists.
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `almoxarifado_items` (`id`,`osNumber`,`clientName`,`clientDepartment`,`equipmentModel`,`equipmentSerial`,`partName`,`partCode`,`quantity`,`unit`,`status`,`requesterTechnician`,`receiverName`,`receiverDocument`,`signatureSvg`,`receivedAt`,`requestDate`,`urgency`,`notes`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    // Positions 1 to 19 follow the column list above. The four nullable receipt fields are bound
    // as SQL NULL when absent, instead of as text or a number.
    protected override fun bind(statement: SQLiteStatement, entity: AlmoxarifadoItem) {
      statement.bindLong(1, entity.id)
      statement.bindText(2, entity.osNumber)
      statement.bindText(3, entity.clientName)
      statement.bindText(4, entity.clientDepartment)
      statement.bindText(5, entity.equipmentModel)
      statement.bindText(6, entity.equipmentSerial)
      statement.bindText(7, entity.partName)
      statement.bindText(8, entity.partCode)
      // quantity is an Int on the entity but is bound through the Long integer setter.
      statement.bindLong(9, entity.quantity.toLong())
      statement.bindText(10, entity.unit)
      statement.bindText(11, entity.status)
      statement.bindText(12, entity.requesterTechnician)
      val _tmpReceiverName: String? = entity.receiverName
      if (_tmpReceiverName == null) {
        statement.bindNull(13)
      } else {
        statement.bindText(13, _tmpReceiverName)
      }
      val _tmpReceiverDocument: String? = entity.receiverDocument
      if (_tmpReceiverDocument == null) {
        statement.bindNull(14)
      } else {
        statement.bindText(14, _tmpReceiverDocument)
      }
      val _tmpSignatureSvg: String? = entity.signatureSvg
      if (_tmpSignatureSvg == null) {
        statement.bindNull(15)
      } else {
        statement.bindText(15, _tmpSignatureSvg)
      }
      val _tmpReceivedAt: Long? = entity.receivedAt
      if (_tmpReceivedAt == null) {
        statement.bindNull(16)
      } else {
        statement.bindLong(16, _tmpReceivedAt)
      }
      statement.bindText(17, entity.requestDate)
      statement.bindText(18, entity.urgency)
      statement.bindText(19, entity.notes)
    }
  }

  /**
   * Rewrites every column of the row whose current id is bound last, including id itself. OR ABORT
   * makes a constraint failure cancel the statement and throw.
   */
  private val __updateAdapterOfAlmoxarifadoItem: EntityDeleteOrUpdateAdapter<AlmoxarifadoItem> =
      object : EntityDeleteOrUpdateAdapter<AlmoxarifadoItem>() {
    protected override fun createQuery(): String =
        "UPDATE OR ABORT `almoxarifado_items` SET `id` = ?,`osNumber` = ?,`clientName` = ?,`clientDepartment` = ?,`equipmentModel` = ?,`equipmentSerial` = ?,`partName` = ?,`partCode` = ?,`quantity` = ?,`unit` = ?,`status` = ?,`requesterTechnician` = ?,`receiverName` = ?,`receiverDocument` = ?,`signatureSvg` = ?,`receivedAt` = ?,`requestDate` = ?,`urgency` = ?,`notes` = ? WHERE `id` = ?"

    // Binds the same nineteen values as the insert adapter, then binds the id again at position 20
    // for the WHERE clause. If no stored row has that id, nothing changes.
    protected override fun bind(statement: SQLiteStatement, entity: AlmoxarifadoItem) {
      statement.bindLong(1, entity.id)
      statement.bindText(2, entity.osNumber)
      statement.bindText(3, entity.clientName)
      statement.bindText(4, entity.clientDepartment)
      statement.bindText(5, entity.equipmentModel)
      statement.bindText(6, entity.equipmentSerial)
      statement.bindText(7, entity.partName)
      statement.bindText(8, entity.partCode)
      statement.bindLong(9, entity.quantity.toLong())
      statement.bindText(10, entity.unit)
      statement.bindText(11, entity.status)
      statement.bindText(12, entity.requesterTechnician)
      val _tmpReceiverName: String? = entity.receiverName
      if (_tmpReceiverName == null) {
        statement.bindNull(13)
      } else {
        statement.bindText(13, _tmpReceiverName)
      }
      val _tmpReceiverDocument: String? = entity.receiverDocument
      if (_tmpReceiverDocument == null) {
        statement.bindNull(14)
      } else {
        statement.bindText(14, _tmpReceiverDocument)
      }
      val _tmpSignatureSvg: String? = entity.signatureSvg
      if (_tmpSignatureSvg == null) {
        statement.bindNull(15)
      } else {
        statement.bindText(15, _tmpSignatureSvg)
      }
      val _tmpReceivedAt: Long? = entity.receivedAt
      if (_tmpReceivedAt == null) {
        statement.bindNull(16)
      } else {
        statement.bindLong(16, _tmpReceivedAt)
      }
      statement.bindText(17, entity.requestDate)
      statement.bindText(18, entity.urgency)
      statement.bindText(19, entity.notes)
      statement.bindLong(20, entity.id)
    }
  }

  /**
   * The arguments false and true request a writable connection inside a transaction, so a failing
   * row rolls back the whole list instead of leaving part of it written.
   */
  public override suspend fun insertAll(items: List<AlmoxarifadoItem>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfAlmoxarifadoItem.insert(_connection, items)
  }

  /**
   * Returns the rowid of the written row, which is the newly assigned key when the item's id was
   * 0.
   */
  public override suspend fun insert(item: AlmoxarifadoItem): Long = performSuspending(__db, false, true) { _connection ->
    val _result: Long = __insertAdapterOfAlmoxarifadoItem.insertAndReturnId(_connection, item)
    _result
  }

  /**
   * Runs the single-row UPDATE in a writable transaction; the affected-row count from handle is
   * not passed back to the caller.
   */
  public override suspend fun update(item: AlmoxarifadoItem): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfAlmoxarifadoItem.handle(_connection, item)
  }

  /**
   * Emits the full, sorted list and emits again each time almoxarifado_items is written. The false
   * argument means each re-run is not wrapped in a transaction.
   */
  public override fun getAllFlow(): Flow<List<AlmoxarifadoItem>> {
    val _sql: String = "SELECT * FROM almoxarifado_items ORDER BY CASE status WHEN 'PENDENTE' THEN 0 ELSE 1 END, id DESC"
    return createFlow(__db, false, arrayOf("almoxarifado_items")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Each column index is looked up by name once per run. A missing column throws here rather
        // than letting values be read from the wrong position.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfOsNumber: Int = getColumnIndexOrThrow(_stmt, "osNumber")
        val _columnIndexOfClientName: Int = getColumnIndexOrThrow(_stmt, "clientName")
        val _columnIndexOfClientDepartment: Int = getColumnIndexOrThrow(_stmt, "clientDepartment")
        val _columnIndexOfEquipmentModel: Int = getColumnIndexOrThrow(_stmt, "equipmentModel")
        val _columnIndexOfEquipmentSerial: Int = getColumnIndexOrThrow(_stmt, "equipmentSerial")
        val _columnIndexOfPartName: Int = getColumnIndexOrThrow(_stmt, "partName")
        val _columnIndexOfPartCode: Int = getColumnIndexOrThrow(_stmt, "partCode")
        val _columnIndexOfQuantity: Int = getColumnIndexOrThrow(_stmt, "quantity")
        val _columnIndexOfUnit: Int = getColumnIndexOrThrow(_stmt, "unit")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfRequesterTechnician: Int = getColumnIndexOrThrow(_stmt, "requesterTechnician")
        val _columnIndexOfReceiverName: Int = getColumnIndexOrThrow(_stmt, "receiverName")
        val _columnIndexOfReceiverDocument: Int = getColumnIndexOrThrow(_stmt, "receiverDocument")
        val _columnIndexOfSignatureSvg: Int = getColumnIndexOrThrow(_stmt, "signatureSvg")
        val _columnIndexOfReceivedAt: Int = getColumnIndexOrThrow(_stmt, "receivedAt")
        val _columnIndexOfRequestDate: Int = getColumnIndexOrThrow(_stmt, "requestDate")
        val _columnIndexOfUrgency: Int = getColumnIndexOrThrow(_stmt, "urgency")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _result: MutableList<AlmoxarifadoItem> = mutableListOf()
        // Each step advances one row. An empty table ends the loop at once and the Flow emits an
        // empty list.
        while (_stmt.step()) {
          val _item: AlmoxarifadoItem
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpOsNumber: String
          _tmpOsNumber = _stmt.getText(_columnIndexOfOsNumber)
          val _tmpClientName: String
          _tmpClientName = _stmt.getText(_columnIndexOfClientName)
          val _tmpClientDepartment: String
          _tmpClientDepartment = _stmt.getText(_columnIndexOfClientDepartment)
          val _tmpEquipmentModel: String
          _tmpEquipmentModel = _stmt.getText(_columnIndexOfEquipmentModel)
          val _tmpEquipmentSerial: String
          _tmpEquipmentSerial = _stmt.getText(_columnIndexOfEquipmentSerial)
          val _tmpPartName: String
          _tmpPartName = _stmt.getText(_columnIndexOfPartName)
          val _tmpPartCode: String
          _tmpPartCode = _stmt.getText(_columnIndexOfPartCode)
          val _tmpQuantity: Int
          // The stored integer is read as a Long and narrowed to Int to fit the entity field.
          _tmpQuantity = _stmt.getLong(_columnIndexOfQuantity).toInt()
          val _tmpUnit: String
          _tmpUnit = _stmt.getText(_columnIndexOfUnit)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpRequesterTechnician: String
          _tmpRequesterTechnician = _stmt.getText(_columnIndexOfRequesterTechnician)
          // Nullable columns are tested with isNull before reading, so a row without receipt data
          // keeps these four fields null.
          val _tmpReceiverName: String?
          if (_stmt.isNull(_columnIndexOfReceiverName)) {
            _tmpReceiverName = null
          } else {
            _tmpReceiverName = _stmt.getText(_columnIndexOfReceiverName)
          }
          val _tmpReceiverDocument: String?
          if (_stmt.isNull(_columnIndexOfReceiverDocument)) {
            _tmpReceiverDocument = null
          } else {
            _tmpReceiverDocument = _stmt.getText(_columnIndexOfReceiverDocument)
          }
          val _tmpSignatureSvg: String?
          if (_stmt.isNull(_columnIndexOfSignatureSvg)) {
            _tmpSignatureSvg = null
          } else {
            _tmpSignatureSvg = _stmt.getText(_columnIndexOfSignatureSvg)
          }
          val _tmpReceivedAt: Long?
          if (_stmt.isNull(_columnIndexOfReceivedAt)) {
            _tmpReceivedAt = null
          } else {
            _tmpReceivedAt = _stmt.getLong(_columnIndexOfReceivedAt)
          }
          val _tmpRequestDate: String
          _tmpRequestDate = _stmt.getText(_columnIndexOfRequestDate)
          val _tmpUrgency: String
          _tmpUrgency = _stmt.getText(_columnIndexOfUrgency)
          val _tmpNotes: String
          _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          // Arguments are positional and must follow the constructor's parameter order, not the
          // column order of the result.
          _item = AlmoxarifadoItem(_tmpId,_tmpOsNumber,_tmpClientName,_tmpClientDepartment,_tmpEquipmentModel,_tmpEquipmentSerial,_tmpPartName,_tmpPartCode,_tmpQuantity,_tmpUnit,_tmpStatus,_tmpRequesterTechnician,_tmpReceiverName,_tmpReceiverDocument,_tmpSignatureSvg,_tmpReceivedAt,_tmpRequestDate,_tmpUrgency,_tmpNotes)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing here releases the statement even when a column lookup or read throws partway
        // through the rows.
        _stmt.close()
      }
    }
  }

  /**
   * Uses the same row mapping as getAllFlow but keeps only one osNumber, in ascending id order.
   * For example, matching ids 5, 2 and 8 arrive as 2, 5, 8.
   */
  public override fun getByOsNumberFlow(osNumber: String): Flow<List<AlmoxarifadoItem>> {
    val _sql: String = "SELECT * FROM almoxarifado_items WHERE osNumber = ? ORDER BY id ASC"
    return createFlow(__db, false, arrayOf("almoxarifado_items")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The filter value is bound again on every re-run, because each run prepares a new
        // statement.
        _stmt.bindText(_argIndex, osNumber)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfOsNumber: Int = getColumnIndexOrThrow(_stmt, "osNumber")
        val _columnIndexOfClientName: Int = getColumnIndexOrThrow(_stmt, "clientName")
        val _columnIndexOfClientDepartment: Int = getColumnIndexOrThrow(_stmt, "clientDepartment")
        val _columnIndexOfEquipmentModel: Int = getColumnIndexOrThrow(_stmt, "equipmentModel")
        val _columnIndexOfEquipmentSerial: Int = getColumnIndexOrThrow(_stmt, "equipmentSerial")
        val _columnIndexOfPartName: Int = getColumnIndexOrThrow(_stmt, "partName")
        val _columnIndexOfPartCode: Int = getColumnIndexOrThrow(_stmt, "partCode")
        val _columnIndexOfQuantity: Int = getColumnIndexOrThrow(_stmt, "quantity")
        val _columnIndexOfUnit: Int = getColumnIndexOrThrow(_stmt, "unit")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfRequesterTechnician: Int = getColumnIndexOrThrow(_stmt, "requesterTechnician")
        val _columnIndexOfReceiverName: Int = getColumnIndexOrThrow(_stmt, "receiverName")
        val _columnIndexOfReceiverDocument: Int = getColumnIndexOrThrow(_stmt, "receiverDocument")
        val _columnIndexOfSignatureSvg: Int = getColumnIndexOrThrow(_stmt, "signatureSvg")
        val _columnIndexOfReceivedAt: Int = getColumnIndexOrThrow(_stmt, "receivedAt")
        val _columnIndexOfRequestDate: Int = getColumnIndexOrThrow(_stmt, "requestDate")
        val _columnIndexOfUrgency: Int = getColumnIndexOrThrow(_stmt, "urgency")
        val _columnIndexOfNotes: Int = getColumnIndexOrThrow(_stmt, "notes")
        val _result: MutableList<AlmoxarifadoItem> = mutableListOf()
        // Each stepped row becomes one item. Columns without an isNull check are read directly as
        // non-null values.
        while (_stmt.step()) {
          val _item: AlmoxarifadoItem
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpOsNumber: String
          _tmpOsNumber = _stmt.getText(_columnIndexOfOsNumber)
          val _tmpClientName: String
          _tmpClientName = _stmt.getText(_columnIndexOfClientName)
          val _tmpClientDepartment: String
          _tmpClientDepartment = _stmt.getText(_columnIndexOfClientDepartment)
          val _tmpEquipmentModel: String
          _tmpEquipmentModel = _stmt.getText(_columnIndexOfEquipmentModel)
          val _tmpEquipmentSerial: String
          _tmpEquipmentSerial = _stmt.getText(_columnIndexOfEquipmentSerial)
          val _tmpPartName: String
          _tmpPartName = _stmt.getText(_columnIndexOfPartName)
          val _tmpPartCode: String
          _tmpPartCode = _stmt.getText(_columnIndexOfPartCode)
          val _tmpQuantity: Int
          _tmpQuantity = _stmt.getLong(_columnIndexOfQuantity).toInt()
          val _tmpUnit: String
          _tmpUnit = _stmt.getText(_columnIndexOfUnit)
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpRequesterTechnician: String
          _tmpRequesterTechnician = _stmt.getText(_columnIndexOfRequesterTechnician)
          val _tmpReceiverName: String?
          if (_stmt.isNull(_columnIndexOfReceiverName)) {
            _tmpReceiverName = null
          } else {
            _tmpReceiverName = _stmt.getText(_columnIndexOfReceiverName)
          }
          val _tmpReceiverDocument: String?
          if (_stmt.isNull(_columnIndexOfReceiverDocument)) {
            _tmpReceiverDocument = null
          } else {
            _tmpReceiverDocument = _stmt.getText(_columnIndexOfReceiverDocument)
          }
          val _tmpSignatureSvg: String?
          if (_stmt.isNull(_columnIndexOfSignatureSvg)) {
            _tmpSignatureSvg = null
          } else {
            _tmpSignatureSvg = _stmt.getText(_columnIndexOfSignatureSvg)
          }
          val _tmpReceivedAt: Long?
          if (_stmt.isNull(_columnIndexOfReceivedAt)) {
            _tmpReceivedAt = null
          } else {
            _tmpReceivedAt = _stmt.getLong(_columnIndexOfReceivedAt)
          }
          val _tmpRequestDate: String
          _tmpRequestDate = _stmt.getText(_columnIndexOfRequestDate)
          val _tmpUrgency: String
          _tmpUrgency = _stmt.getText(_columnIndexOfUrgency)
          val _tmpNotes: String
          _tmpNotes = _stmt.getText(_columnIndexOfNotes)
          _item = AlmoxarifadoItem(_tmpId,_tmpOsNumber,_tmpClientName,_tmpClientDepartment,_tmpEquipmentModel,_tmpEquipmentSerial,_tmpPartName,_tmpPartCode,_tmpQuantity,_tmpUnit,_tmpStatus,_tmpRequesterTechnician,_tmpReceiverName,_tmpReceiverDocument,_tmpSignatureSvg,_tmpReceivedAt,_tmpRequestDate,_tmpUrgency,_tmpNotes)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The arguments true and false request a read-only connection with no transaction.
   */
  public override suspend fun count(): Int = performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT COUNT(*) FROM almoxarifado_items"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _result: Int
      // COUNT(*) returns one row even for an empty table, so the 0 branch is reached only when the
      // statement yields no row at all.
      if (_stmt.step()) {
        val _tmp: Int
        // The count is read as a Long and narrowed to Int.
        _tmp = _stmt.getLong(0).toInt()
        _result = _tmp
      } else {
        _result = 0
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * receivedAt comes either from the caller or from the interface's default, which is evaluated at
   * call time.
   */
  public override suspend fun confirmReceipt(
    ids: List<Long>,
    receiverName: String,
    receiverDocument: String,
    signatureSvg: String,
    receivedAt: Long,
  ): Unit {
    // The SQL text is built on each call because the IN list needs one placeholder per id. For
    // example, ids [4, 9] produce "IN (?,?)".
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("UPDATE almoxarifado_items SET status = 'RECEBIDO', receiverName = ?, receiverDocument = ?, signatureSvg = ?, receivedAt = ? WHERE id IN (")
    // One placeholder per id in the IN clause
    val _inputSize: Int = ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // The statement runs inside a writable transaction, like the other write methods.
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, receiverName)
        _argIndex = 2
        _stmt.bindText(_argIndex, receiverDocument)
        _argIndex = 3
        _stmt.bindText(_argIndex, signatureSvg)
        _argIndex = 4
        _stmt.bindLong(_argIndex, receivedAt)
        // The first four placeholders hold the receiver fields and the timestamp, so ids start at
        // position 5. With [4, 9], id 4 binds at 5 and id 9 binds at 6.
        _argIndex = 5
        for (_item: Long in ids) {
          _stmt.bindLong(_argIndex, _item)
          _argIndex++
        }
        // A single step executes the UPDATE. Ids with no matching row are skipped without an
        // error.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Deletes by primary key in a writable transaction. An id with no stored row deletes nothing and
   * raises no error.
   */
  public override suspend fun delete(id: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM almoxarifado_items WHERE id = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, id)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * The list is empty because every field is bound and read as plain text or an integer, so no
     * type converters are needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
