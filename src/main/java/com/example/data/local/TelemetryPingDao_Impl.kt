/*
 * Stores pending telemetry pings in the telemetry_pending_pings table and reads them back in id
 * order, so a caller can fetch a batch, count what remains and delete the rows it has handled.
 * Inserts go through an adapter that binds each entity field to a positional parameter. Reads map
 * each result row back into an entity by column name. Every operation runs inside
 * performSuspending on the one RoomDatabase given to the constructor: queries are flagged
 * read-only, and writes run in a transaction. Nullable fields become SQL NULL on write and null on
 * read.
 */
package com.example.data.local

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.example.data.model.TelemetryPingEntity
import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "UNBOUND_LOCAL_LOCATION_PROPERTY")
public class TelemetryPingDao_Impl(
  __db: RoomDatabase,
) : TelemetryPingDao {
  private val db: RoomDatabase
  init{
    this.db = __db
  }

  private val insertAdapter: EntityInsertAdapter<TelemetryPingEntity> = object :
      EntityInsertAdapter<TelemetryPingEntity>() {
    // nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns a fresh rowid. Because of INSERT
    // OR REPLACE, any nonzero id overwrites the existing row with that id instead of failing.
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `telemetry_pending_pings` (`id`,`lat`,`lng`,`accuracyM`,`speedKmh`,`batteryPct`,`batteryCharging`,`osNumber`,`appState`,`recordedAt`,`createdAtMillis`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"

    // Parameter positions 1 to 11 must match the column order in createQuery. Each nullable field
    // binds NULL when absent, and the Float fields are widened to double. appState, recordedAt and
    // createdAtMillis are bound unconditionally.
    protected override fun bind(statement: SQLiteStatement, entity: TelemetryPingEntity) {
      statement.bindLong(1, entity.id)
      val _tmpLat: Double? = entity.lat
      if (_tmpLat == null) {
        statement.bindNull(2)
      } else {
        statement.bindDouble(2, _tmpLat)
      }
      val _tmpLng: Double? = entity.lng
      if (_tmpLng == null) {
        statement.bindNull(3)
      } else {
        statement.bindDouble(3, _tmpLng)
      }
      val _tmpAccuracyM: Float? = entity.accuracyM
      if (_tmpAccuracyM == null) {
        statement.bindNull(4)
      } else {
        statement.bindDouble(4, _tmpAccuracyM.toDouble())
      }
      val _tmpSpeedKmh: Float? = entity.speedKmh
      if (_tmpSpeedKmh == null) {
        statement.bindNull(5)
      } else {
        statement.bindDouble(5, _tmpSpeedKmh.toDouble())
      }
      val _tmpBatteryPct: Int? = entity.batteryPct
      if (_tmpBatteryPct == null) {
        statement.bindNull(6)
      } else {
        statement.bindLong(6, _tmpBatteryPct.toLong())
      }
      // Booleans are stored as integers: true becomes 1, false becomes 0 and null stays NULL. The
      // read path turns any nonzero value back into true.
      val _tmp: Int? = entity.batteryCharging?.let { if (it) 1 else 0 }
      if (_tmp == null) {
        statement.bindNull(7)
      } else {
        statement.bindLong(7, _tmp.toLong())
      }
      val _tmpOsNumber: String? = entity.osNumber
      if (_tmpOsNumber == null) {
        statement.bindNull(8)
      } else {
        statement.bindText(8, _tmpOsNumber)
      }
      statement.bindText(9, entity.appState)
      statement.bindText(10, entity.recordedAt)
      statement.bindLong(11, entity.createdAtMillis)
    }
  }

  /**
   * Returns the rowid of the inserted or replaced row, so a caller that passed id 0 learns the id
   * SQLite assigned.
   */
  public override suspend fun insertPing(ping: TelemetryPingEntity): Long = performSuspending(db, false, true) { _connection ->
    insertAdapter.insertAndReturnId(_connection, ping)
  }

  /**
   * Ascending id order with LIMIT yields the lowest ids first. For example, limit 50 over 120 rows
   * returns the 50 smallest ids. In SQLite, a negative limit means no upper bound.
   */
  public override suspend fun getPendingPingsBatch(limit: Int): List<TelemetryPingEntity> {
    val _sql: String = "SELECT * FROM telemetry_pending_pings ORDER BY id ASC LIMIT ?"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, limit.toLong())
        // Indexes are looked up once by name before stepping, so the mapping does not depend on
        // the column order of SELECT *. A missing column throws before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfLat: Int = getColumnIndexOrThrow(_stmt, "lat")
        val _columnIndexOfLng: Int = getColumnIndexOrThrow(_stmt, "lng")
        val _columnIndexOfAccuracyM: Int = getColumnIndexOrThrow(_stmt, "accuracyM")
        val _columnIndexOfSpeedKmh: Int = getColumnIndexOrThrow(_stmt, "speedKmh")
        val _columnIndexOfBatteryPct: Int = getColumnIndexOrThrow(_stmt, "batteryPct")
        val _columnIndexOfBatteryCharging: Int = getColumnIndexOrThrow(_stmt, "batteryCharging")
        val _columnIndexOfOsNumber: Int = getColumnIndexOrThrow(_stmt, "osNumber")
        val _columnIndexOfAppState: Int = getColumnIndexOrThrow(_stmt, "appState")
        val _columnIndexOfRecordedAt: Int = getColumnIndexOrThrow(_stmt, "recordedAt")
        val _columnIndexOfCreatedAtMillis: Int = getColumnIndexOrThrow(_stmt, "createdAtMillis")
        val _result: MutableList<TelemetryPingEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: TelemetryPingEntity
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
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
          val _tmpAccuracyM: Float?
          if (_stmt.isNull(_columnIndexOfAccuracyM)) {
            _tmpAccuracyM = null
          } else {
            // The column is read back as a double and narrowed to Float. A value written by this
            // adapter was widened from a Float, so it comes back unchanged.
            _tmpAccuracyM = _stmt.getDouble(_columnIndexOfAccuracyM).toFloat()
          }
          val _tmpSpeedKmh: Float?
          if (_stmt.isNull(_columnIndexOfSpeedKmh)) {
            _tmpSpeedKmh = null
          } else {
            _tmpSpeedKmh = _stmt.getDouble(_columnIndexOfSpeedKmh).toFloat()
          }
          val _tmpBatteryPct: Int?
          if (_stmt.isNull(_columnIndexOfBatteryPct)) {
            _tmpBatteryPct = null
          } else {
            _tmpBatteryPct = _stmt.getLong(_columnIndexOfBatteryPct).toInt()
          }
          val _tmpBatteryCharging: Boolean?
          val _tmp: Int?
          if (_stmt.isNull(_columnIndexOfBatteryCharging)) {
            _tmp = null
          } else {
            _tmp = _stmt.getLong(_columnIndexOfBatteryCharging).toInt()
          }
          _tmpBatteryCharging = _tmp?.let { it != 0 }
          val _tmpOsNumber: String?
          if (_stmt.isNull(_columnIndexOfOsNumber)) {
            _tmpOsNumber = null
          } else {
            _tmpOsNumber = _stmt.getText(_columnIndexOfOsNumber)
          }
          val _tmpAppState: String
          _tmpAppState = _stmt.getText(_columnIndexOfAppState)
          val _tmpRecordedAt: String
          _tmpRecordedAt = _stmt.getText(_columnIndexOfRecordedAt)
          val _tmpCreatedAtMillis: Long
          _tmpCreatedAtMillis = _stmt.getLong(_columnIndexOfCreatedAtMillis)
          _item = TelemetryPingEntity(_tmpId,_tmpLat,_tmpLng,_tmpAccuracyM,_tmpSpeedKmh,_tmpBatteryPct,_tmpBatteryCharging,_tmpOsNumber,_tmpAppState,_tmpRecordedAt,_tmpCreatedAtMillis)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the statement even when mapping a row throws.
        _stmt.close()
      }
    }
  }

  public override suspend fun getPendingCount(): Int {
    val _sql: String = "SELECT COUNT(*) FROM telemetry_pending_pings"
    return performSuspending(db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        // COUNT(*) always produces one row, so the fallback of 0 applies only if step returns no
        // row. toInt truncates counts beyond the Int range.
        if (_stmt.step()) {
          val _tmp: Int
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
  }

  /**
   * The SQL is rebuilt on every call with one placeholder per id, so three ids give IN (?,?,?). An
   * empty list gives IN (), which SQLite accepts and which deletes nothing.
   */
  public override suspend fun deletePings(ids: List<Long>) {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM telemetry_pending_pings WHERE id IN (")
    val _inputSize: Int = ids.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        for (_item: Long in ids) {
          // Bind indexes start at 1 and follow list order, one for each placeholder. A duplicate
          // id simply fills two placeholders with the same value.
          _stmt.bindLong(_argIndex, _item)
          _argIndex++
        }
        // A single step executes the DELETE, and its return value is ignored.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * No type converters are needed because every column maps to a built-in SQLite type, and
     * Boolean is converted inline in bind and in the read loop.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
