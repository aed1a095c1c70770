package com.example.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.example.data.model.TechnicianLocation
import kotlinx.coroutines.flow.Flow

@Dao
interface TechnicianLocationDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertLocation(location: TechnicianLocation): Long

    /**
     * Oldest first, so the earliest fixes are uploaded in the order they were recorded.
     */
    @Query("SELECT * FROM technician_locations WHERE isSynced = 0 ORDER BY timestamp ASC")
    suspend fun getUnsyncedLocations(): List<TechnicianLocation>

    /**
     * Marks only the given rows, so a row inserted after getUnsyncedLocations ran stays unsynced
     * until it is sent.
     */
    @Query("UPDATE technician_locations SET isSynced = 1 WHERE id IN (:ids)")
    suspend fun markLocationsAsSynced(ids: List<Long>)

    @Query("SELECT * FROM technician_locations ORDER BY timestamp DESC")
    fun getRecentLocations(): Flow<List<TechnicianLocation>>
}
