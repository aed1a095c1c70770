/*
 * Uploads one locally stored photo, named by the work input, to the server as a multipart request
 * and records the outcome on its database row. doWork loads the row, marks it UPLOADING, checks
 * the file, turns the row's fields into text parts and sends them through the API built from
 * EndpointConfig and GestaoAuthManager. HTTP 200 or 201 marks the row completed and deletes the
 * file. HTTP 408, 429, 5xx and IOException set the row back to PENDING and ask WorkManager to
 * retry. Other outcomes mark it FAILED and end the work.
 */
package com.example.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.example.data.auth.GestaoAuthManager
import com.example.data.local.AppDatabase
import com.example.data.model.PendingPhotoUpload
import com.example.data.remote.EndpointConfig
import java.io.File
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Worker em segundo plano responsável por realizar o upload multipart das fotos locais.
 * Gerencia PENDING -> UPLOADING -> COMPLETED ou FAILED, retries transitórios e limpeza de arquivos locais.
 */
class PhotoUploadWorker(
    private val context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): ListenableWorker.Result {
        // Missing input keys fail at once without touching any row, since no row can be
        // identified.
        val photoId = inputData.getString(KEY_PHOTO_ID) ?: return Result.failure()
        val osNumber = inputData.getString(KEY_OS_NUMBER) ?: return Result.failure()

        val db = AppDatabase.getDatabase(context)
        val photoDao = db.pendingPhotoUploadDao()

        // A row that no longer exists counts as done, so WorkManager does not schedule this work
        // again.
        val photo = photoDao.getById(photoId) ?: return Result.success()

        // An earlier run may already have completed the upload, so this check stops a second
        // upload of the same photo.
        if (photo.status == PendingPhotoUpload.STATUS_COMPLETED) {
            return Result.success()
        }

        // The branches below replace UPLOADING with COMPLETED, PENDING or FAILED.
        photoDao.updateStatus(photoId, PendingPhotoUpload.STATUS_UPLOADING)

        val file = File(photo.localFilePath)
        // An empty file is treated as missing. This is a permanent failure rather than a retry,
        // because a later run would find the same file.
        if (!file.exists() || file.length() == 0L) {
            photoDao.updateStatus(photoId, PendingPhotoUpload.STATUS_FAILED, errorMessage = "Arquivo local da foto não encontrado.")
            return Result.failure()
        }

        val config = EndpointConfig(context)
        val authManager = GestaoAuthManager(context)
        val api = config.buildGestaoApi(authManager)

        return try {
            val mediaType = "image/jpeg".toMediaTypeOrNull()
            val filePart = file.asRequestBody(mediaType)
            // The server receives the file under the part name "photo", with a file name built
            // from photoId.
            val photoMultipart = MultipartBody.Part.createFormData("photo", "img_os_$photoId.jpg", filePart)

            val descRb = photo.description.toRequestBody("text/plain".toMediaTypeOrNull())
            val tipoRb = photo.tipo.toRequestBody("text/plain".toMediaTypeOrNull())
            val timestampRb = photo.clientTs.toRequestBody("text/plain".toMediaTypeOrNull())
            // The same String body goes to both photoUuid and clientId; a body built from a String
            // can be written more than once.
            val requestIdRb = photoId.toRequestBody("text/plain".toMediaTypeOrNull())
            // The coordinate parts stay null when the row has no lat or lng.
            val latRb = photo.lat?.toString()?.toRequestBody("text/plain".toMediaTypeOrNull())
            val lngRb = photo.lng?.toString()?.toRequestBody("text/plain".toMediaTypeOrNull())

            val response = api.uploadImagemOsPhoto(
                osNumber = osNumber,
                photo = photoMultipart,
                description = descRb,
                tipo = tipoRb,
                clientTs = timestampRb,
                photoUuid = requestIdRb,
                clientId = requestIdRb,
                lat = latRb,
                lng = lngRb
            )

            val code = response.code()
            // Only 200 and 201 count as success. A 202, for example, passes isSuccessful but falls
            // to the else branch and is stored as FAILED with "Erro no envio: HTTP 202".
            if (response.isSuccessful && (code == 200 || code == 201)) {
                val responseBody = response.body()
                // The body or its photo_url may be null, and in that case null is stored as the
                // remote URL.
                val remoteUrl = responseBody?.photo_url
                photoDao.markCompleted(photoId, remoteUrl, code)

                // Limpar o arquivo original para liberar espaço do dispositivo após upload de sucesso
                try {
                    // The row is already completed here, so a failed delete only leaves the file
                    // on disk. The Boolean result is ignored.
                    file.delete()
                } catch (e: Exception) {
                }

                Result.success()
            } else {
                // A missing error body becomes "", so the substring check below still works.
                val errorBody = response.errorBody()?.string() ?: ""
                when (code) {
                    // For example, a 503 on the first run stores "Tentativa 1" because
                    // runAttemptCount starts at 0. The row goes back to PENDING and WorkManager
                    // retries under its backoff policy.
                    408, 429, in 500..Int.MAX_VALUE -> {
                        // Erros transitórios ou instabilidades de servidor
                        val retryStatusMsg = "Tentativa ${runAttemptCount + 1}: Servidor retornou HTTP $code. Aguardando nova tentativa..."
                        photoDao.updateStatus(photoId, PendingPhotoUpload.STATUS_PENDING, errorMessage = retryStatusMsg, httpCode = code)
                        Result.retry()
                    }
                    400 -> {
                        val hint = when {
                            // The hint comes from a plain substring match on the raw error text.
                            errorBody.contains("sem_descricao") -> "Descrição obrigatória não informada."
                            else -> "Parâmetros inválidos (HTTP 400)."
                        }
                        photoDao.updateStatus(photoId, PendingPhotoUpload.STATUS_FAILED, errorMessage = hint, httpCode = code)
                        Result.failure()
                    }
                    403 -> {
                        photoDao.updateStatus(photoId, PendingPhotoUpload.STATUS_FAILED, errorMessage = "Acesso negado ao envio de fotos nesta OS.", httpCode = code)
                        Result.failure()
                    }
                    404 -> {
                        photoDao.updateStatus(photoId, PendingPhotoUpload.STATUS_FAILED, errorMessage = "A OS $osNumber não pertence ao técnico logado.", httpCode = code)
                        Result.failure()
                    }
                    415 -> {
                        photoDao.updateStatus(photoId, PendingPhotoUpload.STATUS_FAILED, errorMessage = "O formato da imagem não é suportado pelo servidor.", httpCode = code)
                        Result.failure()
                    }
                    else -> {
                        photoDao.updateStatus(photoId, PendingPhotoUpload.STATUS_FAILED, errorMessage = "Erro no envio: HTTP $code", httpCode = code)
                        Result.failure()
                    }
                }
            }
        } catch (e: IOException) {
            // Falha de conexão ou timeout -> reagendar trabalho de forma transiente
            photoDao.updateStatus(
                photoId = photoId,
                status = PendingPhotoUpload.STATUS_PENDING,
                errorMessage = "Falha de rede/timeout. Tentando novamente assim que houver conexão..."
            )
            // Network errors store no httpCode because no response was received.
            Result.retry()
        } catch (e: Exception) {
            // Any other exception, including one thrown while building the parts or updating the
            // row, marks the row FAILED with no retry.
            val errorMsg = "Erro inesperado: ${e.localizedMessage ?: e.message}"
            photoDao.updateStatus(photoId, PendingPhotoUpload.STATUS_FAILED, errorMessage = errorMsg)
            Result.failure()
        }
    }

    companion object {
        /**
         * Callers must set both keys in the input data, or the work fails at once.
         */
        const val KEY_PHOTO_ID = "key_photo_id"
        const val KEY_OS_NUMBER = "key_os_number"
        const val TAG_PHOTO_UPLOAD = "tag_photo_upload"
    }
}
