/*
 * Draws the sign-in screen for a field technician: a phone number step that asks for a one-time
 * code, a code entry step, and panels shown while the device is waiting for approval or is
 * blocked. The screen keeps its own inputs, current step, busy flag and error text in remembered
 * state. The caller's `authState` chooses which branch is drawn. Button handlers call
 * `requestOtp`, `verifyOtp`, `refreshDeviceStatus` and `logout` on the view model, and the
 * callbacks write their results back into that local state. While the device is pending, an effect
 * asks for its status every 15 seconds.
 */
package com.example.ui.screens

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.R
import com.example.data.auth.AuthState
import com.example.data.remote.EndpointConfig
import com.example.ui.components.AmzBannerType
import com.example.ui.components.AmzButtonType
import com.example.ui.components.AmzBanner
import com.example.ui.components.AmzButton
import com.example.ui.components.AmzTextField
import com.example.ui.theme.Background
import com.example.ui.theme.Border
import com.example.ui.theme.Primary
import com.example.ui.theme.SurfaceColor
import com.example.ui.theme.TextPrimary
import com.example.ui.theme.TextMuted
import com.example.ui.theme.TextSecondary
import com.example.ui.viewmodel.FieldServiceViewModel
import kotlinx.coroutines.delay

/**
 * Leaving the login flow depends on the caller passing a new `authState`. Successful verify or
 * status callbacks here only clear the busy flag, so nothing local moves the screen forward.
 */
@Composable
fun GestaoAuthScreen(
    viewModel: FieldServiceViewModel,
    authState: AuthState,
    modifier: Modifier = Modifier
) {
    // Holds the raw text as typed, including any mask characters. Digits are pulled out only when
    // the code is requested.
    var phone by remember { mutableStateOf("") }
    var otp by remember { mutableStateOf("") }
    // Identifier returned by `requestOtp` and sent back to `verifyOtp`. It stays empty until a
    // request succeeds.
    var otpId by remember { mutableStateOf("") }
    // Set from the code request response. It is shown in step 2 and in the pending panel when no
    // authenticated user name exists yet.
    var technicianName by remember { mutableStateOf<String?>(null) }
    var maskedPhone by remember { mutableStateOf<String?>(null) }
    // Only consulted in the `else` branch of the `authState` switch. It is not reset when
    // `authState` moves to pending or blocked, only by the explicit number-change buttons.
    var step by remember { mutableStateOf(1) } // 1 = phone, 2 = otp
    // One busy flag shared by every action button. It disables them and swaps their labels until
    // the matching view model callback clears it.
    var checking by remember { mutableStateOf(false) }
    // Set by failed callbacks or by local validation. Starting a new request clears it, so a stale
    // message does not survive a retry.
    var errorMessage by remember { mutableStateOf<String?>(null) }

    val endpointConfig = viewModel.repository.endpointConfig
    // Read from the config only on first composition. After that the footer label changes only if
    // this state is written, as the private toggle helper below does.
    var homologacao by remember { mutableStateOf(endpointConfig.isHomologacao) }
    val authenticatedUser by viewModel.authenticatedUser.collectAsState()
    val registeredDevice by viewModel.registeredDevice.collectAsState()
    // Not remembered, so it is fetched again on every recomposition.
    val deviceInfo = viewModel.repository.authManager.getDeviceInfoDto()

    // Poll while device is waiting for approval.
    LaunchedEffect(authState) {
        // Keyed on `authState`, so a change of state cancels the running coroutine. The endless
        // loop ends at its next `delay` once the device leaves pending, and it never starts for
        // other states.
        if (authState != AuthState.DEVICE_PENDING) return@LaunchedEffect
        while (true) {
            delay(15_000)
            // The result is ignored here. A status change is expected to come back to this screen
            // as a new `authState`.
            viewModel.refreshDeviceStatus { }
        }
    }

    Surface(modifier = modifier.fillMaxSize(), color = Background) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 20.dp, vertical = 32.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.SpaceBetween
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                Spacer(modifier = Modifier.height(20.dp))
                Image(
                    painter = painterResource(id = R.drawable.amazoncopy_logo),
                    contentDescription = "Logo Riverprint",
                    modifier = Modifier
                        .size(72.dp)
                        .clip(CircleShape)
                )
                Spacer(modifier = Modifier.height(14.dp))
                Text("Riverprint", color = Primary, fontSize = 26.sp, fontWeight = FontWeight.Bold)
                Text("Gestão APP", color = TextSecondary, fontSize = 17.sp, fontWeight = FontWeight.Medium)
                Spacer(modifier = Modifier.height(28.dp))

                // Drawn above every branch, so validation and request errors show in whichever
                // panel is active.
                if (errorMessage != null) {
                    AmzBanner(
                        title = errorMessage ?: "",
                        modifier = Modifier.padding(bottom = 16.dp),
                        type = AmzBannerType.Red
                    )
                }

                when (authState) {
                    AuthState.DEVICE_PENDING -> {
                        AmzBanner(
                            title = "Aguardando liberação",
                            message = "Seu aparelho aguarda liberação pelo backoffice.",
                            type = AmzBannerType.Amber
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(4.dp))
                                .background(SurfaceColor)
                                .border(1.dp, Border, RoundedCornerShape(4.dp))
                                .padding(16.dp)
                        ) {
                            Column {
                                Text("Técnico", color = TextSecondary, fontSize = 15.sp, fontWeight = FontWeight.Medium)
                                // Prefers the view model's authenticated user. It then falls back
                                // to the name from the code request, then to a fixed label.
                                Text(authenticatedUser?.name ?: technicianName ?: "Técnico de Campo", color = TextPrimary, fontSize = 17.sp, fontWeight = FontWeight.Bold)
                                Spacer(modifier = Modifier.height(12.dp))
                                Text("Aparelho", color = TextSecondary, fontSize = 15.sp, fontWeight = FontWeight.Medium)
                                Text("${deviceInfo.fabricante} ${deviceInfo.modelo}", color = TextPrimary, fontSize = 16.sp)
                                Text("Android ${deviceInfo.android_version} • App ${deviceInfo.app_version}", color = TextMuted, fontSize = 14.sp)
                            }
                        }
                        Spacer(modifier = Modifier.height(20.dp))
                        AmzButton(
                            text = if (checking) "Verificando..." else "Verificar agora",
                            onClick = {
                                checking = true
                                errorMessage = null
                                viewModel.refreshDeviceStatus { ok ->
                                    checking = false
                                    // A successful check sets no local state beyond clearing
                                    // `checking`.
                                    if (!ok) errorMessage = "Aparelho ainda não liberado."
                                }
                            },
                            type = AmzButtonType.Primary,
                            enabled = !checking
                        )
                        Spacer(modifier = Modifier.height(8.dp))
                        // Logs out and returns the form to the phone step with the code cleared.
                        // The typed phone number is kept so it can be edited. `errorMessage` is
                        // not cleared here.
                        AmzButton(
                            text = "Trocar número",
                            type = AmzButtonType.Text,
                            onClick = {
                                viewModel.logout()
                                step = 1
                                otp = ""
                            }
                        )
                    }

                    AuthState.DEVICE_BLOCKED -> {
                        AmzBanner(
                            title = "Aparelho bloqueado",
                            message = registeredDevice?.block_reason ?: "Acesso bloqueado pela gestão.",
                            type = AmzBannerType.Red
                        )
                        Spacer(modifier = Modifier.height(20.dp))
                        AmzButton(
                            text = "Entrar com outro número",
                            type = AmzButtonType.Danger,
                            onClick = {
                                viewModel.logout()
                                step = 1
                                otp = ""
                            }
                        )
                    }

                    else -> {
                        // Any state other than pending or blocked gets the two-step phone and code
                        // form.
                        if (step == 1) {
                            AmzTextField(
                                value = phone,
                                onValueChange = { phone = it },
                                label = "Celular com DDD",
                                placeholder = "(92) 99999-9999",
                                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone, imeAction = ImeAction.Done),
                                modifier = Modifier.testTag("input_phone")
                            )
                            Spacer(modifier = Modifier.height(16.dp))
                            AmzButton(
                                text = if (checking) "Enviando..." else "Receber código no WhatsApp",
                                onClick = {
                                    val digits = phone.filter { it.isDigit() }
                                    if (digits.length < 10) {
                                        errorMessage = "Digite o número completo com DDD."
                                        // Returns from the click lambda only. `checking` was never
                                        // set, so the button stays enabled.
                                        return@AmzButton
                                    }
                                    checking = true
                                    errorMessage = null
                                    viewModel.requestOtp(digits) { success, res, errMsg ->
                                        checking = false
                                        if (success && res != null) {
                                            // A missing id is stored as an empty string, and the
                                            // screen still moves to the code step.
                                            otpId = res.otp_id ?: ""
                                            technicianName = res.tecnico_nome
                                            maskedPhone = res.phone_masked
                                            step = 2
                                        } else {
                                            // Prefers the message passed back by the view model
                                            // over the generic one.
                                            errorMessage = errMsg ?: "Erro ao solicitar código."
                                        }
                                    }
                                },
                                type = AmzButtonType.Primary,
                                enabled = !checking && phone.isNotBlank(),
                                modifier = Modifier.testTag("btn_request_otp")
                            )
                        } else {
                            Box(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clip(RoundedCornerShape(4.dp))
                                    .background(SurfaceColor)
                                    .border(1.dp, Border, RoundedCornerShape(4.dp))
                                    .padding(14.dp)
                            ) {
                                Column {
                                    Text(technicianName ?: "Técnico Cadastrado", color = TextPrimary, fontSize = 17.sp, fontWeight = FontWeight.Bold)
                                    // The masked number line is skipped when the response carried
                                    // no or blank value.
                                    if (!maskedPhone.isNullOrBlank()) {
                                        Text(maskedPhone ?: "", color = TextSecondary, fontSize = 15.sp)
                                    }
                                }
                            }
                            Spacer(modifier = Modifier.height(16.dp))
                            AmzTextField(
                                value = otp,
                                onValueChange = { if (it.length <= 6) otp = it.filter { c -> c.isDigit() } },
                                label = "Código de 6 dígitos",
                                placeholder = "000000",
                                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
                                modifier = Modifier.testTag("input_otp")
                            )
                            Spacer(modifier = Modifier.height(16.dp))
                            AmzButton(
                                text = if (checking) "Entrando..." else "Entrar",
                                onClick = {
                                    checking = true
                                    errorMessage = null
                                    viewModel.verifyOtp(otpId, otp.trim()) { ok, msg ->
                                        checking = false
                                        // Only failure is handled locally. On success the caller
                                        // is expected to change `authState`.
                                        if (!ok) errorMessage = msg ?: "Código incorreto ou expirado."
                                    }
                                },
                                type = AmzButtonType.Primary,
                                enabled = !checking && otp.length == 6,
                                modifier = Modifier.testTag("btn_verify_otp")
                            )
                            Spacer(modifier = Modifier.height(8.dp))
                            // Goes back without logging out or clearing `otpId` or the technician
                            // details. The next successful request overwrites them.
                            AmzButton(
                                text = "Trocar número",
                                type = AmzButtonType.Text,
                                onClick = {
                                    step = 1
                                    otp = ""
                                    errorMessage = null
                                }
                            )
                        }
                    }
                }
            }

            // Footer column, pushed to the bottom of the outer column by its `SpaceBetween`
            // arrangement when content is short.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 24.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                // Shows which endpoint set the screen read from the config on first composition.
                Text(
                    text = if (homologacao) "Ambiente: Homologação" else "Ambiente: Produção",
                    color = TextMuted,
                    fontSize = 14.sp,
                    modifier = Modifier.padding(6.dp)
                )
            }
        }
    }
}

/**
 * Flips the flag in the config based on the state's current value, not on the config's own value.
 */
private fun toggleHomologacao(config: EndpointConfig, state: MutableState<Boolean>) {
    config.setUseHomologacao(!state.value)
    // Reads the config back instead of assuming the flip took effect, so the state mirrors
    // whatever the config now reports.
    state.value = config.isHomologacao
}
