/*
 * Tests FieldServiceViewModel, built from the test Application as the app builds it, against the
 * stub backend that runs as a separate process. The stub process is started once for the whole
 * class, while AppHost gives each test a fresh view-model factory, database and WorkManager. Every
 * test first logs in through the view model's OTP calls, reading the code from the stub's output.
 * It then calls view-model methods and runs the main looper until the view model's state or the
 * repository's database reaches the expected value. Finally it compares the app's side with the
 * order as the stub's admin endpoint reports it.
 */
package com.example.ui.viewmodel

import android.app.Application
import android.os.Looper
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import com.example.data.auth.AuthState
import com.example.data.model.OrderStatus
import com.example.data.model.ServiceModuleType
import com.example.data.model.ServiceOrder
import com.example.testing.AppHost
import com.example.testing.StubProcess
import java.time.Duration
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The view model as FieldServiceApp builds it (viewModel() → constructor with the Application), against the stub. */
@RunWith(RobolectricTestRunner::class)
class FieldServiceViewModelTest {
    /**
     * One stub process serves every test in the class, so state a test changes there (an order's
     * estado, events, withdrawals, device status) is still there for the tests that run after it.
     */
    companion object {
        @JvmField @ClassRule val stub = StubProcess()
    }

    @get:Rule val host = AppHost()

    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** Runs the main looper, where viewModelScope works, until [done] holds. */
    private fun awaitUntil(what: String, done: () -> Boolean) {
        // Polls [done] for up to 20 s, failing with [what] in the message. Each pass drains the
        // main looper, where viewModelScope's coroutines resume, then sleeps 20 ms so network work
        // on other threads can progress.
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** A new view model after the technician's WhatsApp-code login through it. */
    private fun loggedIn(phone: String): FieldServiceViewModel {
        val vm = FieldServiceViewModel(app)
        // Holds the callback's ok flag, otp_id and error; it stays null until the callback has
        // run.
        var otp: Triple<Boolean, String?, String?>? = null
        vm.requestOtp(phone) { ok, res, err -> otp = Triple(ok, res?.otp_id, err) }
        awaitUntil("the code request") { otp != null }
        // A failed code request leaves otp_id null, and the test stops here with the view model's
        // error text.
        val otpId = checkNotNull(otp!!.second) { "OTP request failed: ${otp!!.third}" }
        var verified: Pair<Boolean, String?>? = null
        // awaitOtp returns the newest code the stub printed for this phone that it has not handed
        // out before, so asking for a second code in the same class still gets the fresh one.
        vm.verifyOtp(otpId, stub.awaitOtp(phone)) { ok, err -> verified = ok to err }
        awaitUntil("the code check") { verified != null }
        assertTrue("verify failed: ${verified!!.second}", verified!!.first)
        return vm
    }

    /**
     * Reads the database through the repository, without going through the view model's flows. It
     * gives null until a sync has stored the order.
     */
    private fun order(vm: FieldServiceViewModel, os: String): ServiceOrder? = runBlocking { vm.repository.getOrderByOsNumberDirect(os) }

    @Suppress("UNCHECKED_CAST")
    private fun stubEstado(os: String) = (stub.order(os)["execucao"] as Map<String, Any?>)["estado"]

    @Test
    fun afterLoginTheOrdersListHoldsTheStubsOrders() {
        val vm = loggedIn("92991110001")
        // Keeps a collector running on orders, as a screen would, while the test reads
        // orders.value.
        vm.viewModelScope.launch { vm.orders.collect {} }

        awaitUntil("the synced orders") { vm.orders.value.any { it.osNumber == "458812" } }
        // The stub lists only the orders whose tecnico login matches the logged-in technician, so
        // no other technician's order may show here.
        assertTrue(vm.orders.value.all { it.osNumber in setOf("458812", "458830") })
        assertEquals(AuthState.AUTHENTICATED, vm.authState.value)
        awaitUntil("the sync to end") { !vm.isSyncing.value }
        assertTrue(vm.syncState.value.isSuccess)

        // Switching the module replaces the list: only the delivery order ENT-7731 remains.
        vm.setModule(ServiceModuleType.DRIVER_DELIVERY)
        awaitUntil("the delivery orders") { vm.orders.value.map { it.osNumber } == listOf("ENT-7731") }
    }

    @Test
    fun theWorkflowMovesTheOrderThroughItsStatusesAndTheStubRecordsEachEvent() {
        val vm = loggedIn("92991110001")
        awaitUntil("order 458830") { order(vm, "458830") != null }
        val id = order(vm, "458830")!!.id
        vm.selectOrder(id)

        // Each step waits for the local status and then checks that the stub's estado moved with
        // it. The stub maps deslocamento_iniciado to em_deslocamento, chegada to no_local and
        // atendimento_iniciado to em_atendimento.
        vm.startTransit(id, 1200.0, null)
        awaitUntil("in transit") { order(vm, "458830")!!.statusEnum == OrderStatus.IN_TRANSIT }
        assertEquals("em_deslocamento", stubEstado("458830"))

        vm.endTransit(id, 1215.0, null)
        // Arrival is seen through transitEndTime rather than through a status value.
        awaitUntil("arrival") { order(vm, "458830")!!.transitEndTime != null }
        assertEquals("no_local", stubEstado("458830"))

        vm.startService(id, 1215.0)
        awaitUntil("in service") { order(vm, "458830")!!.statusEnum == OrderStatus.IN_SERVICE }
        assertEquals("em_atendimento", stubEstado("458830"))

        vm.finalizeOrder(id, null, "Limpeza e troca do rolo", null, "Carla Cliente", "12345678900", "carla@cliente.com",
            1500, 300, "Rolo de tração", "PREVENTIVA REALIZADA")
        awaitUntil("completed") { order(vm, "458830")!!.statusEnum == OrderStatus.COMPLETED }

        val remote = stub.order("458830")
        @Suppress("UNCHECKED_CAST")
        val tipos = (remote["events"] as List<Map<String, Any?>>).map { it["tipo"] }
        // The stub keeps events in the order it received them, so this checks both that exactly
        // one event went out per step and that they arrived in sequence.
        assertEquals(listOf("deslocamento_iniciado", "chegada", "atendimento_iniciado", "finalizado"), tipos)
        @Suppress("UNCHECKED_CAST")
        assertEquals("PREVENTIVA REALIZADA", (remote["finalizacao"] as Map<String, Any?>)["result_code"])
        assertEquals("Carla Cliente", order(vm, "458830")!!.customerSignerName)
    }

    @Test
    fun refreshAlmoxFillsTheStateAndARegisteredWithdrawalMovesToRetirados() {
        val vm = loggedIn("92991110001")

        vm.refreshAlmox()
        // carregadoUmaVez turns true once a load of the queue has finished, whatever it returned.
        awaitUntil("the withdrawal queue") { vm.almox.value.carregadoUmaVez }
        assertEquals(listOf("alx-301", "alx-302"), vm.almox.value.aRetirar.map { it.id })
        assertEquals(listOf("alx-290"), vm.almox.value.retirados.map { it.id })
        assertNull(vm.almox.value.erro)

        var result: Pair<Boolean, String?>? = null
        vm.registrarAlmoxRetirada(vm.almox.value.aRetirar.first(), "João Almoxarife", "iVBORw0KGgo=", null) { ok, err -> result = ok to err }
        // Waits for both the callback and the state refresh: retirados grows from 1 to 2 while
        // alx-301 leaves aRetirar.
        awaitUntil("the withdrawal") { result != null && vm.almox.value.retirados.size == 2 }
        assertEquals(true to null, result)
        assertEquals(listOf("alx-302"), vm.almox.value.aRetirar.map { it.id })

        val retiradaId = vm.almox.value.retirados.first { it.id == "alx-301" }.retirada!!.id
        var png: String? = null
        vm.carregarAlmoxAssinatura(retiradaId) { png = it }
        awaitUntil("the signature") { png != null }
        // The stub stores the signature text as it was sent, so the data-URL prefix in the result
        // is added on the app's side.
        assertEquals("data:image/png;base64,iVBORw0KGgo=", png)
    }

    @Test
    fun aPendingDeviceIsPolledUntilTheBackofficeAuthorisesIt() {
        // Login still succeeds for a device that is not authorised. The stub answers the code
        // check with 200 and the device's status, which the view model reports as DEVICE_PENDING.
        val vm = loggedIn("92991110002")
        assertEquals(AuthState.DEVICE_PENDING, vm.authState.value)

        stub.setDeviceStatus("92991110002", "autorizado")
        // Advances the main looper's clock by 16 s so that delayed work queued there, such as the
        // view model's next check of the device, can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16))

        awaitUntil("the authorised device") { vm.authState.value == AuthState.AUTHENTICATED }
        // Once the device is authorised, the orders sync and this technician's order 458901
        // reaches the database.
        awaitUntil("Bruno's orders") { order(vm, "458901") != null }
    }
}
