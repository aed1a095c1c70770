/*
 * Runs the OTP login through GestaoAuthManager against the stub: request a code, read it from the
 * stub, verify it, then check the resulting auth state, user and device. JUnit builds a new test
 * instance for each method, so the lazy auth and api are fresh in every test. The stub is a class
 * rule and is shared by all of them.
 */
package com.example.data.auth

import androidx.test.core.app.ApplicationProvider
import com.example.data.remote.EndpointConfig
import com.example.testing.StubProcess
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.ClassRule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The login job through GestaoAuthManager against the stub process (phones from stubs/seed.json). */
@RunWith(RobolectricTestRunner::class)
class GestaoLoginAgainstStubTest {
    companion object {
        @JvmField @ClassRule val stub = StubProcess()
    }

    private val context get() = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val auth by lazy { GestaoAuthManager(context) }
    private val api by lazy { EndpointConfig(context).buildGestaoApi(auth) }

    private fun login(phone: String, wrongCode: Boolean = false) = runBlocking {
        val otp = auth.requestOtp(api, phone).getOrThrow()
        val code = stub.awaitOtp(phone)
        // A wrong code is the real code reversed, or 000000 when reversing changes nothing. For
        // example, 123456 becomes 654321, while 123321 reads the same both ways and is replaced.
        auth.verifyOtp(api, otp.otp_id!!, if (wrongCode) code.reversed().let { if (it == code) "000000" else it } else code)
    }

    @Test
    fun authorisedPhoneGetsTheStubsModulesAndLogoutClearsTheSession() {
        assertTrue(login("92991110001").isSuccess)
        assertEquals(AuthState.AUTHENTICATED, auth.authState.value)
        assertEquals("Ana Souza", auth.user.value?.displayName)
        assertTrue(auth.accessControl.permissions.value.isAlmoxarifadoVisible())
        auth.logout()
        assertEquals(AuthState.UNAUTHENTICATED, auth.authState.value)
        assertEquals(null, auth.authToken.value)
    }

    @Test
    fun pendingDeviceTurnsAuthenticatedOnceTheBackofficeAuthorisesIt() = runBlocking {
        assertTrue(login("92991110002").isSuccess)
        assertEquals(AuthState.DEVICE_PENDING, auth.authState.value)
        // While the stub still holds the device as pending, checkMe leaves the state unchanged.
        auth.checkMe(api)
        assertEquals(AuthState.DEVICE_PENDING, auth.authState.value)
        stub.setDeviceStatus("92991110002", "autorizado")
        assertTrue(auth.checkMe(api).isSuccess)
        assertEquals(AuthState.AUTHENTICATED, auth.authState.value)
        // Once the device is authorised, the session can read the stub's orders for this phone,
        // here a single one.
        assertEquals(listOf("458901"), api.getOrders().body()!!.orders.map { it.os_number })
    }

    @Test
    fun wrongCodeGivesTheAppsText() {
        val result = login("92991110001", wrongCode = true)
        assertEquals("Código incorreto. Verifique o código recebido no WhatsApp.", result.exceptionOrNull()?.message)
        assertEquals(AuthState.UNAUTHENTICATED, auth.authState.value)
    }

    @Test
    fun blockedDeviceKeepsItsReason() {
        // The login result is not checked here; only the state and the stub's block reason are.
        login("92991110003")
        assertEquals(AuthState.DEVICE_BLOCKED, auth.authState.value)
        assertEquals("Aparelho não homologado pela TI", auth.device.value?.block_reason)
    }

    @Test
    fun environmentChosenAtLoginStaysForEveryConfiguration() {
        EndpointConfig(context).setUseHomologacao(false)
        // A fresh EndpointConfig reads the choice made by the previous instance, so the choice is
        // persisted, not held in memory.
        assertTrue(EndpointConfig(context).isProducao)
    }
}
