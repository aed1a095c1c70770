/*
 * Tests the photo upload path from start to end. The repository queues a JPEG as a pending upload
 * row, and WorkManager runs the worker on the validated network that AppHost set up. The test then
 * polls that row in the database until it leaves the queued states. The final row is compared with
 * what the stub holds for the order, including a refusal when the technician's imagem_os module is
 * turned off.
 */
package com.example.worker

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import com.example.data.model.PendingPhotoUpload
import com.example.data.repository.FieldServiceRepository
import com.example.data.repository.FieldServiceRepositoryTest
import com.example.testing.AppHost
import com.example.testing.StubProcess
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PhotoUploadWorkerTest {
    companion object {
        @JvmField @ClassRule val stub = StubProcess()
    }

    /** WorkManager started on a validated network, as the app's host does. */
    @get:Rule val host = AppHost()

    /** Queues one photo through the repository and waits until WorkManager's worker leaves it COMPLETED or FAILED. */
    private fun queueAndAwait(repository: FieldServiceRepository, osNumber: String): PendingPhotoUpload = runBlocking {
        val source = File(repository.context.cacheDir, "camera.jpg")
        // Writes a 40×30 red JPEG into the cache folder as a camera photo would be written.
        source.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // One path in gives exactly one id back; single() fails otherwise.
        val id = repository.enqueueMultiplePhotoUploads(listOf(source.absolutePath), "Painel da impressora", osNumber, "imagem_os", -3.1, -60.0).single()

        val dao = repository.db.pendingPhotoUploadDao()
        val deadline = System.currentTimeMillis() + 30_000
        var photo = dao.getById(id)!!
        // Each pass drains the main looper, sleeps 100 ms and reloads the row. The loop fails if
        // the row is still queued or uploading after 30 s.
        while (photo.status != PendingPhotoUpload.STATUS_COMPLETED && photo.status != PendingPhotoUpload.STATUS_FAILED) {
            check(System.currentTimeMillis() < deadline) { "photo still ${photo.status}" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
            photo = dao.getById(id)!!
        }
        photo
    }

    @Test
    fun queuedPhotoIsUploadedAndMarkedCompletedWithTheStubUrl() {
        val repository = FieldServiceRepositoryTest.loggedIn(stub, "92991110001")

        val photo = queueAndAwait(repository, "458812")

        assertEquals(PendingPhotoUpload.STATUS_COMPLETED, photo.status)
        @Suppress("UNCHECKED_CAST")
        val stubPhotos = stub.order("458812")["fotos"] as List<Map<String, Any?>>
        assertEquals(listOf("Painel da impressora"), stubPhotos.map { it["description"] })
        // The local row keeps the same photo_url the stub returned for its stored photo.
        assertEquals(stubPhotos.single()["photo_url"], photo.remotePhotoUrl)
        // A completed upload deletes the local copy of the photo.
        assertTrue(!File(photo.localFilePath).exists())
    }

    @Test
    fun disabledImagemOsModuleMarksThePhotoFailed() {
        val repository = FieldServiceRepositoryTest.loggedIn(stub, "92991110001")
        val modules = listOf("minhas_os", "entregador_os", "imagem_os", "almoxarifado", "cleidia", "os_concluidas")
        // Without imagem_os among the visible modules, the stub answers the upload with 403
        // modulo_desativado.
        stub.setTecnico("92991110001", mapOf("modulos_visiveis" to modules - "imagem_os"))
        val photo = try {
            queueAndAwait(repository, "458830")
        } finally {
            stub.setTecnico("92991110001", mapOf("modulos_visiveis" to modules))
        }

        assertEquals(PendingPhotoUpload.STATUS_FAILED, photo.status)
        // This is the app's own message for a 403. The stub's error text for this case is a
        // different one.
        assertEquals("Acesso negado ao envio de fotos nesta OS.", photo.errorMessage)
        assertEquals(403, photo.httpStatusCode)
    }
}
