package com.example.data.local

import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "REDUNDANT_PROJECTION", "RemoveRedundantQualifierName"])
public class ServiceOrderDao_Impl(
  private val __db: RoomDatabase,
) : ServiceOrderDao {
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

  public companion object {
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
