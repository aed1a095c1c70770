package com.example.data.local

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.example.data.model.PendingOrderEvent
import kotlin.reflect.KClass

public class PendingOrderEventDao_Impl(
  __db: RoomDatabase,
) : PendingOrderEventDao {
  private val __db: RoomDatabase = __db

  private val __insertAdapterOfPendingOrderEvent: EntityInsertAdapter<PendingOrderEvent> = object :
      EntityInsertAdapter<PendingOrderEvent>() {
    protected override fun createQuery(): String =
        "INSERT OR ABORT INTO `pending_order_events` (`id`,`osNumber`,`tipo`,`lat`,`lng`,`accuracyM`,`clientTs`,`createdAt`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)"

    protected override fun bind(statement: SQLiteStatement, entity: PendingOrderEvent) {
      statement.bindLong(1, entity.id)
      statement.bindText(2, entity.osNumber)
      statement.bindText(3, entity.tipo)
      val _tmpLat: Double? = entity.lat
      if (_tmpLat == null) {
        statement.bindNull(4)
      } else {
        statement.bindDouble(4, _tmpLat)
      }
      val _tmpLng: Double? = entity.lng
      if (_tmpLng == null) {
        statement.bindNull(5)
      } else {
        statement.bindDouble(5, _tmpLng)
      }
      val _tmpAccuracyM: Float? = entity.accuracyM
      if (_tmpAccuracyM == null) {
        statement.bindNull(6)
      } else {
        statement.bindDouble(6, _tmpAccuracyM.toDouble())
      }
      statement.bindText(7, entity.clientTs)
      statement.bindLong(8, entity.createdAt)
    }
  }

  public override suspend fun insertEvent(event: PendingOrderEvent): Long = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfPendingOrderEvent.insertAndReturnId(_connection, event)
  }

  public override suspend fun getAllEvents(): List<PendingOrderEvent> {
    val _sql: String = "SELECT * FROM pending_order_events ORDER BY id ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfOsNumber: Int = getColumnIndexOrThrow(_stmt, "osNumber")
        val _columnIndexOfTipo: Int = getColumnIndexOrThrow(_stmt, "tipo")
        val _columnIndexOfLat: Int = getColumnIndexOrThrow(_stmt, "lat")
        val _columnIndexOfLng: Int = getColumnIndexOrThrow(_stmt, "lng")
        val _columnIndexOfAccuracyM: Int = getColumnIndexOrThrow(_stmt, "accuracyM")
        val _columnIndexOfClientTs: Int = getColumnIndexOrThrow(_stmt, "clientTs")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _result: MutableList<PendingOrderEvent> = mutableListOf()
        while (_stmt.step()) {
          val _tmpLat: Double? = if (_stmt.isNull(_columnIndexOfLat)) null else _stmt.getDouble(_columnIndexOfLat)
          val _tmpLng: Double? = if (_stmt.isNull(_columnIndexOfLng)) null else _stmt.getDouble(_columnIndexOfLng)
          val _tmpAccuracyM: Float? = if (_stmt.isNull(_columnIndexOfAccuracyM)) null else _stmt.getDouble(_columnIndexOfAccuracyM).toFloat()
          _result.add(PendingOrderEvent(_stmt.getLong(_columnIndexOfId), _stmt.getText(_columnIndexOfOsNumber),
              _stmt.getText(_columnIndexOfTipo), _tmpLat, _tmpLng, _tmpAccuracyM,
              _stmt.getText(_columnIndexOfClientTs), _stmt.getLong(_columnIndexOfCreatedAt)))
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun deleteEvent(id: Long): Unit = performSuspending(__db, false, true) {
      _connection ->
    val _sql: String = "DELETE FROM pending_order_events WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      _stmt.bindLong(1, id)
      _stmt.step()
    }
  }

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
