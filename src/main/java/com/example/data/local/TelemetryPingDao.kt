/*
 * Declares Room queries over a table of pending telemetry pings: insert one, read a batch, delete
 * by id and count what is left.
 */
package com.example.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.example.data.model.TelemetryPingEntity

@Dao
interface TelemetryPingDao {
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun insertPing(ping: TelemetryPingEntity): Long

    /**
     * Returns at most limit rows, 200 by default, with the lowest ids first.
     */
    @Query("SELECT * FROM telemetry_pending_pings ORDER BY id ASC LIMIT :limit")
    suspend fun getPendingPingsBatch(limit: Int = 200): List<TelemetryPingEntity>

    @Query("DELETE FROM telemetry_pending_pings WHERE id IN (:ids)")
    suspend fun deletePings(ids: List<Long>)

    @Query("SELECT COUNT(*) FROM telemetry_pending_pings")
    suspend fun getPendingCount(): Int
}
