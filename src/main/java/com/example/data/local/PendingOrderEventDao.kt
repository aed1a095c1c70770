package com.example.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.example.data.model.PendingOrderEvent

/**
 * Fila local dos eventos de OS que não puderam ser enviados; é esvaziada na ordem de chegada.
 */
@Dao
interface PendingOrderEventDao {
    @Insert
    suspend fun insertEvent(event: PendingOrderEvent): Long

    @Query("SELECT * FROM pending_order_events ORDER BY id ASC")
    suspend fun getAllEvents(): List<PendingOrderEvent>

    @Query("DELETE FROM pending_order_events WHERE id = :id")
    suspend fun deleteEvent(id: Long)
}
