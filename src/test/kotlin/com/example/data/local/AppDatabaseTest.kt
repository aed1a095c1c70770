/*
 * Exercises the Room DAOs on an in-memory AppDatabase that is built before and closed after each
 * test, so no rows carry over between tests. The tests follow the data the app moves through:
 * service orders filtered by module and status and counted until synced, photo uploads stepped
 * through the worker's statuses, and technician locations marked synced by id. All queries run in
 * runBlocking, and Flow queries are read once with first().
 */
package com.example.data.local

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.example.data.model.OrderStatus
import com.example.data.model.PendingPhotoUpload
import com.example.data.model.ServiceModuleType
import com.example.data.model.ServiceOrder
import com.example.data.model.TechnicianLocation
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    private lateinit var db: AppDatabase

    @Before
    fun openDatabase() {
        db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), AppDatabase::class.java).build()
    }

    @After
    fun closeDatabase() = db.close()

    /**
     * Module and status are stored as enum names. The client name and address are derived from the
     * arguments so that rows differ.
     */
    private fun order(os: String, index: Int, module: ServiceModuleType = ServiceModuleType.TECHNICIAN_PRINTER, status: OrderStatus = OrderStatus.PENDING) =
        ServiceOrder(osNumber = os, orderIndex = index, moduleType = module.name, status = status.name, clientName = "Cliente $os", clientAddress = "Rua $index")

    @Test
    fun insertedOrdersComeBackFromTheFlowsTheAppReads() = runBlocking {
        val dao = db.serviceOrderDao()
        val full = order("OS-2", 2).copy(transitStartTime = 5L, kmPhotoUri = "file:///km.jpg", statusId = 3, paralisado = true, naoLidas = 2)
        val id = dao.insertOrUpdate(full)
        dao.insertAll(listOf(order("OS-1", 1), order("ENT-1", 0, ServiceModuleType.DRIVER_DELIVERY), order("OS-0", 0, status = OrderStatus.COMPLETED)))

        // Comparing against the full copy with the new id shows that every set field, including
        // the nullable and flag columns, comes back unchanged.
        assertEquals(full.copy(id = id), dao.getOrderByOsNumberDirect("OS-2"))
        // OS-2 was inserted first yet comes second, so the active query orders the rows itself.
        // ENT-1 is excluded as another module, and OS-0 because it is completed.
        assertEquals(listOf("OS-1", "OS-2"), dao.getActiveOrdersByModule(ServiceModuleType.TECHNICIAN_PRINTER.name).first().map { it.osNumber })
        assertEquals(listOf("OS-0"), dao.getCompletedOrders().first().map { it.osNumber })
        // All four rows start unsynced.
        assertEquals(4, dao.getUnsyncedCount().first())

        dao.markAsSynced(id)
        dao.update(dao.getOrderByIdDirect(id)!!.copy(status = OrderStatus.COMPLETED.name, isSynced = true))
        // Both calls touch the same row, so the count drops by one, from 4 to 3.
        assertEquals(3, dao.getUnsyncedCount().first())
        assertEquals(listOf("OS-1"), dao.getActiveOrdersByModule(ServiceModuleType.TECHNICIAN_PRINTER.name).first().map { it.osNumber })
        // Compared as a set because the completed query's order is not pinned.
        assertEquals(setOf("OS-0", "OS-2"), dao.getCompletedOrders().first().map { it.osNumber }.toSet())
    }

    @Test
    fun pendingPhotoMovesThroughTheWorkerStatuses() = runBlocking {
        val dao = db.pendingPhotoUploadDao()
        listOf("p1", "p2").forEach {
            dao.insert(PendingPhotoUpload(id = it, osNumber = "OS-1", localFilePath = "/fotos/$it.jpg", clientTs = "2026-01-01T10:00:00Z"))
        }

        dao.updateStatus("p1", PendingPhotoUpload.STATUS_UPLOADING)
        assertEquals(PendingPhotoUpload.STATUS_UPLOADING, dao.getById("p1")!!.status)
        dao.markCompleted("p1", "https://fotos/p1.jpg", 201)
        val done = dao.getById("p1")!!
        assertEquals(listOf(PendingPhotoUpload.STATUS_COMPLETED, "https://fotos/p1.jpg", 201), listOf(done.status, done.remotePhotoUrl, done.httpStatusCode))

        dao.updateStatus("p2", PendingPhotoUpload.STATUS_FAILED, errorMessage = "Erro no envio: HTTP 415", httpCode = 415)
        val failed = dao.getById("p2")!!
        assertEquals(listOf(PendingPhotoUpload.STATUS_FAILED, "Erro no envio: HTTP 415", 415), listOf(failed.status, failed.errorMessage, failed.httpStatusCode))

        // The failed upload still counts as pending, while the completed one does not.
        assertEquals(listOf("p2"), dao.getAllPendingFlow().first().map { it.id })
        assertEquals(1, dao.getCompletedCountFlow("OS-1").first())
    }

    @Test
    fun onlyTheFetchedLocationsAreMarkedSynced() = runBlocking {
        val dao = db.technicianLocationDao()
        dao.insertLocation(TechnicianLocation(latitude = -3.10, longitude = -60.02, timestamp = 1L))
        val fetched = dao.getUnsyncedLocations()
        // A fix recorded while the fetched ones are being sent waits for the next round.
        dao.insertLocation(TechnicianLocation(latitude = -3.11, longitude = -60.02, timestamp = 2L))
        // Marking by the fetched ids, rather than all unsynced rows, is what leaves the row
        // inserted in between.
        dao.markLocationsAsSynced(fetched.map { it.id })
        assertEquals(listOf(-3.11), dao.getUnsyncedLocations().map { it.latitude })
    }
}
