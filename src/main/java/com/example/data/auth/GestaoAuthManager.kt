/*
 * Keeps the signed-in technician session for this install: token, user, device status and the demo
 * flag are stored in one private SharedPreferences file and mirrored in StateFlows that start from
 * the stored values. Login runs requestOtp and then verifyOtp. When a token arrives,
 * setAuthSuccess stores everything and derives authState from the device status string, and
 * accessControl is refreshed from the same response. checkMe refreshes device and user through
 * updateDeviceStatus, or passes 401/403 bodies to handleHttpError, which leads to the pending,
 * blocked or logout paths. Demo mode forces AUTHENTICATED and turns the on-device callbacks into
 * no-ops until logout clears the keys.
 */
package com.example.data.auth

import android.content.Context
import android.os.Build
import com.example.data.remote.DeviceDto
import com.example.data.remote.DeviceInfoDto
import com.example.data.remote.GestaoApi
import com.example.data.remote.MeResponse
import com.example.data.remote.OtpRequestDto
import com.example.data.remote.OtpRequestResponse
import com.example.data.remote.OtpVerifyRequestDto
import com.example.data.remote.OtpVerifyResponse
import com.example.data.remote.UserDto
import java.util.UUID
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class GestaoAuthManager(private val context: Context) {
    /**
     * Every key below lives in this one file, so values written by setAuthSuccess or
     * updateDeviceStatus are exactly what the load functions and computeInitialAuthState read on
     * the next construction.
     */
    private val prefs = context.getSharedPreferences("gestao_auth_prefs", Context.MODE_PRIVATE)

    companion object {
        private const val KEY_AUTH_TOKEN = "auth_token"
        private const val KEY_DEVICE_UID = "device_uid"
        private const val KEY_DEVICE_STATUS = "device_status"
        private const val KEY_DEVICE_ID = "device_id"
        private const val KEY_DEVICE_BLOCK_REASON = "device_block_reason"
        private const val KEY_DEVICE_AUTH_AT = "device_authorized_at"
        private const val KEY_USER_ID = "user_id"
        private const val KEY_USER_NAME = "user_name"
        private const val KEY_USER_LOGIN = "user_login"
        private const val KEY_USER_PHONE = "user_phone"
        private const val KEY_IS_DEMO_MODE = "is_demo_mode"
    }

    // Identificador do Dispositivo (UUID permanente)
    val deviceUid: String = getOrCreateDeviceUid()

    /**
     * A null or blank stored value produces a new random UUID, which is saved at once so later
     * launches reuse it; logout never removes KEY_DEVICE_UID, so this identity outlives sessions.
     */
    private fun getOrCreateDeviceUid(): String {
        val existing = prefs.getString(KEY_DEVICE_UID, null)
        return if (!existing.isNullOrBlank()) {
            existing
        } else {
            val newUid = UUID.randomUUID().toString()
            prefs.edit().putString(KEY_DEVICE_UID, newUid).apply()
            newUid
        }
    }

    // Device Meta Data Information
    fun getDeviceInfoDto(): DeviceInfoDto {
        // Only the first character is upper-cased, e.g. "samsung" becomes "Samsung" while the rest
        // is kept as is.
        val manufacturer = Build.MANUFACTURER.replaceFirstChar { it.uppercase() }
        val model = Build.MODEL
        val androidVersion = Build.VERSION.RELEASE ?: "14"
        val appVersion = "1.0.0"
        // Carries deviceUid so the server can bind the OTP verification in verifyOtp to this
        // particular install.
        return DeviceInfoDto(
            device_uid = deviceUid,
            fabricante = manufacturer,
            modelo = model,
            android_version = androidVersion,
            app_version = appVersion
        )
    }

    // Controle de Acesso (Flags, Resources)
    val accessControl = GestaoAccessControl(context)

    // State Flows para Modos e Permissões de Acesso ao App
    private val _authState = MutableStateFlow(computeInitialAuthState())
    /**
     * Read-only view; all transitions go through setAuthSuccess, updateDeviceStatus,
     * enableDemoMode and logout.
     */
    val authState: StateFlow<AuthState> = _authState.asStateFlow()

    private val _authToken = MutableStateFlow<String?>(prefs.getString(KEY_AUTH_TOKEN, null))
    val authToken: StateFlow<String?> = _authToken.asStateFlow()

    private val _user = MutableStateFlow<UserDto?>(loadUserFromPrefs())
    val user: StateFlow<UserDto?> = _user.asStateFlow()

    private val _device = MutableStateFlow<DeviceDto?>(loadDeviceFromPrefs())
    val device: StateFlow<DeviceDto?> = _device.asStateFlow()

    private val _isDemoMode = MutableStateFlow(prefs.getBoolean(KEY_IS_DEMO_MODE, false))
    val isDemoMode: StateFlow<Boolean> = _isDemoMode.asStateFlow()

    /**
     * A user is rebuilt if any one of id, name or login is stored; a stored phone alone yields
     * null, and a missing login becomes "" (e.g. only name "Ana" stored gives UserDto(id=null,
     * name="Ana", iclass_login="")).
     */
    private fun loadUserFromPrefs(): UserDto? {
        val id = prefs.getString(KEY_USER_ID, null)
        val name = prefs.getString(KEY_USER_NAME, null)
        val login = prefs.getString(KEY_USER_LOGIN, null)
        val phone = prefs.getString(KEY_USER_PHONE, null)
        return if (id != null || name != null || login != null) {
            UserDto(
                id = id,
                name = name,
                iclass_login = login ?: "",
                phone_masked = phone
            )
        } else null
    }

    /**
     * No stored status means no device at all, even if other device keys remain; the other fields
     * may each be null.
     */
    private fun loadDeviceFromPrefs(): DeviceDto? {
        val status = prefs.getString(KEY_DEVICE_STATUS, null) ?: return null
        return DeviceDto(
            device_id = prefs.getString(KEY_DEVICE_ID, null),
            status = status,
            authorized_at = prefs.getString(KEY_DEVICE_AUTH_AT, null),
            block_reason = prefs.getString(KEY_DEVICE_BLOCK_REASON, null)
        )
    }

    /**
     * Order matters: the demo flag wins even without a token; a missing or blank token then means
     * UNAUTHENTICATED; otherwise a missing status defaults to "pendente". Matching is
     * case-insensitive, so "Autorizado" gives AUTHENTICATED and any unrecognised status gives
     * DEVICE_PENDING.
     */
    private fun computeInitialAuthState(): AuthState {
        if (prefs.getBoolean(KEY_IS_DEMO_MODE, false)) {
            return AuthState.AUTHENTICATED
        }
        val token = prefs.getString(KEY_AUTH_TOKEN, null)
        if (token.isNullOrBlank()) {
            return AuthState.UNAUTHENTICATED
        }
        val statusStr = prefs.getString(KEY_DEVICE_STATUS, "pendente")?.lowercase()
        return when (statusStr) {
            "autorizado" -> AuthState.AUTHENTICATED
            "bloqueado" -> AuthState.DEVICE_BLOCKED
            "pendente" -> AuthState.DEVICE_PENDING
            else -> AuthState.DEVICE_PENDING
        }
    }

    // Ações de Autenticação e Roteamento de Rota
    suspend fun requestOtp(api: GestaoApi, phone: String): Result<OtpRequestResponse> {
        return try {
            // Remove formatação de caracteres para mandar apenas dígitos
            val digitsOnly = phone.filter { it.isDigit() }
            // Formatting is stripped before sending, e.g. "(11) 98765-4321" is sent as
            // "11987654321".
            val response = api.requestOtp(OtpRequestDto(digitsOnly))
            // A 2xx response with no body falls to the error branch; a body with sent=false is
            // still a failure, with the server's error text or a default message.
            if (response.isSuccessful && response.body() != null) {
                val data = response.body()!!
                if (data.sent) {
                    Result.success(data)
                } else {
                    Result.failure(Exception(data.error ?: "Falha ao enviar código de WhatsApp"))
                }
            } else {
                val errBody = response.errorBody()?.string()
                // The server's "error" field takes precedence; the per-status messages are used
                // only when the body has none.
                val errMessage = parseErrorMessage(errBody) ?: when (response.code()) {
                    404 -> "Número de telefone não pertence a um técnico cadastrado no iClass"
                    429 -> "Limite de tentativas excedido. Aguarde 5 minutos."
                    502 -> "Serviço iClass temporariamente indisponível ou falha no WhatsApp"
                    400 -> "Telefone inválido ou técnico sem telefone no cadastro"
                    else -> "Erro ao solicitar código (${response.code()})"
                }
                Result.failure(Exception(errMessage))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    suspend fun verifyOtp(api: GestaoApi, otpId: String, code: String): Result<OtpVerifyResponse> {
        return try {
            // Both values are trimmed so pasted codes with stray spaces still match; device info
            // is sent with them.
            val req = OtpVerifyRequestDto(
                otp_id = otpId.trim(),
                code = code.trim(),
                device = getDeviceInfoDto()
            )
            val response = api.verifyOtp(req)
            if (response.isSuccessful && response.body() != null) {
                val data = response.body()!!
                val token = data.token
                // A 2xx response with a null or blank token is treated as a failed login, and
                // nothing is stored.
                if (!token.isNullOrBlank()) {
                    var user = data.user ?: UserDto()
                    // Falls back to tecnico_nome only when the user object has no usable display
                    // name.
                    if (user.displayName.isNullOrBlank() && !data.tecnico_nome.isNullOrBlank()) {
                        user = user.copy(name = data.tecnico_nome)
                    }
                    // A response without a device record leaves the session DEVICE_PENDING rather
                    // than authenticated.
                    val device = data.device ?: DeviceDto(status = "pendente")
                    // The session and authState are stored and published before accessControl is
                    // updated, so observers of authState may briefly see the previous access
                    // rules.
                    setAuthSuccess(token, user, device)

                    // Popula controle global de acesso
                    accessControl.updateFromGestaoApi(
                        user = user,
                        regrasGlobais = data.regras_globais,
                        ferramentasDesativadasGlobal = data.ferramentas_desativadas_global,
                        modulosVisiveis = data.modulos_visiveis,
                        recursos = data.recursos
                    )

                    Result.success(data)
                } else {
                    Result.failure(Exception(data.error ?: "Token não recebido"))
                }
            } else {
                val errBody = response.errorBody()?.string()
                val errMessage = parseErrorMessage(errBody) ?: when (response.code()) {
                    401 -> "Código incorreto. Verifique o código recebido no WhatsApp."
                    410 -> "Código expirado ou já utilizado. Solicite um novo código."
                    429 -> "Tentativas excedidas. Solicite um novo código."
                    else -> "Falha na verificação (${response.code()})"
                }
                Result.failure(Exception(errMessage))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    /**
     * Runs against the current session; on success it refreshes local device, user and access
     * control, and on HTTP errors it may move the session to pending or blocked, or log out.
     */
    suspend fun checkMe(api: GestaoApi): Result<MeResponse> {
        return try {
            val response = api.getMe()
            if (response.isSuccessful && response.body() != null) {
                val data = response.body()!!
                var user = data.user ?: UserDto()
                if (user.displayName.isNullOrBlank() && !data.tecnico_nome.isNullOrBlank()) {
                    user = user.copy(name = data.tecnico_nome)
                }
                val deviceResp = data.device
                // A server device record always wins. Without one, a named user keeps the local
                // device or, if there is none, assumes "autorizado", which makes the session
                // AUTHENTICATED. With neither, device and user flows stay unchanged, but access
                // control is still updated.
                if (deviceResp != null) {
                    updateDeviceStatus(deviceResp, user)
                } else if (user.displayName != null) {
                    val deviceLocal = _device.value ?: DeviceDto(status = "autorizado")
                    updateDeviceStatus(deviceLocal, user)
                }

                // Atualiza controle de acesso global baseado na resposta de /me
                accessControl.updateFromGestaoApi(
                    user = user,
                    regrasGlobais = data.regras_globais,
                    ferramentasDesativadasGlobal = data.ferramentas_desativadas_global,
                    modulosVisiveis = data.modulos_visiveis,
                    recursos = data.recursos
                )

                Result.success(data)
            } else {
                val errBody = response.errorBody()?.string()
                // Atualiza os estados caso haja um erro 401/403
                handleHttpError(response.code(), errBody)
                val errMessage = parseErrorMessage(errBody) ?: "Erro ao verificar status (${response.code()})"
                Result.failure(Exception(errMessage))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    fun setAuthSuccess(token: String, user: UserDto, device: DeviceDto) {
        // The name falls back to the login and then to "Técnico", so the stored name is never
        // null.
        val displayName = user.displayName ?: user.iclass_login ?: "Técnico"
        prefs.edit()
            .putString(KEY_AUTH_TOKEN, token)
            .putString(KEY_DEVICE_STATUS, device.status)
            .putString(KEY_DEVICE_ID, device.device_id)
            .putString(KEY_DEVICE_AUTH_AT, device.authorized_at)
            .putString(KEY_DEVICE_BLOCK_REASON, device.block_reason)
            .putString(KEY_USER_ID, user.id ?: UUID.randomUUID().toString())
            .putString(KEY_USER_NAME, displayName)
            .putString(KEY_USER_LOGIN, user.iclass_login ?: "")
            .putString(KEY_USER_PHONE, user.phone_masked ?: "")
            .putBoolean(KEY_IS_DEMO_MODE, false)
            .apply()

        _authToken.value = token
        // The emitted user carries the same resolved name that was written to prefs.
        val safeUser = user.copy(name = displayName)
        _user.value = safeUser
        _device.value = device
        _isDemoMode.value = false

        // Same mapping as computeInitialAuthState, but "pendente" has no explicit case and is
        // handled by else.
        val status = device.status.lowercase()
        _authState.value = when (status) {
            "autorizado" -> AuthState.AUTHENTICATED
            "bloqueado" -> AuthState.DEVICE_BLOCKED
            else -> AuthState.DEVICE_PENDING
        }
    }

    /**
     * Writing a null device field through putString removes that key, so stored device data always
     * matches the given device. User fields are written only when present, so partial server
     * responses do not wipe stored values.
     */
    fun updateDeviceStatus(device: DeviceDto, user: UserDto? = null) {
        val editor = prefs.edit()
            .putString(KEY_DEVICE_STATUS, device.status)
            .putString(KEY_DEVICE_ID, device.device_id)
            .putString(KEY_DEVICE_AUTH_AT, device.authorized_at)
            .putString(KEY_DEVICE_BLOCK_REASON, device.block_reason)

        if (user != null) {
            if (!user.displayName.isNullOrBlank()) {
                editor.putString(KEY_USER_NAME, user.displayName)
            }
            user.iclass_login?.let { editor.putString(KEY_USER_LOGIN, it) }
            user.phone_masked?.let { editor.putString(KEY_USER_PHONE, it) }
        }
        editor.apply()

        _device.value = device
        if (user != null) {
            val currentUser = _user.value
            // Each field is merged independently, e.g. a new user with login null while the
            // current login is "tec01" keeps "tec01".
            val mergedName = user.displayName ?: currentUser?.displayName
            val mergedLogin = user.iclass_login ?: currentUser?.iclass_login
            val mergedPhone = user.phone_masked ?: currentUser?.phone_masked
            _user.value = UserDto(
                id = user.id ?: currentUser?.id,
                name = mergedName,
                iclass_login = mergedLogin,
                phone_masked = mergedPhone
            )
        }

        val status = device.status.lowercase()
        _authState.value = when (status) {
            "autorizado" -> AuthState.AUTHENTICATED
            "bloqueado" -> AuthState.DEVICE_BLOCKED
            else -> AuthState.DEVICE_PENDING
        }
    }

    /**
     * Only the flag is stored; any existing token and device data stay, and
     * computeInitialAuthState returns AUTHENTICATED on later launches until logout.
     */
    fun enableDemoMode() {
        prefs.edit().putBoolean(KEY_IS_DEMO_MODE, true).apply()
        _isDemoMode.value = true
        _authState.value = AuthState.AUTHENTICATED
    }

    fun activateDemoMode() = enableDemoMode()

    fun isAuthenticated(): Boolean {
        return _authState.value == AuthState.AUTHENTICATED
    }

    /**
     * Removes every session key but leaves KEY_DEVICE_UID, so the next login reuses the same
     * device identity.
     */
    fun logout() {
        prefs.edit()
            .remove(KEY_AUTH_TOKEN)
            .remove(KEY_DEVICE_STATUS)
            .remove(KEY_DEVICE_ID)
            .remove(KEY_DEVICE_BLOCK_REASON)
            .remove(KEY_DEVICE_AUTH_AT)
            .remove(KEY_USER_ID)
            .remove(KEY_USER_NAME)
            .remove(KEY_USER_LOGIN)
            .remove(KEY_USER_PHONE)
            .remove(KEY_IS_DEMO_MODE)
            .apply()

        _authToken.value = null
        _user.value = null
        _device.value = null
        _isDemoMode.value = false
        _authState.value = AuthState.UNAUTHENTICATED
    }

    /**
     * In demo mode server device signals are ignored. Otherwise the current device is copied,
     * keeping its id and dates, and only the status changes.
     */
    fun onDevicePending() {
        if (_isDemoMode.value) return
        val currentDevice = _device.value ?: DeviceDto(status = "pendente")
        updateDeviceStatus(currentDevice.copy(status = "pendente"))
    }

    /**
     * The block reason is replaced even when null, which removes any earlier stored reason.
     */
    fun onDeviceBlocked(reason: String?) {
        if (_isDemoMode.value) return
        val currentDevice = _device.value ?: DeviceDto(status = "bloqueado")
        updateDeviceStatus(
            currentDevice.copy(
                status = "bloqueado",
                block_reason = reason
            )
        )
    }

    /**
     * An unknown device and an expired session both end in a full logout, unless demo mode is
     * active.
     */
    fun onDeviceUnknown() {
        if (_isDemoMode.value) return
        logout() // Limpa a sessão armazenada
    }

    fun onSessionExpired() {
        if (_isDemoMode.value) return
        logout() // Remove credenciais expiradas
    }

    /**
     * Interceptador/Helper para erros HTTP de alto nível
     */
    fun handleHttpError(code: Int, errorBody: String?) {
        // Without a body nothing happens, even for 401, so the session is kept.
        if (errorBody == null) return
        try {
            when (code) {
                // Pending is checked before blocked; the plain substring test also matches the
                // quoted form, so any occurrence of the word counts.
                403 -> {
                    // Poderia conter erros de device_pending ou device_blocked
                    if (errorBody.contains("\"code\":\"device_pending\"") || errorBody.contains("device_pending")) {
                        onDevicePending()
                    } else if (errorBody.contains("\"code\":\"device_blocked\"") || errorBody.contains("device_blocked")) {
                        // The reason shown to the user is the body's "error" value, or null if it
                        // has none.
                        val reason = parseErrorMessage(errorBody)
                        onDeviceBlocked(reason)
                    }
                }
                // Any 401 that does not mention device_unknown is treated as an expired session;
                // both paths log out.
                401 -> {
                    if (errorBody.contains("\"code\":\"device_unknown\"") || errorBody.contains("device_unknown")) {
                        onDeviceUnknown()
                    } else {
                        onSessionExpired()
                    }
                }
            }
        } catch (e: Exception) {
            // Ignora erros na extração do corpo para não interromper fluxos
        }
    }

    /**
     * Returns the first "error":"..." string value, e.g. {"error":"Código expirado"} gives "Código
     * expirado". An empty value or a non-string value does not match and yields null, and the
     * value ends at the first quote character.
     */
    private fun parseErrorMessage(errorJson: String?): String? {
        if (errorJson.isNullOrBlank()) return null
        return try {
            val regex = "\"error\"\\s*:\\s*\"([^\"]+)\"".toRegex()
            val match = regex.find(errorJson)
            match?.groupValues?.get(1)
        } catch (e: Exception) {
            null
        }
    }
}
