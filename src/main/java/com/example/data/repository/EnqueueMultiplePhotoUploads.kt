package com.example.data.repository

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf

import com.example.data.model.SupportChatMessage
import com.example.data.model.PendingPhotoUpload
import com.example.util.PhotoUtils
import com.example.worker.PhotoUploadWorker

import java.util.UUID
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Each photo is compressed, queued, optionally echoed to chat and given its own upload worker;
 * returns the generated photo ids in input order, empty for an empty list.
 */
internal suspend fun FieldServiceRepository.enqueueMultiplePhotoUploads(
    photoUris: List<String>,
    description: String,
    osNumber: String,
    tipo: String,
    lat: Double?,
    lng: Double?
): List<String> = withContext(Dispatchers.IO) {
    val photoIds = mutableListOf<String>()
    val totalCount = photoUris.size
    val trimmedDesc = description.trim()

    // 1. Buscar a OS associada para registrar uma nota de chat
    val order = orderDao.getOrderByOsNumberDirect(osNumber)

    photoUris.forEachIndexed { index, uriStr ->
        val i = index + 1
        val photoId = UUID.randomUUID().toString()
        // Numbering is added only when several photos share a non-blank description, e.g. 3 photos
        // with "Poste" give "Poste (Foto 2 de 3)".
        val suffix = if (totalCount > 1 && trimmedDesc.isNotBlank()) " (Foto $i de $totalCount)" else ""
        val finalDesc = if (trimmedDesc.isBlank()) "" else "$trimmedDesc$suffix"
        
        // 2. Comprimir e salvar localmente
        val localFile = PhotoUtils.compressAndSavePhoto(context, photoId, uriStr)
        
        // 3. Salvar na fila de uploads pendentes
        val pendingItem = PendingPhotoUpload(
            id = photoId,
            osNumber = osNumber,
            localPath = localFile.absolutePath,
            description = finalDesc,
            phase = tipo,
            timestamp = getIso8601Now(),
            latitude = lat,
            longitude = lng,
            status = "PENDING"
        )
        // The pending row must exist before the worker is enqueued, since the worker receives only
        // the photo id.
        photoUploadDao.insert(pendingItem)
        
        // 4. Gerar uma mensagem no chat com a foto
        if (order != null) {
            // Chat messages are written only when the OS exists locally; the queued upload does
            // not depend on it.
            val techName = authManager.user.value?.displayName ?: "Técnico"
            val chatMsg = SupportChatMessage(
                orderId = order.id,
                sender = "TECHNICIAN",
                senderName = techName,
                message = finalDesc.ifBlank { "Foto anexada à OS" },
                timestamp = System.currentTimeMillis(),
                isRead = false,
                category = "tecnico",
                attachmentPath = localFile.absolutePath,
                attachmentType = "image",
                attachmentFileName = "Foto $osNumber"
            )
            supportChatDao.insertMessage(chatMsg)
        }
        
        // 5. Agendar e enfileirar o Worker com restrição de rede
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
            
        val inputData = workDataOf(
            "key_photo_id" to photoId,
            "key_os_number" to osNumber
        )
            
        val uploadWorkRequest = OneTimeWorkRequestBuilder<PhotoUploadWorker>()
            .setConstraints(constraints)
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 15, TimeUnit.SECONDS)
            .setInputData(inputData)
            .addTag("tag_photo_upload")
            .addTag("photo_" + photoId)
            .addTag("os_" + osNumber)
            .build()
            
        // A failure earlier in an iteration stops the loop, leaving earlier photos queued and
        // later ones skipped.
        WorkManager.getInstance(context).enqueue(uploadWorkRequest)
        
        photoIds.add(photoId)
    }
    
    photoIds
}
