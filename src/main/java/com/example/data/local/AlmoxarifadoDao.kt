/*
 * Declares the Room data-access contract for the almoxarifado_items table. It covers replacing
 * inserts, whole-row updates, two list queries returned as Flows that re-emit when the table
 * changes, a row count, confirming receipt for several ids at once, and deletion by id. Room
 * builds the implementation from these annotations and SQL strings.
 */
package com.example.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.example.data.model.AlmoxarifadoItem
import kotlinx.coroutines.flow.Flow

@Dao
interface AlmoxarifadoDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(items: List<AlmoxarifadoItem>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(item: AlmoxarifadoItem): Long

    @Update
    suspend fun update(item: AlmoxarifadoItem)

    /**
     * Rows with status PENDENTE come first and all other statuses follow; within each group the
     * highest id comes first. For example, (1 PENDENTE, 2 RECEBIDO, 3 PENDENTE) is returned as 3,
     * 1, 2.
     */
    @Query("SELECT * FROM almoxarifado_items ORDER BY CASE status WHEN 'PENDENTE' THEN 0 ELSE 1 END, id DESC")
    fun getAllFlow(): Flow<List<AlmoxarifadoItem>>

    @Query("SELECT * FROM almoxarifado_items WHERE osNumber = :osNumber ORDER BY id ASC")
    fun getByOsNumberFlow(osNumber: String): Flow<List<AlmoxarifadoItem>>

    @Query("SELECT COUNT(*) FROM almoxarifado_items")
    suspend fun count(): Int

    /**
     * Every listed id gets status RECEBIDO and the same receiver data. receivedAt defaults to the
     * clock when each call is made, so all rows in one call share one timestamp.
     */
    @Query("UPDATE almoxarifado_items SET status = 'RECEBIDO', receiverName = :receiverName, receiverDocument = :receiverDocument, signatureSvg = :signatureSvg, receivedAt = :receivedAt WHERE id IN (:ids)")
    suspend fun confirmReceipt(ids: List<Long>, receiverName: String, receiverDocument: String, signatureSvg: String, receivedAt: Long = System.currentTimeMillis())

    @Query("DELETE FROM almoxarifado_items WHERE id = :id")
    suspend fun delete(id: Long)
}
