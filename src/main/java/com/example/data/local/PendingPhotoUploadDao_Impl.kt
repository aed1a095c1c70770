/*
 * Persists and queries rows of the pending_photo_uploads table through Room, turning each
 * fifteen-column row into a PendingPhotoUpload and back. Writes run through performSuspending in a
 * write transaction. One-shot reads run read-only outside a transaction. Observable reads use
 * createFlow keyed on the table name, so any write to that table reruns the query and emits a
 * fresh result. Two adapters built once in init hold the insert SQL and the full-row update SQL
 * with their bindings. The literal status 'COMPLETED' is what divides finished rows from active
 * ones in every filtering query.
 */
package com.example.data.local

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.example.data.model.PendingPhotoUpload
import kotlinx.coroutines.flow.Flow
import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "FINAL_UPPER_BOUND", "JSCODE_ARG_TYPE_MISMATCH",
  "REDUNDANT_NULLABLE", "REMOVE_REDUNDANT_CALLS_FROM_COLLECTION_LITERAL", "KotlinRedundantDiagnosticSuppress")
/**
 * Receives the RoomDatabase that every query below runs against. All fields are vals set once in
 * init, so the class itself holds no state that changes between calls.
 */
public class PendingPhotoUploadDao_Impl(
  __db: RoomDatabase,
) : PendingPhotoUploadDao {
  /**
   * Single database handle passed to every performSuspending and createFlow call in this class.
   */
  private val __db: RoomDatabase

  /**
   * Shared by insert and insertAll, so both get the same conflict handling and the same column
   * order.
   */
  private val __insertAdapterOfPendingPhotoUpload: EntityInsertAdapter<PendingPhotoUpload>

  /**
   * Used only by update; it rewrites all fifteen columns of the row it matches.
   */
  private val __updateAdapterOfPendingPhotoUpload: EntityDeleteOrUpdateAdapter<PendingPhotoUpload>
  /**
   * Each adapter only captures its SQL text and binding logic; no statement is prepared until a
   * DAO method hands it a connection.
   */
  init {
    this.__db = __db
    // INSERT OR REPLACE means a new row that conflicts with an existing row on a unique
    // constraint, such as a key, removes the old row before inserting. Nothing is merged: every
    // column of the surviving row comes from the new entity.
    this.__insertAdapterOfPendingPhotoUpload = object : EntityInsertAdapter<PendingPhotoUpload>() {
      // The fifteen names and fifteen placeholders must stay in the same order as the bind indices
      // below. Adding a field to PendingPhotoUpload needs a new name, a new ? and a new bind call.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `pending_photo_uploads` (`id`,`osNumber`,`localFilePath`,`description`,`tipo`,`clientTs`,`lat`,`lng`,`status`,`errorMessage`,`retryCount`,`createdAt`,`updatedAt`,`httpStatusCode`,`remotePhotoUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Bind indices are 1-based and follow the column list. Non-null properties are bound
      // directly. The nullable ones (lat, lng, errorMessage, httpStatusCode, remotePhotoUrl) bind
      // SQL NULL when absent.
      protected override fun bind(statement: SQLiteStatement, entity: PendingPhotoUpload) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.osNumber)
        statement.bindText(3, entity.localFilePath)
        statement.bindText(4, entity.description)
        statement.bindText(5, entity.tipo)
        statement.bindText(6, entity.clientTs)
        // Copying the nullable property into a local lets the smart cast to Double apply in the
        // else branch. For example, lat = null binds NULL at index 7, and lat = 12.5 binds 12.5.
        val _tmpLat: Double? = entity.lat
        if (_tmpLat == null) {
          statement.bindNull(7)
        } else {
          statement.bindDouble(7, _tmpLat)
        }
        val _tmpLng: Double? = entity.lng
        if (_tmpLng == null) {
          statement.bindNull(8)
        } else {
          statement.bindDouble(8, _tmpLng)
        }
        statement.bindText(9, entity.status)
        val _tmpErrorMessage: String? = entity.errorMessage
        if (_tmpErrorMessage == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpErrorMessage)
        }
        // SQLite binds integers as 64-bit, so the Int retryCount is widened with toLong. createdAt
        // and updatedAt are already Long.
        statement.bindLong(11, entity.retryCount.toLong())
        statement.bindLong(12, entity.createdAt)
        statement.bindLong(13, entity.updatedAt)
        // Widened the same way when present. For example, 404 binds as 404L, and null leaves
        // column 14 NULL.
        val _tmpHttpStatusCode: Int? = entity.httpStatusCode
        if (_tmpHttpStatusCode == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmpHttpStatusCode.toLong())
        }
        val _tmpRemotePhotoUrl: String? = entity.remotePhotoUrl
        if (_tmpRemotePhotoUrl == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpRemotePhotoUrl)
        }
      }
    }
    // UPDATE OR ABORT makes a constraint violation fail the statement with an exception instead of
    // replacing another row. Unlike the insert adapter, it never deletes anything.
    this.__updateAdapterOfPendingPhotoUpload = object :
        EntityDeleteOrUpdateAdapter<PendingPhotoUpload>() {
      // There are sixteen placeholders: fifteen SET values and then id again for the WHERE clause.
      // If no row has that id, the statement changes nothing and raises no error.
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `pending_photo_uploads` SET `id` = ?,`osNumber` = ?,`localFilePath` = ?,`description` = ?,`tipo` = ?,`clientTs` = ?,`lat` = ?,`lng` = ?,`status` = ?,`errorMessage` = ?,`retryCount` = ?,`createdAt` = ?,`updatedAt` = ?,`httpStatusCode` = ?,`remotePhotoUrl` = ? WHERE `id` = ?"

      // Positions 1 to 15 mirror the insert binding exactly. Any change to one bind method must be
      // repeated in the other.
      protected override fun bind(statement: SQLiteStatement, entity: PendingPhotoUpload) {
        statement.bindText(1, entity.id)
        statement.bindText(2, entity.osNumber)
        statement.bindText(3, entity.localFilePath)
        statement.bindText(4, entity.description)
        statement.bindText(5, entity.tipo)
        statement.bindText(6, entity.clientTs)
        val _tmpLat: Double? = entity.lat
        if (_tmpLat == null) {
          statement.bindNull(7)
        } else {
          statement.bindDouble(7, _tmpLat)
        }
        val _tmpLng: Double? = entity.lng
        if (_tmpLng == null) {
          statement.bindNull(8)
        } else {
          statement.bindDouble(8, _tmpLng)
        }
        statement.bindText(9, entity.status)
        val _tmpErrorMessage: String? = entity.errorMessage
        if (_tmpErrorMessage == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpErrorMessage)
        }
        statement.bindLong(11, entity.retryCount.toLong())
        statement.bindLong(12, entity.createdAt)
        statement.bindLong(13, entity.updatedAt)
        val _tmpHttpStatusCode: Int? = entity.httpStatusCode
        if (_tmpHttpStatusCode == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmpHttpStatusCode.toLong())
        }
        val _tmpRemotePhotoUrl: String? = entity.remotePhotoUrl
        if (_tmpRemotePhotoUrl == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpRemotePhotoUrl)
        }
        // Fills the WHERE id = ? placeholder, so the row rewritten is the one whose id equals
        // entity.id. Left unbound, the parameter would be NULL and would match no row.
        statement.bindText(16, entity.id)
      }
    }
  }

  /**
   * Runs in a write transaction. A second insert with an existing id replaces that row rather than
   * failing.
   */
  public override suspend fun insert(upload: PendingPhotoUpload): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfPendingPhotoUpload.insert(_connection, upload)
  }

  /**
   * The whole list goes through one transaction, so an exception partway through rolls back the
   * rows already written by this call. An empty list writes nothing. Two items sharing an id leave
   * only the later one.
   */
  public override suspend fun insertAll(uploads: List<PendingPhotoUpload>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfPendingPhotoUpload.insert(_connection, uploads)
  }

  /**
   * Rewrites every column of the row matching upload.id. The affected-row count returned by handle
   * is dropped, so callers cannot tell whether a row was found.
   */
  public override suspend fun update(upload: PendingPhotoUpload): Unit = performSuspending(__db,
      false, true) { _connection ->
    __updateAdapterOfPendingPhotoUpload.handle(_connection, upload)
  }

  /**
   * Read-only access without a transaction. LIMIT 1 plus a single step means at most one row is
   * mapped.
   */
  public override suspend fun getById(id: String): PendingPhotoUpload? = performSuspending(__db,
      true, false) { _connection ->
    val _sql: String = "SELECT * FROM pending_photo_uploads WHERE id = ? LIMIT 1"
    // use closes the prepared statement even if mapping throws, so no statement outlives the
    // connection block.
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      // Columns are resolved by name once, before stepping, so the order of SELECT * does not
      // matter. getColumnIndexOrThrow throws if the table lacks any of these fifteen columns.
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfOsNumber: Int = getColumnIndexOrThrow(_stmt, "osNumber")
      val _columnIndexOfLocalFilePath: Int = getColumnIndexOrThrow(_stmt, "localFilePath")
      val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
      val _columnIndexOfTipo: Int = getColumnIndexOrThrow(_stmt, "tipo")
      val _columnIndexOfClientTs: Int = getColumnIndexOrThrow(_stmt, "clientTs")
      val _columnIndexOfLat: Int = getColumnIndexOrThrow(_stmt, "lat")
      val _columnIndexOfLng: Int = getColumnIndexOrThrow(_stmt, "lng")
      val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
      val _columnIndexOfErrorMessage: Int = getColumnIndexOrThrow(_stmt, "errorMessage")
      val _columnIndexOfRetryCount: Int = getColumnIndexOrThrow(_stmt, "retryCount")
      val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
      val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
      val _columnIndexOfHttpStatusCode: Int = getColumnIndexOrThrow(_stmt, "httpStatusCode")
      val _columnIndexOfRemotePhotoUrl: Int = getColumnIndexOrThrow(_stmt, "remotePhotoUrl")
      val _result: PendingPhotoUpload?
      if (_stmt.step()) {
        val _tmpId: String
        // getText is used for columns declared non-null in the model. The read relies on the
        // inserts and updates above never writing NULL there.
        _tmpId = _stmt.getText(_columnIndexOfId)
        val _tmpOsNumber: String
        _tmpOsNumber = _stmt.getText(_columnIndexOfOsNumber)
        val _tmpLocalFilePath: String
        _tmpLocalFilePath = _stmt.getText(_columnIndexOfLocalFilePath)
        val _tmpDescription: String
        _tmpDescription = _stmt.getText(_columnIndexOfDescription)
        val _tmpTipo: String
        _tmpTipo = _stmt.getText(_columnIndexOfTipo)
        val _tmpClientTs: String
        _tmpClientTs = _stmt.getText(_columnIndexOfClientTs)
        val _tmpLat: Double?
        if (_stmt.isNull(_columnIndexOfLat)) {
          _tmpLat = null
        } else {
          _tmpLat = _stmt.getDouble(_columnIndexOfLat)
        }
        val _tmpLng: Double?
        if (_stmt.isNull(_columnIndexOfLng)) {
          _tmpLng = null
        } else {
          _tmpLng = _stmt.getDouble(_columnIndexOfLng)
        }
        val _tmpStatus: String
        _tmpStatus = _stmt.getText(_columnIndexOfStatus)
        val _tmpErrorMessage: String?
        if (_stmt.isNull(_columnIndexOfErrorMessage)) {
          _tmpErrorMessage = null
        } else {
          _tmpErrorMessage = _stmt.getText(_columnIndexOfErrorMessage)
        }
        val _tmpRetryCount: Int
        // The stored 64-bit integer is narrowed with toInt to match the model's Int field.
        _tmpRetryCount = _stmt.getLong(_columnIndexOfRetryCount).toInt()
        val _tmpCreatedAt: Long
        _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
        val _tmpUpdatedAt: Long
        _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
        val _tmpHttpStatusCode: Int?
        if (_stmt.isNull(_columnIndexOfHttpStatusCode)) {
          _tmpHttpStatusCode = null
        } else {
          // Narrowed only when present. For example, a stored 500 becomes 500, and NULL stays
          // null.
          _tmpHttpStatusCode = _stmt.getLong(_columnIndexOfHttpStatusCode).toInt()
        }
        val _tmpRemotePhotoUrl: String?
        if (_stmt.isNull(_columnIndexOfRemotePhotoUrl)) {
          _tmpRemotePhotoUrl = null
        } else {
          _tmpRemotePhotoUrl = _stmt.getText(_columnIndexOfRemotePhotoUrl)
        }
        // Arguments are positional, so this order must match PendingPhotoUpload's constructor
        // parameter order, not the table's column order.
        _result =
            PendingPhotoUpload(_tmpId,_tmpOsNumber,_tmpLocalFilePath,_tmpDescription,_tmpTipo,_tmpClientTs,_tmpLat,_tmpLng,_tmpStatus,_tmpErrorMessage,_tmpRetryCount,_tmpCreatedAt,_tmpUpdatedAt,_tmpHttpStatusCode,_tmpRemotePhotoUrl)
      } else {
        // No matching id gives null rather than an exception.
        _result = null
      }
      _result
    }
  }

  /**
   * Emits when collected and again after any write to pending_photo_uploads. Writes to rows of a
   * different osNumber also trigger a rerun, which may emit an unchanged list.
   */
  public override fun getByOsNumberFlow(osNumber: String): Flow<List<PendingPhotoUpload>> {
    // Oldest rows come first by createdAt. Rows with equal createdAt have no guaranteed relative
    // order.
    val _sql: String = "SELECT * FROM pending_photo_uploads WHERE osNumber = ? ORDER BY createdAt ASC"
    return createFlow(__db, false, arrayOf("pending_photo_uploads")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, osNumber)
        // Column lookup happens on every emission, because each rerun prepares a fresh statement.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfOsNumber: Int = getColumnIndexOrThrow(_stmt, "osNumber")
        val _columnIndexOfLocalFilePath: Int = getColumnIndexOrThrow(_stmt, "localFilePath")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfTipo: Int = getColumnIndexOrThrow(_stmt, "tipo")
        val _columnIndexOfClientTs: Int = getColumnIndexOrThrow(_stmt, "clientTs")
        val _columnIndexOfLat: Int = getColumnIndexOrThrow(_stmt, "lat")
        val _columnIndexOfLng: Int = getColumnIndexOrThrow(_stmt, "lng")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfErrorMessage: Int = getColumnIndexOrThrow(_stmt, "errorMessage")
        val _columnIndexOfRetryCount: Int = getColumnIndexOrThrow(_stmt, "retryCount")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfHttpStatusCode: Int = getColumnIndexOrThrow(_stmt, "httpStatusCode")
        val _columnIndexOfRemotePhotoUrl: Int = getColumnIndexOrThrow(_stmt, "remotePhotoUrl")
        // With no matching rows, the flow emits an empty list, never null.
        val _result: MutableList<PendingPhotoUpload> = mutableListOf()
        while (_stmt.step()) {
          val _item: PendingPhotoUpload
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpOsNumber: String
          _tmpOsNumber = _stmt.getText(_columnIndexOfOsNumber)
          val _tmpLocalFilePath: String
          _tmpLocalFilePath = _stmt.getText(_columnIndexOfLocalFilePath)
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          val _tmpTipo: String
          _tmpTipo = _stmt.getText(_columnIndexOfTipo)
          val _tmpClientTs: String
          _tmpClientTs = _stmt.getText(_columnIndexOfClientTs)
          val _tmpLat: Double?
          if (_stmt.isNull(_columnIndexOfLat)) {
            _tmpLat = null
          } else {
            _tmpLat = _stmt.getDouble(_columnIndexOfLat)
          }
          val _tmpLng: Double?
          if (_stmt.isNull(_columnIndexOfLng)) {
            _tmpLng = null
          } else {
            _tmpLng = _stmt.getDouble(_columnIndexOfLng)
          }
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpErrorMessage: String?
          if (_stmt.isNull(_columnIndexOfErrorMessage)) {
            _tmpErrorMessage = null
          } else {
            _tmpErrorMessage = _stmt.getText(_columnIndexOfErrorMessage)
          }
          val _tmpRetryCount: Int
          _tmpRetryCount = _stmt.getLong(_columnIndexOfRetryCount).toInt()
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpHttpStatusCode: Int?
          if (_stmt.isNull(_columnIndexOfHttpStatusCode)) {
            _tmpHttpStatusCode = null
          } else {
            _tmpHttpStatusCode = _stmt.getLong(_columnIndexOfHttpStatusCode).toInt()
          }
          val _tmpRemotePhotoUrl: String?
          if (_stmt.isNull(_columnIndexOfRemotePhotoUrl)) {
            _tmpRemotePhotoUrl = null
          } else {
            _tmpRemotePhotoUrl = _stmt.getText(_columnIndexOfRemotePhotoUrl)
          }
          _item =
              PendingPhotoUpload(_tmpId,_tmpOsNumber,_tmpLocalFilePath,_tmpDescription,_tmpTipo,_tmpClientTs,_tmpLat,_tmpLng,_tmpStatus,_tmpErrorMessage,_tmpRetryCount,_tmpCreatedAt,_tmpUpdatedAt,_tmpHttpStatusCode,_tmpRemotePhotoUrl)
          _result.add(_item)
        }
        _result
      }
    }
  }

  /**
   * Same as getByOsNumberFlow but excludes COMPLETED rows. Any other status value counts as
   * active. The comparison is case-sensitive, so 'completed' in lower case would still be listed.
   */
  public override fun getActiveByOsNumberFlow(osNumber: String): Flow<List<PendingPhotoUpload>> {
    val _sql: String = "SELECT * FROM pending_photo_uploads WHERE osNumber = ? AND status != 'COMPLETED' ORDER BY createdAt ASC"
    // Invalidation is table-wide. A markCompleted call on any row reruns this query, and the
    // completed row drops out of the next emission.
    return createFlow(__db, false, arrayOf("pending_photo_uploads")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, osNumber)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfOsNumber: Int = getColumnIndexOrThrow(_stmt, "osNumber")
        val _columnIndexOfLocalFilePath: Int = getColumnIndexOrThrow(_stmt, "localFilePath")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfTipo: Int = getColumnIndexOrThrow(_stmt, "tipo")
        val _columnIndexOfClientTs: Int = getColumnIndexOrThrow(_stmt, "clientTs")
        val _columnIndexOfLat: Int = getColumnIndexOrThrow(_stmt, "lat")
        val _columnIndexOfLng: Int = getColumnIndexOrThrow(_stmt, "lng")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfErrorMessage: Int = getColumnIndexOrThrow(_stmt, "errorMessage")
        val _columnIndexOfRetryCount: Int = getColumnIndexOrThrow(_stmt, "retryCount")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfHttpStatusCode: Int = getColumnIndexOrThrow(_stmt, "httpStatusCode")
        val _columnIndexOfRemotePhotoUrl: Int = getColumnIndexOrThrow(_stmt, "remotePhotoUrl")
        val _result: MutableList<PendingPhotoUpload> = mutableListOf()
        while (_stmt.step()) {
          val _item: PendingPhotoUpload
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpOsNumber: String
          _tmpOsNumber = _stmt.getText(_columnIndexOfOsNumber)
          val _tmpLocalFilePath: String
          _tmpLocalFilePath = _stmt.getText(_columnIndexOfLocalFilePath)
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          val _tmpTipo: String
          _tmpTipo = _stmt.getText(_columnIndexOfTipo)
          val _tmpClientTs: String
          _tmpClientTs = _stmt.getText(_columnIndexOfClientTs)
          val _tmpLat: Double?
          if (_stmt.isNull(_columnIndexOfLat)) {
            _tmpLat = null
          } else {
            _tmpLat = _stmt.getDouble(_columnIndexOfLat)
          }
          val _tmpLng: Double?
          if (_stmt.isNull(_columnIndexOfLng)) {
            _tmpLng = null
          } else {
            _tmpLng = _stmt.getDouble(_columnIndexOfLng)
          }
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpErrorMessage: String?
          if (_stmt.isNull(_columnIndexOfErrorMessage)) {
            _tmpErrorMessage = null
          } else {
            _tmpErrorMessage = _stmt.getText(_columnIndexOfErrorMessage)
          }
          val _tmpRetryCount: Int
          _tmpRetryCount = _stmt.getLong(_columnIndexOfRetryCount).toInt()
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpHttpStatusCode: Int?
          if (_stmt.isNull(_columnIndexOfHttpStatusCode)) {
            _tmpHttpStatusCode = null
          } else {
            _tmpHttpStatusCode = _stmt.getLong(_columnIndexOfHttpStatusCode).toInt()
          }
          val _tmpRemotePhotoUrl: String?
          if (_stmt.isNull(_columnIndexOfRemotePhotoUrl)) {
            _tmpRemotePhotoUrl = null
          } else {
            _tmpRemotePhotoUrl = _stmt.getText(_columnIndexOfRemotePhotoUrl)
          }
          _item =
              PendingPhotoUpload(_tmpId,_tmpOsNumber,_tmpLocalFilePath,_tmpDescription,_tmpTipo,_tmpClientTs,_tmpLat,_tmpLng,_tmpStatus,_tmpErrorMessage,_tmpRetryCount,_tmpCreatedAt,_tmpUpdatedAt,_tmpHttpStatusCode,_tmpRemotePhotoUrl)
          _result.add(_item)
        }
        _result
      }
    }
  }

  /**
   * One-shot counterpart of getByOsNumberFlow with identical SQL and ordering. It reads once in
   * read-only mode and does not react to later writes.
   */
  public override suspend fun getByOsNumber(osNumber: String): List<PendingPhotoUpload> =
      performSuspending(__db, true, false) { _connection ->
    val _sql: String = "SELECT * FROM pending_photo_uploads WHERE osNumber = ? ORDER BY createdAt ASC"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, osNumber)
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfOsNumber: Int = getColumnIndexOrThrow(_stmt, "osNumber")
      val _columnIndexOfLocalFilePath: Int = getColumnIndexOrThrow(_stmt, "localFilePath")
      val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
      val _columnIndexOfTipo: Int = getColumnIndexOrThrow(_stmt, "tipo")
      val _columnIndexOfClientTs: Int = getColumnIndexOrThrow(_stmt, "clientTs")
      val _columnIndexOfLat: Int = getColumnIndexOrThrow(_stmt, "lat")
      val _columnIndexOfLng: Int = getColumnIndexOrThrow(_stmt, "lng")
      val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
      val _columnIndexOfErrorMessage: Int = getColumnIndexOrThrow(_stmt, "errorMessage")
      val _columnIndexOfRetryCount: Int = getColumnIndexOrThrow(_stmt, "retryCount")
      val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
      val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
      val _columnIndexOfHttpStatusCode: Int = getColumnIndexOrThrow(_stmt, "httpStatusCode")
      val _columnIndexOfRemotePhotoUrl: Int = getColumnIndexOrThrow(_stmt, "remotePhotoUrl")
      val _result: MutableList<PendingPhotoUpload> = mutableListOf()
      // Each step advances to the next row in createdAt order. The loop ends when step returns
      // false, so zero rows yield an empty list.
      while (_stmt.step()) {
        val _item: PendingPhotoUpload
        val _tmpId: String
        _tmpId = _stmt.getText(_columnIndexOfId)
        val _tmpOsNumber: String
        _tmpOsNumber = _stmt.getText(_columnIndexOfOsNumber)
        val _tmpLocalFilePath: String
        _tmpLocalFilePath = _stmt.getText(_columnIndexOfLocalFilePath)
        val _tmpDescription: String
        _tmpDescription = _stmt.getText(_columnIndexOfDescription)
        val _tmpTipo: String
        _tmpTipo = _stmt.getText(_columnIndexOfTipo)
        val _tmpClientTs: String
        _tmpClientTs = _stmt.getText(_columnIndexOfClientTs)
        val _tmpLat: Double?
        if (_stmt.isNull(_columnIndexOfLat)) {
          _tmpLat = null
        } else {
          _tmpLat = _stmt.getDouble(_columnIndexOfLat)
        }
        val _tmpLng: Double?
        if (_stmt.isNull(_columnIndexOfLng)) {
          _tmpLng = null
        } else {
          _tmpLng = _stmt.getDouble(_columnIndexOfLng)
        }
        val _tmpStatus: String
        _tmpStatus = _stmt.getText(_columnIndexOfStatus)
        val _tmpErrorMessage: String?
        if (_stmt.isNull(_columnIndexOfErrorMessage)) {
          _tmpErrorMessage = null
        } else {
          _tmpErrorMessage = _stmt.getText(_columnIndexOfErrorMessage)
        }
        val _tmpRetryCount: Int
        _tmpRetryCount = _stmt.getLong(_columnIndexOfRetryCount).toInt()
        val _tmpCreatedAt: Long
        _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
        val _tmpUpdatedAt: Long
        _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
        val _tmpHttpStatusCode: Int?
        if (_stmt.isNull(_columnIndexOfHttpStatusCode)) {
          _tmpHttpStatusCode = null
        } else {
          _tmpHttpStatusCode = _stmt.getLong(_columnIndexOfHttpStatusCode).toInt()
        }
        val _tmpRemotePhotoUrl: String?
        if (_stmt.isNull(_columnIndexOfRemotePhotoUrl)) {
          _tmpRemotePhotoUrl = null
        } else {
          _tmpRemotePhotoUrl = _stmt.getText(_columnIndexOfRemotePhotoUrl)
        }
        _item =
            PendingPhotoUpload(_tmpId,_tmpOsNumber,_tmpLocalFilePath,_tmpDescription,_tmpTipo,_tmpClientTs,_tmpLat,_tmpLng,_tmpStatus,_tmpErrorMessage,_tmpRetryCount,_tmpCreatedAt,_tmpUpdatedAt,_tmpHttpStatusCode,_tmpRemotePhotoUrl)
        _result.add(_item)
      }
      _result
    }
  }

  /**
   * Covers every osNumber. The same not-COMPLETED filter as getActiveByOsNumberFlow applies, again
   * oldest first.
   */
  public override fun getAllPendingFlow(): Flow<List<PendingPhotoUpload>> {
    val _sql: String = "SELECT * FROM pending_photo_uploads WHERE status != 'COMPLETED' ORDER BY createdAt ASC"
    return createFlow(__db, false, arrayOf("pending_photo_uploads")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfOsNumber: Int = getColumnIndexOrThrow(_stmt, "osNumber")
        val _columnIndexOfLocalFilePath: Int = getColumnIndexOrThrow(_stmt, "localFilePath")
        val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
        val _columnIndexOfTipo: Int = getColumnIndexOrThrow(_stmt, "tipo")
        val _columnIndexOfClientTs: Int = getColumnIndexOrThrow(_stmt, "clientTs")
        val _columnIndexOfLat: Int = getColumnIndexOrThrow(_stmt, "lat")
        val _columnIndexOfLng: Int = getColumnIndexOrThrow(_stmt, "lng")
        val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
        val _columnIndexOfErrorMessage: Int = getColumnIndexOrThrow(_stmt, "errorMessage")
        val _columnIndexOfRetryCount: Int = getColumnIndexOrThrow(_stmt, "retryCount")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _columnIndexOfHttpStatusCode: Int = getColumnIndexOrThrow(_stmt, "httpStatusCode")
        val _columnIndexOfRemotePhotoUrl: Int = getColumnIndexOrThrow(_stmt, "remotePhotoUrl")
        val _result: MutableList<PendingPhotoUpload> = mutableListOf()
        while (_stmt.step()) {
          val _item: PendingPhotoUpload
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpOsNumber: String
          _tmpOsNumber = _stmt.getText(_columnIndexOfOsNumber)
          val _tmpLocalFilePath: String
          _tmpLocalFilePath = _stmt.getText(_columnIndexOfLocalFilePath)
          val _tmpDescription: String
          _tmpDescription = _stmt.getText(_columnIndexOfDescription)
          val _tmpTipo: String
          _tmpTipo = _stmt.getText(_columnIndexOfTipo)
          val _tmpClientTs: String
          _tmpClientTs = _stmt.getText(_columnIndexOfClientTs)
          val _tmpLat: Double?
          if (_stmt.isNull(_columnIndexOfLat)) {
            _tmpLat = null
          } else {
            _tmpLat = _stmt.getDouble(_columnIndexOfLat)
          }
          val _tmpLng: Double?
          if (_stmt.isNull(_columnIndexOfLng)) {
            _tmpLng = null
          } else {
            _tmpLng = _stmt.getDouble(_columnIndexOfLng)
          }
          val _tmpStatus: String
          _tmpStatus = _stmt.getText(_columnIndexOfStatus)
          val _tmpErrorMessage: String?
          if (_stmt.isNull(_columnIndexOfErrorMessage)) {
            _tmpErrorMessage = null
          } else {
            _tmpErrorMessage = _stmt.getText(_columnIndexOfErrorMessage)
          }
          val _tmpRetryCount: Int
          _tmpRetryCount = _stmt.getLong(_columnIndexOfRetryCount).toInt()
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpUpdatedAt: Long
          _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          val _tmpHttpStatusCode: Int?
          if (_stmt.isNull(_columnIndexOfHttpStatusCode)) {
            _tmpHttpStatusCode = null
          } else {
            _tmpHttpStatusCode = _stmt.getLong(_columnIndexOfHttpStatusCode).toInt()
          }
          val _tmpRemotePhotoUrl: String?
          if (_stmt.isNull(_columnIndexOfRemotePhotoUrl)) {
            _tmpRemotePhotoUrl = null
          } else {
            _tmpRemotePhotoUrl = _stmt.getText(_columnIndexOfRemotePhotoUrl)
          }
          _item =
              PendingPhotoUpload(_tmpId,_tmpOsNumber,_tmpLocalFilePath,_tmpDescription,_tmpTipo,_tmpClientTs,_tmpLat,_tmpLng,_tmpStatus,_tmpErrorMessage,_tmpRetryCount,_tmpCreatedAt,_tmpUpdatedAt,_tmpHttpStatusCode,_tmpRemotePhotoUrl)
          _result.add(_item)
        }
        _result
      }
    }
  }

  /**
   * For a given osNumber, three COMPLETED rows out of five give 3 here and 5 from
   * getTotalCountFlow. Both flows re-emit on any write to the table.
   */
  public override fun getCompletedCountFlow(osNumber: String): Flow<Int> {
    val _sql: String = "SELECT COUNT(*) FROM pending_photo_uploads WHERE osNumber = ? AND status = 'COMPLETED'"
    return createFlow(__db, false, arrayOf("pending_photo_uploads")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, osNumber)
        val _result: Int
        // COUNT(*) always returns one row, even when nothing matches, where it holds 0. The else
        // branch only covers a statement that yields no row at all.
        if (_stmt.step()) {
          val _tmp: Int
          // Column 0 is the sole result column. Its value is narrowed from Long to Int.
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      }
    }
  }

  /**
   * Counts rows of every status for the osNumber, completed ones included. Zero rows emit 0.
   */
  public override fun getTotalCountFlow(osNumber: String): Flow<Int> {
    val _sql: String = "SELECT COUNT(*) FROM pending_photo_uploads WHERE osNumber = ?"
    return createFlow(__db, false, arrayOf("pending_photo_uploads")) { _connection ->
      _connection.prepare(_sql).use { _stmt ->
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, osNumber)
        val _result: Int
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp
        } else {
          _result = 0
        }
        _result
      }
    }
  }

  /**
   * Touches only status, updatedAt, errorMessage and httpStatusCode. retryCount, remotePhotoUrl
   * and the other columns keep their stored values. Passing null for errorMessage or httpCode
   * clears that column to NULL rather than keeping the old value.
   */
  public override suspend fun updateStatus(
    photoId: String,
    status: String,
    updatedAt: Long,
    errorMessage: String?,
    httpCode: Int?,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE pending_photo_uploads SET status = ?, updatedAt = ?, errorMessage = ?, httpStatusCode = ? WHERE id = ?"
    // Each binding index follows the order of ? in the SQL: status, updatedAt, errorMessage,
    // httpStatusCode, then the id in the WHERE clause.
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, status)
      _argIndex = 2
      _stmt.bindLong(_argIndex, updatedAt)
      _argIndex = 3
      if (errorMessage == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, errorMessage)
      }
      _argIndex = 4
      if (httpCode == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindLong(_argIndex, httpCode.toLong())
      }
      _argIndex = 5
      _stmt.bindText(_argIndex, photoId)
      // A single step executes the UPDATE. An unknown photoId changes no row and raises no error.
      _stmt.step()
    }
  }

  /**
   * Writes the exact literal 'COMPLETED' that the flows and deletes filter on. errorMessage is not
   * reset, so text from an earlier failed attempt remains on the completed row.
   */
  public override suspend fun markCompleted(
    photoId: String,
    remoteUrl: String?,
    httpStatusCode: Int,
    updatedAt: Long,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE pending_photo_uploads SET status = 'COMPLETED', remotePhotoUrl = ?, httpStatusCode = ?, updatedAt = ? WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      // A null remoteUrl stores NULL in remotePhotoUrl. Only the status, URL, code and timestamp
      // change.
      if (remoteUrl == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, remoteUrl)
      }
      _argIndex = 2
      // httpStatusCode is non-null here, so this column always receives a value, unlike in
      // updateStatus.
      _stmt.bindLong(_argIndex, httpStatusCode.toLong())
      _argIndex = 3
      _stmt.bindLong(_argIndex, updatedAt)
      _argIndex = 4
      _stmt.bindText(_argIndex, photoId)
      _stmt.step()
    }
  }

  /**
   * Removes at most the row with this id. A missing id is a no-op, and active flows re-emit after
   * any deletion.
   */
  public override suspend fun deleteById(id: String): Unit = performSuspending(__db, false, true) {
      _connection ->
    val _sql: String = "DELETE FROM pending_photo_uploads WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    }
  }

  /**
   * Deletes only COMPLETED rows of this osNumber. Rows in any other status remain, so active flows
   * for it are unaffected in content.
   */
  public override suspend fun deleteCompletedForOs(osNumber: String): Unit = performSuspending(__db,
      false, true) { _connection ->
    val _sql: String = "DELETE FROM pending_photo_uploads WHERE osNumber = ? AND status = 'COMPLETED'"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, osNumber)
      _stmt.step()
    }
  }

  /**
   * Deletes every row of the osNumber regardless of status, including uploads that have not
   * completed.
   */
  public override suspend fun deleteAllForOs(osNumber: String): Unit = performSuspending(__db, false,
      true) { _connection ->
    val _sql: String = "DELETE FROM pending_photo_uploads WHERE osNumber = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, osNumber)
      _stmt.step()
    }
  }

  /**
   * Returns an empty list. Every column in this class is bound and read with the built-in text,
   * double and long calls, with no converter types involved.
   */
  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
