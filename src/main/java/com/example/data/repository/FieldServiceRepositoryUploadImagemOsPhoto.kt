package com.example.data.repository

import android.net.Uri
import com.example.data.model.SupportChatMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.util.UUID

/**
 * Uploads a photo for an OS when online, then records it as a technician image message on the
 * local order chat. Offline it skips the upload and succeeds with the local URI, so the message is
 * stored unsynced.
 */
suspend fun FieldServiceRepository.uploadImagemOsPhoto(
    osNumber: String,
    photoUri: String,
    description: String,
    tipo: String,
    clientTs: String,
    lat: Double?,
    lng: Double?
): Result<ImagemOsUploadResult> = withContext(Dispatchers.IO) {
    val desc = description.trim()
    val existingOrder = orderDao.getOrderByOsNumberDirect(osNumber)
    var photoId = UUID.randomUUID().toString()
    var uploadedPhotoUrl: String? = null
    // Status and message start from the locally linked ticket so the offline result still reports
    // the link.
    var linkedTicketCode = existingOrder?.supportTicketRemoteId
    var gestaoStatus = if (!linkedTicketCode.isNullOrBlank()) "vinculado_com_sucesso" else "vinculado_a_os"
    var message = if (gestaoStatus == "vinculado_com_sucesso") "Vinculada ao chamado $linkedTicketCode" else "Foto enviada para a OS $osNumber"

    if (isOnline()) {
        try {
            // A read failure becomes null so it maps to the "read again" message rather than the
            // generic catch below.
            val bytes = try {
                context.contentResolver.openInputStream(Uri.parse(photoUri))?.use { it.readBytes() }
            } catch (e: Exception) { null }

            if (bytes != null) {
                val photoPart = MultipartBody.Part.createFormData(
                    "photo",
                    "img_os_${System.currentTimeMillis()}.jpg",
                    bytes.toRequestBody("image/jpeg".toMediaTypeOrNull())
                )
                
                val res = gestaoApi.uploadImagemOsPhoto(
                    osNumber,
                    photoPart,
                    desc.toRequestBody("text/plain".toMediaTypeOrNull()),
                    tipo.toRequestBody("text/plain".toMediaTypeOrNull()),
                    clientTs.toRequestBody("text/plain".toMediaTypeOrNull()),
                    deviceLat = lat?.toString()?.toRequestBody("text/plain".toMediaTypeOrNull()),
                    deviceLng = lng?.toString()?.toRequestBody("text/plain".toMediaTypeOrNull())
                )

                if (res.isSuccessful && res.body() != null) {
                    val body = res.body()!!
                    uploadedPhotoUrl = body.photo_url
                    // The server id replaces the local UUID only when present.
                    photoId = body.photo_id ?: photoId
                    linkedTicketCode = body.linked_ticket_code
                    // The server status takes precedence; the ticket-based default applies only
                    // when it is absent.
                    gestaoStatus = body.gestao_status ?: if (!linkedTicketCode.isNullOrBlank()) "vinculado_com_sucesso" else "vinculado_a_os"
                    // Trimming drops the trailing space when the ticket code is null.
                    message = if (gestaoStatus == "vinculado_com_sucesso") "Vinculada ao chamado ${linkedTicketCode ?: ""}".trim() else "Foto enviada para a OS $osNumber"
                } else {
                    // The error body can be read only once, so it is stored before matching codes.
                    val errorStr = res.errorBody()?.string()
                    when (res.code()) {
                        400 -> {
                            return@withContext if (errorStr?.contains("sem_descricao") == true) {
                                Result.failure(Exception("A descrição da foto é obrigatória."))
                            } else {
                                Result.failure(Exception("Parâmetros inválidos para envio da foto."))
                            }
                        }
                        403 -> {
                            if (errorStr?.contains("modulo_desativado") == true) {
                                // Permissions are refreshed before failing so the disabled module
                                // disappears from the UI.
                                refreshPermissions()
                                return@withContext Result.failure(Exception("O módulo Imagem OS foi desativado no Gestão."))
                            }
                            return@withContext Result.failure(Exception("Acesso negado ao módulo Imagem OS."))
                        }
                        404 -> return@withContext Result.failure(Exception("A OS não é do técnico logado."))
                        415 -> return@withContext Result.failure(Exception("O arquivo selecionado não é uma imagem válida."))
                        else -> return@withContext Result.failure(Exception("Falha no upload da foto: HTTP ${res.code()}"))
                    }
                }
            } else {
                return@withContext Result.failure(Exception("Não foi possível ler a foto. Tire ou escolha de novo."))
            }
        } catch (e: Exception) {
            // Any failure during an online upload returns early, so no local message is inserted
            // for it.
            return@withContext Result.failure(e)
        }
    }

    // Falls back to the local photo when no remote URL was returned
    val finalPhotoUrl = uploadedPhotoUrl ?: photoUri

    // With no cached order there is no chat to attach to, yet the call still succeeds.
    if (existingOrder != null) {
        val user = authManager.user.value
        supportChatDao.insertMessage(
            SupportChatMessage(
                orderId = existingOrder.id,
                senderType = "TECHNICIAN",
                senderName = user?.displayName ?: "Técnico",
                message = desc.ifBlank { "Foto anexada à OS" },
                timestamp = System.currentTimeMillis(),
                isSynced = uploadedPhotoUrl != null,
                authorRole = "tecnico",
                photoUrl = finalPhotoUrl,
                type = "image",
                fileName = "Foto $osNumber"
            )
        )
    }

    Result.success(
        ImagemOsUploadResult(
            true,
            photoId,
            finalPhotoUrl,
            description,
            linkedTicketCode,
            gestaoStatus,
            message
        )
    )
}
