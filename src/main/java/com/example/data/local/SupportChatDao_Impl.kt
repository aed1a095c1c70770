/*
 * Stores and reads support chat messages for orders in the support_chat_messages table of a
 * RoomDatabase. Inserts all go through one insert adapter, and updates and deletes prepare their
 * own SQL; every write runs on a writable connection inside a transaction (flags false, true).
 * Reads run on a read-only connection without a transaction (flags true, false). Each read binds
 * orderId, maps rows to SupportChatMessage by column name and closes its statement in finally.
 * getMessagesForOrder re-emits after writes to the table, while getMessagesForOrderDirect returns
 * one snapshot with the same SQL and ordering.
 */
package com.example.data.local

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.example.data.model.SupportChatMessage
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "REDUNDANT_PROJECTION"])
public class SupportChatDao_Impl(
  __db: RoomDatabase,
) : SupportChatDao {
  /**
   * Database handle that every method takes connections from, and that createFlow watches for
   * invalidation of support_chat_messages.
   */
  private val __db: RoomDatabase

  /**
   * Built once in init and shared by insertMessage and insertAll, so single and batch inserts use
   * the same statement text and the same binding.
   */
  private val __insertAdapterOfSupportChatMessage: EntityInsertAdapter<SupportChatMessage>

  init {
    this.__db = __db
    this.__insertAdapterOfSupportChatMessage = object : EntityInsertAdapter<SupportChatMessage>()
        {
      // OR REPLACE means a message that collides on a key or unique column replaces the stored row
      // instead of failing the insert, so inserting it again overwrites all 13 columns.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `support_chat_messages` (`id`,`orderId`,`senderType`,`senderName`,`text`,`timestamp`,`isSynced`,`remoteId`,`senderKind`,`createdAtIso`,`attachmentUrl`,`attachmentType`,`attachmentName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Placeholder positions 1 to 13 must follow the column order in createQuery, so adding or
      // moving a column means changing both places. Nullable strings bind SQL NULL when absent,
      // and the non-null fields are bound directly.
      protected override fun bind(statement: SQLiteStatement, entity: SupportChatMessage) {
        statement.bindText(1, entity.id)
        statement.bindLong(2, entity.orderId)
        statement.bindText(3, entity.senderType)
        val _tmpSenderName: String? = entity.senderName
        if (_tmpSenderName == null) {
          statement.bindNull(4)
        } else {
          statement.bindText(4, _tmpSenderName)
        }
        val _tmpText: String? = entity.text
        if (_tmpText == null) {
          statement.bindNull(5)
        } else {
          statement.bindText(5, _tmpText)
        }
        statement.bindLong(6, entity.timestamp)
        // SQLite stores the boolean as an integer, true as 1 and false as 0; reads treat any
        // nonzero value as true.
        val _tmp: Int = if (entity.isSynced) 1 else 0
        statement.bindLong(7, _tmp.toLong())
        val _tmpRemoteId: String? = entity.remoteId
        if (_tmpRemoteId == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpRemoteId)
        }
        statement.bindText(9, entity.senderKind)
        val _tmpCreatedAtIso: String? = entity.createdAtIso
        if (_tmpCreatedAtIso == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpCreatedAtIso)
        }
        val _tmpAttachmentUrl: String? = entity.attachmentUrl
        if (_tmpAttachmentUrl == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpAttachmentUrl)
        }
        val _tmpAttachmentType: String? = entity.attachmentType
        if (_tmpAttachmentType == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpAttachmentType)
        }
        val _tmpAttachmentName: String? = entity.attachmentName
        if (_tmpAttachmentName == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpAttachmentName)
        }
      }
    }
  }

  /**
   * The insert writes to support_chat_messages, which invalidates the table, so collectors of
   * getMessagesForOrder receive a fresh list afterwards.
   */
  public override suspend fun insertMessage(message: SupportChatMessage): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfSupportChatMessage.insert(_connection, message)
  }

  /**
   * Every message is inserted inside one transaction, so an exception partway through leaves none
   * of the batch written; an empty list writes nothing.
   */
  public override suspend fun insertAll(messages: List<SupportChatMessage>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfSupportChatMessage.insert(_connection, messages)
  }

  /**
   * createFlow runs the block when the flow is collected and again after each write to
   * support_chat_messages, emitting the whole list every time, or an empty list when the order has
   * no messages.
   */
  public override fun getMessagesForOrder(orderId: Long): Flow<List<SupportChatMessage>> {
    // Rows with NULL or empty createdAtIso get the sort key '' and so come before any row that has
    // a value. For example, createdAtIso values "b", NULL and "a" come back as NULL, "a", "b".
    // createdAtIso values compare as text, and timestamp only breaks ties between equal keys.
    val _sql: String = "SELECT * FROM support_chat_messages WHERE orderId = ? ORDER BY CASE WHEN createdAtIso IS NOT NULL AND createdAtIso != '' THEN createdAtIso ELSE '' END ASC, timestamp ASC"
    return createFlow(__db, false, arrayOf("support_chat_messages")) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, orderId)
        // Indexes are looked up by name, so the column order returned by SELECT * does not matter;
        // a missing column throws before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfOrderId: Int = getColumnIndexOrThrow(_stmt, "orderId")
        val _columnIndexOfSenderType: Int = getColumnIndexOrThrow(_stmt, "senderType")
        val _columnIndexOfSenderName: Int = getColumnIndexOrThrow(_stmt, "senderName")
        val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "isSynced")
        val _columnIndexOfRemoteId: Int = getColumnIndexOrThrow(_stmt, "remoteId")
        val _columnIndexOfSenderKind: Int = getColumnIndexOrThrow(_stmt, "senderKind")
        val _columnIndexOfCreatedAtIso: Int = getColumnIndexOrThrow(_stmt, "createdAtIso")
        val _columnIndexOfAttachmentUrl: Int = getColumnIndexOrThrow(_stmt, "attachmentUrl")
        val _columnIndexOfAttachmentType: Int = getColumnIndexOrThrow(_stmt, "attachmentType")
        val _columnIndexOfAttachmentName: Int = getColumnIndexOrThrow(_stmt, "attachmentName")
        val _result: MutableList<SupportChatMessage> = mutableListOf()
        while (_stmt.step()) {
          val _item: SupportChatMessage
          val _tmpId: String
          // id, orderId, senderType, timestamp and senderKind are read without a null check, while
          // the nullable text columns are checked with isNull first.
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpOrderId: Long
          _tmpOrderId = _stmt.getLong(_columnIndexOfOrderId)
          val _tmpSenderType: String
          _tmpSenderType = _stmt.getText(_columnIndexOfSenderType)
          val _tmpSenderName: String?
          if (_stmt.isNull(_columnIndexOfSenderName)) {
            _tmpSenderName = null
          } else {
            _tmpSenderName = _stmt.getText(_columnIndexOfSenderName)
          }
          val _tmpText: String?
          if (_stmt.isNull(_columnIndexOfText)) {
            _tmpText = null
          } else {
            _tmpText = _stmt.getText(_columnIndexOfText)
          }
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpIsSynced: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          // Any nonzero stored value maps to true, not only 1.
          _tmpIsSynced = _tmp != 0
          val _tmpRemoteId: String?
          if (_stmt.isNull(_columnIndexOfRemoteId)) {
            _tmpRemoteId = null
          } else {
            _tmpRemoteId = _stmt.getText(_columnIndexOfRemoteId)
          }
          val _tmpSenderKind: String
          _tmpSenderKind = _stmt.getText(_columnIndexOfSenderKind)
          val _tmpCreatedAtIso: String?
          if (_stmt.isNull(_columnIndexOfCreatedAtIso)) {
            _tmpCreatedAtIso = null
          } else {
            _tmpCreatedAtIso = _stmt.getText(_columnIndexOfCreatedAtIso)
          }
          val _tmpAttachmentUrl: String?
          if (_stmt.isNull(_columnIndexOfAttachmentUrl)) {
            _tmpAttachmentUrl = null
          } else {
            _tmpAttachmentUrl = _stmt.getText(_columnIndexOfAttachmentUrl)
          }
          val _tmpAttachmentType: String?
          if (_stmt.isNull(_columnIndexOfAttachmentType)) {
            _tmpAttachmentType = null
          } else {
            _tmpAttachmentType = _stmt.getText(_columnIndexOfAttachmentType)
          }
          val _tmpAttachmentName: String?
          if (_stmt.isNull(_columnIndexOfAttachmentName)) {
            _tmpAttachmentName = null
          } else {
            _tmpAttachmentName = _stmt.getText(_columnIndexOfAttachmentName)
          }
          _item = SupportChatMessage(_tmpId,_tmpOrderId,_tmpSenderType,_tmpSenderName,_tmpText,_tmpTimestamp,_tmpIsSynced,_tmpRemoteId,_tmpSenderKind,_tmpCreatedAtIso,_tmpAttachmentUrl,_tmpAttachmentType,_tmpAttachmentName)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the statement even when a column lookup or row mapping
        // throws.
        _stmt.close()
      }
    }
  }

  /**
   * Same SQL and row mapping as getMessagesForOrder, but it runs once and returns, so the two SQL
   * strings must stay identical for both to give the same order.
   */
  public override suspend fun getMessagesForOrderDirect(orderId: Long): List<SupportChatMessage> {
    val _sql: String = "SELECT * FROM support_chat_messages WHERE orderId = ? ORDER BY CASE WHEN createdAtIso IS NOT NULL AND createdAtIso != '' THEN createdAtIso ELSE '' END ASC, timestamp ASC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, orderId)
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfOrderId: Int = getColumnIndexOrThrow(_stmt, "orderId")
        val _columnIndexOfSenderType: Int = getColumnIndexOrThrow(_stmt, "senderType")
        val _columnIndexOfSenderName: Int = getColumnIndexOrThrow(_stmt, "senderName")
        val _columnIndexOfText: Int = getColumnIndexOrThrow(_stmt, "text")
        val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
        val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "isSynced")
        val _columnIndexOfRemoteId: Int = getColumnIndexOrThrow(_stmt, "remoteId")
        val _columnIndexOfSenderKind: Int = getColumnIndexOrThrow(_stmt, "senderKind")
        val _columnIndexOfCreatedAtIso: Int = getColumnIndexOrThrow(_stmt, "createdAtIso")
        val _columnIndexOfAttachmentUrl: Int = getColumnIndexOrThrow(_stmt, "attachmentUrl")
        val _columnIndexOfAttachmentType: Int = getColumnIndexOrThrow(_stmt, "attachmentType")
        val _columnIndexOfAttachmentName: Int = getColumnIndexOrThrow(_stmt, "attachmentName")
        val _result: MutableList<SupportChatMessage> = mutableListOf()
        while (_stmt.step()) {
          val _item: SupportChatMessage
          val _tmpId: String
          _tmpId = _stmt.getText(_columnIndexOfId)
          val _tmpOrderId: Long
          _tmpOrderId = _stmt.getLong(_columnIndexOfOrderId)
          val _tmpSenderType: String
          _tmpSenderType = _stmt.getText(_columnIndexOfSenderType)
          val _tmpSenderName: String?
          if (_stmt.isNull(_columnIndexOfSenderName)) {
            _tmpSenderName = null
          } else {
            _tmpSenderName = _stmt.getText(_columnIndexOfSenderName)
          }
          val _tmpText: String?
          if (_stmt.isNull(_columnIndexOfText)) {
            _tmpText = null
          } else {
            _tmpText = _stmt.getText(_columnIndexOfText)
          }
          val _tmpTimestamp: Long
          _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
          val _tmpIsSynced: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfIsSynced).toInt()
          _tmpIsSynced = _tmp != 0
          val _tmpRemoteId: String?
          if (_stmt.isNull(_columnIndexOfRemoteId)) {
            _tmpRemoteId = null
          } else {
            _tmpRemoteId = _stmt.getText(_columnIndexOfRemoteId)
          }
          val _tmpSenderKind: String
          _tmpSenderKind = _stmt.getText(_columnIndexOfSenderKind)
          val _tmpCreatedAtIso: String?
          if (_stmt.isNull(_columnIndexOfCreatedAtIso)) {
            _tmpCreatedAtIso = null
          } else {
            _tmpCreatedAtIso = _stmt.getText(_columnIndexOfCreatedAtIso)
          }
          val _tmpAttachmentUrl: String?
          if (_stmt.isNull(_columnIndexOfAttachmentUrl)) {
            _tmpAttachmentUrl = null
          } else {
            _tmpAttachmentUrl = _stmt.getText(_columnIndexOfAttachmentUrl)
          }
          val _tmpAttachmentType: String?
          if (_stmt.isNull(_columnIndexOfAttachmentType)) {
            _tmpAttachmentType = null
          } else {
            _tmpAttachmentType = _stmt.getText(_columnIndexOfAttachmentType)
          }
          val _tmpAttachmentName: String?
          if (_stmt.isNull(_columnIndexOfAttachmentName)) {
            _tmpAttachmentName = null
          } else {
            _tmpAttachmentName = _stmt.getText(_columnIndexOfAttachmentName)
          }
          _item = SupportChatMessage(_tmpId,_tmpOrderId,_tmpSenderType,_tmpSenderName,_tmpText,_tmpTimestamp,_tmpIsSynced,_tmpRemoteId,_tmpSenderKind,_tmpCreatedAtIso,_tmpAttachmentUrl,_tmpAttachmentType,_tmpAttachmentName)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun countBackofficeMessages(orderId: Long): Int {
    // Only rows whose senderType equals the literal BACKOFFICE are counted, and only for the bound
    // order.
    val _sql: String = "SELECT COUNT(*) FROM support_chat_messages WHERE orderId = ? AND senderType = 'BACKOFFICE'"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, orderId)
        val _result: Int
        // COUNT(*) returns one row even when nothing matches, which gives 0; the else branch also
        // gives 0 if no row is returned.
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
   * An unknown id matches no rows, changes nothing and raises no error; remoteId is left as it
   * was.
   */
  public override suspend fun markAsSynced(id: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE support_chat_messages SET isSynced = 1 WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    }
  }

  /**
   * Sets remoteId and isSynced in one statement; placeholder 1 takes remoteId and placeholder 2
   * takes id, following their order in the SQL.
   */
  public override suspend fun updateRemoteId(id: String, remoteId: String): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE support_chat_messages SET remoteId = ?, isSynced = 1 WHERE id = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindText(_argIndex, remoteId)
      _argIndex = 2
      _stmt.bindText(_argIndex, id)
      _stmt.step()
    }
  }

  /**
   * Removes every message of the order; a collector of getMessagesForOrder for that order then
   * receives an empty list.
   */
  public override suspend fun clearForOrder(orderId: Long): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM support_chat_messages WHERE orderId = ?"
    _connection.prepare(_sql).use { _stmt ->
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, orderId)
      _stmt.step()
    }
  }

  public companion object {
    /**
     * Empty because every column is a String, Long or Boolean, which the binding and mapping code
     * handles directly.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
