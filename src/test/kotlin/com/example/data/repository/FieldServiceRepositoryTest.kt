/*
 * Tests FieldServiceRepository against the stub backend after a real OTP login. It covers pulling
 * the portal's orders into the local database, sending order events and queueing them while the
 * stub is down, and refusing events on a halted order. Each test logs in with loggedIn and fetches
 * orders first so the local rows exist. The stub is a class rule shared by all tests, so each
 * change a test makes to it (cache age, availability, halting) is undone before that test ends.
 */
package com.example.data.repository

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.example.data.model.OrderStatus
import com.example.data.model.ServiceModuleType
import com.example.testing.AppHost
import com.example.testing.StubProcess
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FieldServiceRepositoryTest {
    companion object {
        @JvmField @ClassRule val stub = StubProcess()

        /** A repository whose technician went through the OTP login at the stub. */
        fun loggedIn(stub: StubProcess, phone: String): FieldServiceRepository = runBlocking {
            // Both OTP calls use getOrThrow, so a failed login aborts the test instead of
            // returning an unauthenticated repository.
            val repository = FieldServiceRepository(ApplicationProvider.getApplicationContext<Application>())
            val otp = repository.authManager.requestOtp(repository.gestaoApi, phone).getOrThrow()
            repository.authManager.verifyOtp(repository.gestaoApi, otp.otp_id!!, stub.awaitOtp(phone)).getOrThrow()
            repository
        }
    }

    @get:Rule val host = AppHost()

    @Suppress("UNCHECKED_CAST")
    private fun stubExecucao(os: String) = stub.order(os)["execucao"] as Map<String, Any?>

    @Test
    fun syncPutsThePortalOrdersInTheDatabase() = runBlocking {
        val repository = loggedIn(stub, "92991110001")

        val result = repository.fetchOrdersFromGestao()

        // The cast to Success fails the test on any other result.
        assertEquals(4, (result as GestaoOrdersResult.Success).ordersCount)
        val printer = repository.getOrderByOsNumberDirect("458812")!!
        assertEquals("Clínica São Lucas", printer.clientName)
        assertEquals("HP LaserJet Pro M428fdw", printer.printerModel)
        assertEquals(ServiceModuleType.TECHNICIAN_PRINTER.name, printer.moduleType)
        assertEquals(OrderStatus.PENDING.name, printer.status)
        assertEquals(ServiceModuleType.DRIVER_DELIVERY.name, repository.getOrderByOsNumberDirect("ENT-7731")!!.moduleType)
        assertEquals(OrderStatus.COMPLETED.name, repository.getOrderByOsNumberDirect("457990")!!.status)
        assertNotNull(repository.lastSyncedAt)
        assertEquals(false, repository.isLastSyncStale)

        // An old portal cache is reported stale, for the dashboard's banner.
        stub.setCacheAge(100_000)
        repository.fetchOrdersFromGestao()
        // The cache age is put back before asserting, so a failing assertion still leaves the
        // shared stub with a fresh cache.
        stub.setCacheAge(0)
        assertTrue(repository.isLastSyncStale)
    }

    @Test
    fun eventsReachTheStubAndWaitInTheQueueWhileItIsDown() = runBlocking {
        val repository = loggedIn(stub, "92991110001")
        repository.fetchOrdersFromGestao()

        // Coordinates and accuracy are optional; the queued call below sends its event with none.
        val sent = repository.sendOrderEvent("458812", "deslocamento_iniciado", -3.1, -60.0, 5f)

        assertTrue(sent is EventResult.Success)
        assertEquals("em_deslocamento", stubExecucao("458812")["estado"])
        assertEquals("em_deslocamento", repository.getOrderByOsNumberDirect("458812")!!.estado)

        stub.goDown()
        val queued = try {
            repository.sendOrderEvent("458812", "chegada")
        } finally {
            // comeBack sits in finally so the stub returns even if sending throws.
            stub.comeBack()
        }
        assertTrue(queued is EventResult.QueuedOffline)
        assertEquals(1, repository.db.pendingOrderEventDao().getAllEvents().size)
        // Queued locally, the event has not reached the stub, whose state is unchanged.
        assertEquals("em_deslocamento", stubExecucao("458812")["estado"])

        assertTrue(repository.syncPendingData())
        // Replaying the queue applies the arrival at the stub and empties the queue.
        assertEquals("no_local", stubExecucao("458812")["estado"])
        assertEquals(0, repository.db.pendingOrderEventDao().getAllEvents().size)
    }

    @Test
    fun haltedOrderRefusesTheEventWithTheBackofficeReason() = runBlocking {
        val repository = loggedIn(stub, "92991110001")
        repository.fetchOrdersFromGestao()
        stub.paralisar("458830", "Aguardando peça do fornecedor")
        try {
            val result = repository.sendOrderEvent("458830", "deslocamento_iniciado")

            assertEquals("Aguardando peça do fornecedor", (result as EventResult.Paralisada).motivo)
            // Unlike the offline case, a refused event is not queued, and the local order is
            // flagged as halted.
            assertEquals(0, repository.db.pendingOrderEventDao().getAllEvents().size)
            assertTrue(repository.getOrderByOsNumberDirect("458830")!!.paralisado)
        } finally {
            stub.liberar("458830")
        }
    }
}
