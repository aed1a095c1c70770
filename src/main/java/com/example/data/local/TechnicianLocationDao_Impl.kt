package com.example.data.local

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.example.data.model.TechnicianLocation
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

public class TechnicianLocationDao_Impl(
  __db: RoomDatabase,
) : TechnicianLocationDao {
  private val __db: RoomDatabase = __db

  private val __insertAdapterOfTechnicianLocation: EntityInsertAdapter<TechnicianLocation> = object :
      EntityInsertAdapter<TechnicianLocation>() {
    protected override fun createQuery(): String =
        "INSERT OR REPLACE INTO `technician_locations` (`id`,`technicianId`,`latitude`,`longitude`,`speedKmh`,`accuracy`,`timestamp`,`isSynced`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: TechnicianLocation) {
      statement.bindLong(1, entity.id)
      statement.bindText(2, entity.technicianId)
      statement.bindDouble(3, entity.latitude)
      statement.bindDouble(4, entity.longitude)
      statement.bindDouble(5, entity.speedKmh.toDouble())
      statement.bindDouble(6, entity.accuracy.toDouble())
      statement.bindLong(7, entity.timestamp)
      statement.bindLong(8, if (entity.isSynced) 1L else 0L)
    }
  }

  public override suspend fun insertLocation(location: TechnicianLocation): Long =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfTechnicianLocation.insertAndReturnId(_connection, location)
  }

  public override suspend fun getUnsyncedLocations(): List<TechnicianLocation> {
    val _sql: String = "SELECT * FROM technician_locations WHERE isSynced = 0 ORDER BY timestamp ASC"
    return performSuspending(__db, true, false) { _connection ->
      readLocations(_connection.prepare(_sql))
    }
  }

  public override suspend fun markLocationsAsSynced(ids: List<Long>): Unit = performSuspending(__db, false, true) {
      _connection ->
    val _sql: String = "UPDATE technician_locations SET isSynced = 1 WHERE id IN (${ids.joinToString(",") { "?" }})"
    _connection.prepare(_sql).use { _stmt ->
      ids.forEachIndexed { _index, _id -> _stmt.bindLong(_index + 1, _id) }
      _stmt.step()
    }
  }

  public override fun getRecentLocations(): Flow<List<TechnicianLocation>> {
    val _sql: String = "SELECT * FROM technician_locations ORDER BY timestamp DESC"
    return createFlow(__db, false, arrayOf("technician_locations")) { _connection ->
      readLocations(_connection.prepare(_sql))
    }
  }

  // Maps every row of the prepared statement and closes it.
  private fun readLocations(_stmt: SQLiteStatement): List<TechnicianLocation> {
    try {
      val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
      val _columnIndexOfTechnicianId: Int = getColumnIndexOrThrow(_stmt, "technicianId")
      val _columnIndexOfLatitude: Int = getColumnIndexOrThrow(_stmt, "latitude")
      val _columnIndexOfLongitude: Int = getColumnIndexOrThrow(_stmt, "longitude")
      val _columnIndexOfSpeedKmh: Int = getColumnIndexOrThrow(_stmt, "speedKmh")
      val _columnIndexOfAccuracy: Int = getColumnIndexOrThrow(_stmt, "accuracy")
      val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
      val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "isSynced")
      val _result: MutableList<TechnicianLocation> = mutableListOf()
      while (_stmt.step()) {
        _result.add(TechnicianLocation(_stmt.getLong(_columnIndexOfId), _stmt.getText(_columnIndexOfTechnicianId),
            _stmt.getDouble(_columnIndexOfLatitude), _stmt.getDouble(_columnIndexOfLongitude),
            _stmt.getDouble(_columnIndexOfSpeedKmh).toFloat(), _stmt.getDouble(_columnIndexOfAccuracy).toFloat(),
            _stmt.getLong(_columnIndexOfTimestamp), _stmt.getLong(_columnIndexOfIsSynced) != 0L))
      }
      return _result
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
