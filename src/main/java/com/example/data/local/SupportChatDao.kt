/*
 * Reads and writes the chat messages kept per service order in support_chat_messages, keyed by
 * orderId, and tracks their sync state through isSynced and remoteId. Reads come oldest first by
 * timestamp, either as a Flow that Room re-emits when the table changes or as a one-time list.
 */
package com.example.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.example.data.model.SupportChatMessage

import kotlinx.coroutines.flow.Flow

@Dao
interface SupportChatDao {
    @Query("SELECT * FROM support_chat_messages WHERE orderId = :orderId ORDER BY timestamp ASC")
    fun getMessagesForOrder(orderId: Long): Flow<List<SupportChatMessage>>

    @Query("SELECT * FROM support_chat_messages WHERE orderId = :orderId ORDER BY timestamp ASC")
    suspend fun getMessagesForOrderDirect(orderId: Long): List<SupportChatMessage>

    /**
     * With REPLACE, a message that clashes with a stored key overwrites the stored row, so saving
     * the same message twice leaves one row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertMessage(message: SupportChatMessage)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(messages: List<SupportChatMessage>)

    /**
     * Counts only messages whose senderType is BACKOFFICE.
     */
    @Query("SELECT COUNT(*) FROM support_chat_messages WHERE orderId = :orderId AND senderType = 'BACKOFFICE'")
    suspend fun countBackofficeMessages(orderId: Long): Int

    @Query("DELETE FROM support_chat_messages WHERE orderId = :orderId")
    suspend fun clearForOrder(orderId: Long)

    /**
     * Matches by the local string id and records the server id while setting isSynced to 1 in one
     * statement, so both change together.
     */
    @Query("UPDATE support_chat_messages SET remoteId = :remoteId, isSynced = 1 WHERE id = :id")
    suspend fun updateRemoteId(id: String, remoteId: String)

    @Query("UPDATE support_chat_messages SET isSynced = 1 WHERE id = :id")
    suspend fun markAsSynced(id: String)
}
