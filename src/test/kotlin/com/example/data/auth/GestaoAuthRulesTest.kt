/*
 * Checks, with no backend, the rules GestaoAccessControl and GestaoAuthManager apply to server
 * answers. The tests cover how a permissions response picks the visible modules, whether a stored
 * session survives a new manager instance, and how HTTP error bodies move the auth state. Each
 * test builds its objects on the Robolectric application context and feeds them hand-made DTOs or
 * JSON strings.
 */
package com.example.data.auth

import androidx.test.core.app.ApplicationProvider
import com.example.data.remote.DeviceDto
import com.example.data.remote.PermissionsResponse
import com.example.data.remote.UserDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GestaoAuthRulesTest {
    private val context get() = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Test
    fun permissionsAnswerDecidesVisibleModules() {
        val access = GestaoAccessControl(context)
        access.updateFromPermissionsResponse(PermissionsResponse(modulos_visiveis = listOf("minhas_os", "almoxarifado")))
        assertTrue(access.permissions.value.isAlmoxarifadoVisible())
        assertFalse(access.permissions.value.isImagemOsVisible())

        // Without modulos_visiveis the list falls back to the permitted modules that the global rules allow.
        access.updateFromPermissionsResponse(
            PermissionsResponse(modulos_permitidos = listOf("tecnico", "fotos"), regras_globais = mapOf("imagem_os" to false))
        )
        // Two permitted entries, with imagem_os switched off globally, leave exactly one module.
        // Under this response recurso still answers true for an unknown key.
        assertEquals(listOf("minhas_os"), access.permissions.value.modulosVisiveis)
        assertTrue(access.permissions.value.recurso("qualquer"))

        // A role alone brings its template's modules: a driver loses Minhas OS, a full role gets every module back.
        access.updateFromPermissionsResponse(PermissionsResponse(role = "motorista"))
        assertEquals(listOf("entregador_os", "os_concluidas"), access.permissions.value.modulosVisiveis)
        access.updateFromGestaoApi(UserDto(role = "admin"))
        // The list is compared in order. This role's template holds four modules, without
        // imagem_os or almoxarifado.
        assertEquals(listOf("minhas_os", "entregador_os", "cleidia", "os_concluidas"), access.permissions.value.modulosVisiveis)
    }

    @Test
    fun restartRestoresTheStoredSession() {
        GestaoAuthManager(context).setAuthSuccess("token", UserDto(name = "Carlos Mota"), DeviceDto(status = "autorizado"))
        // A second manager on the same context, with no login of its own, must start
        // AUTHENTICATED. So setAuthSuccess has to store the token, user and device where the
        // constructor reads them.
        val restarted = GestaoAuthManager(context)
        assertEquals(AuthState.AUTHENTICATED, restarted.authState.value)
        assertEquals("Carlos Mota", restarted.user.value?.displayName)
    }

    @Test
    fun httpErrorsMoveTheDeviceState() {
        val auth = GestaoAuthManager(context)
        auth.setAuthSuccess("token", UserDto(name = "Ana"), DeviceDto(status = "autorizado"))
        assertEquals(AuthState.AUTHENTICATED, auth.authState.value)

        // The state follows the code field of the body, and the same 403 status gives two
        // different states below.
        auth.handleHttpError(403, """{"code":"device_pending"}""")
        assertEquals(AuthState.DEVICE_PENDING, auth.authState.value)

        // The error field of a blocked answer becomes the device's block_reason.
        auth.handleHttpError(403, """{"code":"device_blocked","error":"Aparelho bloqueado pelo gestor"}""")
        assertEquals(AuthState.DEVICE_BLOCKED, auth.authState.value)
        assertEquals("Aparelho bloqueado pelo gestor", auth.device.value?.block_reason)

        // A 401 drops the state to UNAUTHENTICATED and also clears the token.
        auth.handleHttpError(401, """{"code":"token_expired"}""")
        assertEquals(AuthState.UNAUTHENTICATED, auth.authState.value)
        assertEquals(null, auth.authToken.value)
    }
}
