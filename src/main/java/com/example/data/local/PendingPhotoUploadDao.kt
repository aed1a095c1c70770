package com.example.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.example.data.model.PendingPhotoUpload
import kotlinx.coroutines.flow.Flow

@Dao
interface PendingPhotoUploadDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(upload: PendingPhotoUpload)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(uploads: List<PendingPhotoUpload>)

    @Update
    suspend fun update(upload: PendingPhotoUpload)

    @Query("SELECT * FROM pending_photo_uploads WHERE id = :id LIMIT 1")
    suspend fun getById(id: String): PendingPhotoUpload?

    @Query("SELECT * FROM pending_photo_uploads WHERE osNumber = :osNumber ORDER BY createdAt ASC")
    fun getByOsNumberFlow(osNumber: String): Flow<List<PendingPhotoUpload>>

    @Query("SELECT * FROM pending_photo_uploads WHERE osNumber = :osNumber AND status != 'COMPLETED' ORDER BY createdAt ASC")
    fun getActiveByOsNumberFlow(osNumber: String): Flow<List<PendingPhotoUpload>>

    @Query("SELECT * FROM pending_photo_uploads WHERE osNumber = :osNumber ORDER BY createdAt ASC")
    suspend fun getByOsNumber(osNumber: String): List<PendingPhotoUpload>

    @Query("SELECT * FROM pending_photo_uploads WHERE status != 'COMPLETED' ORDER BY createdAt ASC")
    fun getAllPendingFlow(): Flow<List<PendingPhotoUpload>>

    @Query("SELECT COUNT(*) FROM pending_photo_uploads WHERE osNumber = :osNumber AND status = 'COMPLETED'")
    fun getCompletedCountFlow(osNumber: String): Flow<Int>

    @Query("SELECT COUNT(*) FROM pending_photo_uploads WHERE osNumber = :osNumber")
    fun getTotalCountFlow(osNumber: String): Flow<Int>

    @Query("UPDATE pending_photo_uploads SET status = :status, updatedAt = :updatedAt, errorMessage = :errorMessage, httpStatusCode = :httpCode WHERE id = :photoId")
    suspend fun updateStatus(
        photoId: String,
        status: String,
        updatedAt: Long = System.currentTimeMillis(),
        errorMessage: String? = null,
        httpCode: Int? = null
    )

    @Query("UPDATE pending_photo_uploads SET status = 'COMPLETED', remotePhotoUrl = :remoteUrl, httpStatusCode = :httpStatusCode, updatedAt = :updatedAt WHERE id = :photoId")
    suspend fun markCompleted(photoId: String, remoteUrl: String?, httpStatusCode: Int, updatedAt: Long = System.currentTimeMillis())

    @Query("DELETE FROM pending_photo_uploads WHERE id = :id")
    suspend fun deleteById(id: String)

    @Query("DELETE FROM pending_photo_uploads WHERE osNumber = :osNumber AND status = 'COMPLETED'")
    suspend fun deleteCompletedForOs(osNumber: String)

    @Query("DELETE FROM pending_photo_uploads WHERE osNumber = :osNumber")
    suspend fun deleteAllForOs(osNumber: String)
}
