/*
 * Drives a technician through one service order, from departure to closing, on a single Compose
 * screen. TechnicianWorkflowScreen picks the stage view from the order's status and a local
 * finalizing flag. It keeps the form fields in remembered state, validates them when an action is
 * tapped, and reports each step through caller callbacks, so the order itself changes only when
 * the caller passes a new one. Feature toggles read through recursoLigado decide which steps and
 * checks apply. Top-level handlers validate odometer, diagnosis, client and signature input held
 * in MutableState objects, and a dialog fetches result codes before the order is closed.
 */
package com.example.ui.screens

import android.location.Location
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.material3.Surface
import com.example.ui.components.AmzTag
import com.example.ui.components.AmzTagType
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.example.data.model.OrderStatus
import com.example.data.model.ServiceOrder
import com.example.data.model.SupportChatMessage
import com.example.data.remote.OrderResultCodesResponseDto
import com.example.location.LocationState
import com.example.ui.components.AmzBanner
import com.example.ui.components.AmzBannerType
import com.example.ui.components.AmzNavAction
import com.example.ui.components.AmzTopBar
import com.example.ui.components.InServiceSupportPanel
import com.example.ui.components.LargePrimaryActionButton
import com.example.ui.components.RegistrarBarraPropria
import com.example.ui.components.RequestSupportDialog
import com.example.ui.components.recursoLigado
import com.example.ui.theme.Background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material3.IconButton
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.example.ui.components.SupportChatSection
import com.example.ui.theme.Primary
import com.example.ui.components.AmzStepper
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.runtime.LaunchedEffect
import com.example.ui.theme.Border
import com.example.ui.theme.SurfaceColor
import androidx.compose.foundation.layout.heightIn
import com.example.data.remote.ResultCodeItemDto
import com.example.ui.components.AmzButton
import com.example.ui.components.AmzButtonType
import com.example.ui.components.AmzTextField
import com.example.ui.theme.PrimarySoft
import com.example.ui.theme.TextPrimary
import com.example.ui.theme.TextMuted
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.text.input.KeyboardType
import com.example.ui.components.AmzTimer
import com.example.ui.components.PhotoCaptureCard
import com.example.ui.theme.Red
import com.example.ui.components.DigitalSignaturePad
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.filled.Check
import androidx.compose.ui.draw.clip
import com.example.ui.theme.TextSecondary
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import com.example.ui.theme.SapSectionHeader
import com.example.ui.theme.SapTypography
import com.example.ui.theme.infoBlue
import com.example.ui.theme.Amber
// Formats seconds as "HHh MMm SSs", or "MMm SSs" when under one hour
private fun formatDuration(seconds: Long): String {
    // Integer division splits the count: 3725 gives h = 1, m = 125 / 60 = 2 and s = 5, so "01h 02m
    // 05s", while 125 gives h = 0 and so "02m 05s". Each part is zero-padded to two digits and
    // hours are not capped, so 90000 seconds reads "25h 00m 00s".
    val h = seconds / 3600
    val m = (seconds % 3600) / 60
    val s = seconds % 60
    return if (h > 0) {
        String.format("%02dh %02dm %02ds", h, m, s)
    } else {
        String.format("%02dm %02ds", m, s)
    }
}

/**
 * Holds only form state. The order, location and timers come from the caller, and each transition
 * (start transit, end transit, start service, support, finalize) is reported through a callback
 * with the order id. The stage shown changes once the caller supplies an order with a new
 * statusEnum, except the move into the finalization form, which is local. transitSeconds and
 * serviceSeconds are displayed as given, so the caller keeps them counting.
 */
@Composable
fun TechnicianWorkflowScreen(
    order: ServiceOrder,
    locationState: LocationState,
    transitSeconds: Long,
    serviceSeconds: Long,
    chatMessages: List<SupportChatMessage> = emptyList(),
    onBack: () -> Unit,
    onStartTransit: (orderId: Long, km: Double, photoUri: String) -> Unit,
    onEndTransit: (orderId: Long, km: Double, photoUri: String) -> Unit,
    onStartService: (orderId: Long) -> Unit,
    onRequestSupport: (orderId: Long, motivo: String, descricao: String, anexoUri: String) -> Unit = { _, _, _, _ -> },
    onSendSupportMessage: (orderId: Long, message: String) -> Unit = { _, _ -> },
    onSetParalisado: (orderId: Long) -> Unit = {},
    onCancelOrder: (orderId: Long) -> Unit = {},
    onContinueService: (orderId: Long) -> Unit = {},
    onSimulateBackoffice: (orderId: Long) -> Unit = {},
    onFinalizeService: (Long, String?, String?, String?, String?, String?, String?, Int?, Int?, String?, String?) -> Unit,
    onFetchResultCodes: ((String, (OrderResultCodesResponseDto?) -> Unit) -> Unit)? = null,
    onSimulateMovement: () -> Unit,
    previousKm: Double? = null,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    val scrollState = rememberScrollState()

    // 1. Feature toggles
    val deslocamentoEnabled = recursoLigado("deslocamento")
    recursoLigado("raio_1km")
    // Each flag is read on every composition. km_odometro and foto_odometro decide which odometer
    // checks the departure and arrival handlers run, while Stage2TransitAndArrivalView queries the
    // same keys again to decide which inputs it shows.
    val kmOdometroEnabled = recursoLigado("km_odometro")
    val fotoOdometroEnabled = recursoLigado("foto_odometro")
    val assinaturaClienteEnabled = recursoLigado("assinatura_cliente")
    val emailClienteEnabled = recursoLigado("email_cliente")

    // 2. Estados internos de formulários
    var showRequestRetentionDialog by remember { mutableStateOf(false) }
    // Kept as a MutableState object as well as delegated, because SupportChatPane receives the
    // object itself and closes the dialog by writing false into it.
    val showSupportChatDialogState = remember { mutableStateOf(false) }
    var showSupportChatDialog by showSupportChatDialogState
    // Set only when onFetchResultCodes is supplied. Without that callback, the finalize action
    // calls onFinalizeService directly with no result code.
    var showResultCodeDialog by remember { mutableStateOf(false) }
    // Separates the in-service stage (3) from the finalization stage (4)
    var isFinalizing by remember(order.id, order.statusEnum) { mutableStateOf(false) }

    // KM Registration Fields
    var kmInputText by remember(order.id, previousKm) {
        // The prefilled departure reading prefers the order's own saved initialKm, then the
        // caller's previousKm, else empty. Both are truncated, so previousKm 12345.7 shows
        // "12345". The block re-runs when order.id or previousKm changes, which replaces anything
        // already typed.
        val savedInitialKm = order.initialKm
        val initialValue = if (savedInitialKm > 0.0) {
            savedInitialKm.toInt().toString()
        } else if (previousKm != null && previousKm > 0.0) {
            previousKm.toInt().toString()
        } else {
            ""
        }
        mutableStateOf(initialValue)
    }
    var kmPhotoUri by remember(order.id) { mutableStateOf(order.kmPhotoUri) }
    var kmPhotoError by remember { mutableStateOf<String?>(null) }

    // Finalized Service Fields
    val endKmInputState = remember(order.id) { mutableStateOf(if (order.finalKm > 0.0) order.finalKm.toString() else "") }
    var endKmInputText by endKmInputState
    val endKmPhotoState = remember(order.id) { mutableStateOf(order.finalKmPhotoUri) }
    var endKmPhotoUri by endKmPhotoState
    // Error states are remembered without keys, so a message survives a change of order.id until
    // an edit or the next validation replaces it.
    val endKmPhotoErrorState = remember { mutableStateOf<String?>(null) }
    var endKmPhotoError by endKmPhotoErrorState
    var showEndKmInputDialog by remember { mutableStateOf(false) }
    var serviceReportInput by remember(order.id) { mutableStateOf(order.resolutionDescription) }
    var completionPhotoUri by remember(order.id) { mutableStateOf(order.completionPhotoUri) }
    var serviceReportError by remember { mutableStateOf<String?>(null) }
    var signerNameInput by remember(order.id) { mutableStateOf(order.customerSignerName) }
    var signerEmailInput by remember(order.id) { mutableStateOf(order.customerSignerEmail) }
    var signaturePathStr by remember(order.id) { mutableStateOf(order.customerSignatureSvg) }
    // The signature counts as present when the order already carries a saved SVG, so a reopened
    // order can pass the signature check without drawing again.
    var hasSignature by remember(order.id) { mutableStateOf(order.customerSignatureSvg != null) }
    var finalizeError by remember { mutableStateOf<String?>(null) }
    var showExitWarningDialog by remember { mutableStateOf(false) }

    // This dialog only explains why leaving is refused. Its button and a dismiss just close it and
    // never call onBack.
    if (showExitWarningDialog) {
        AlertDialog(
            onDismissRequest = { showExitWarningDialog = false },
            confirmButton = {
                TextButton(onClick = { showExitWarningDialog = false }) {
                    Text("Entendi")
                }
            },
            icon = { Icon(Icons.Filled.Warning, contentDescription = null) },
            title = { Text("Atendimento em andamento") },
            text = { Text("Finalize ou pause o atendimento antes de sair desta tela.") }
        )
    }

    // Distance check calculation
    val distanceToClient = remember(locationState.latitude, locationState.longitude, order.clientLatitude, order.clientLongitude) {
        // Location.distanceBetween writes the distance in metres into the first slot of the array.
        // The result is remembered on the four coordinates, so it is recomputed only when the
        // technician's or the client's position changes.
        val results = FloatArray(1)
        Location.distanceBetween(
            locationState.latitude, locationState.longitude,
            order.clientLatitude, order.clientLongitude,
            results
        )
        results[0]
    }
    // The comparison is inclusive: 1000.0 m counts as near, while 1000.1 m does not.
    val isNearClient = distanceToClient <= 1000f // 1 km threshold

    // Can complete service conditions
    val canCompleteService = order.transitEndTime != null || (order.finalKm > 0.0 && order.finalKmPhotoUri != null)

    // 3. Mapear Estágios do Stepper conforme Status
    val currentStage = when (order.statusEnum) {
        // Any status outside these four shows as step 1. This value only feeds the stepper; the
        // when block below picks the view on its own conditions.
        OrderStatus.PENDING -> 1 // Início de Trânsito
        OrderStatus.IN_TRANSIT -> 2 // Trânsito e Chegada
        OrderStatus.IN_SERVICE -> if (!isFinalizing) 3 else 4 // Em Atendimento / Finalização
        OrderStatus.COMPLETED -> 5 // Concluído
        else -> 1
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        RegistrarBarraPropria()

        AmzTopBar(
            title = "OS ${order.osNumber}",
            navAction = AmzNavAction.Back,
            onNavigationClick = {
                // Leaving is blocked while the order is in progress, unless it was parked to attend other orders
                if ((order.statusEnum == OrderStatus.IN_TRANSIT || order.statusEnum == OrderStatus.IN_SERVICE) && !order.isSuspendedByBackoffice) {
                    showExitWarningDialog = true
                } else {
                    onBack()
                }
            }
        )

        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Stepper visual (Controlado pelo Feature Toggle deslocamento)
            if (deslocamentoEnabled) {
                // The stepper and the transit stages both depend on the deslocamento toggle. With
                // it off, a pending order goes straight to service start.
                WorkflowStepper(currentStep = currentStage)
            }

            // Order quick summary card
            OrderQuickSummaryCard(
                order,
                { order.openMapsFor(context) },
                { order.dialClient(context) }
            )

            if (showSupportChatDialog) {
                // usePlatformDefaultWidth = false lets the chat span the screen width instead of
                // the platform dialog width. A back press or an outside tap also closes it through
                // onDismissRequest.
                Dialog(
                    onDismissRequest = { showSupportChatDialog = false },
                    properties = DialogProperties(usePlatformDefaultWidth = false)
                ) {
                    Surface {
                        SupportChatPane(
                            order = order,
                            chatMessages = chatMessages,
                            onSendMessage = { id, msg -> onSendSupportMessage(id, msg) },
                            showChatDialog = showSupportChatDialogState
                        )
                    }
                }
            }

            if (showRequestRetentionDialog) {
                // The second argument only closes the dialog. The third forwards reason,
                // description and attachment with the order id and then closes it, so the dialog
                // is hidden after a send, whatever the caller does with the request.
                RequestSupportDialog(
                    completionPhotoUri,
                    { showRequestRetentionDialog = false },
                    { motivo, descricao, anexoUri ->
                        onRequestSupport(order.id, motivo, descricao, anexoUri)
                        showRequestRetentionDialog = false
                    }
                )
            }

            // Banner de OS retida
            val isRetida = order.group.equals("retida", ignoreCase = true)
            // The "retida" group is matched case-insensitively. The same flag disables the Primary
            // actions passed to the stage views.
            if (isRetida) {
                // The banner only informs. isRetida itself disables the direct start button and
                // both buttons of the transit view, and it is also handed to
                // Stage1StartTransitView. The in-service and finalization views do not receive it.
                AmzBanner(
                    title = "OS retida",
                    subtitle = "Ações temporariamente desabilitadas pela gestão",
                    type = AmzBannerType.Amber
                )
            }

            // === Render Views per Stage ===
            when {
                // && binds tighter than ||, so this branch takes any paralisado order that is not
                // COMPLETED, plus an IN_SERVICE order paused by support. Because when picks the
                // first match, it overrides the stage views: a PENDING order with paralisado set
                // shows the support panel, not the departure form.
                order.statusEnum == OrderStatus.IN_SERVICE && (order.isPausedBySupport || order.paralisado) ||
                    order.paralisado && order.statusEnum != OrderStatus.COMPLETED -> {
                    InServiceSupportPanel(
                        order,
                        chatMessages,
                        { msg -> onSendSupportMessage(order.id, msg) },
                        { onCancelOrder(order.id) },
                        { onContinueService(order.id) },
                        { onSetParalisado(order.id) },
                        onBack
                    )
                }
                order.statusEnum == OrderStatus.PENDING && !deslocamentoEnabled -> {
                    // With deslocamento off there is no transit stage. The order moves from
                    // pending straight to service through onStartService, and no odometer reading
                    // or photo is asked for.
                    LargePrimaryActionButton(
                        text = if (isRetida) "OS Retida" else "Iniciar atendimento",
                        onClick = { onStartService(order.id) },
                        enabled = !isRetida,
                        testTag = "button_start_service_direct"
                    )
                }
                order.statusEnum == OrderStatus.PENDING -> {
                    // With deslocamento on, the departure form is shown. Each edit clears the
                    // single error slot kmPhotoError, and all three checks below write their
                    // messages into that same slot.
                    Stage1StartTransitView(
                        kmInputText,
                        {
                            kmInputText = it
                            kmPhotoError = null
                        },
                        kmPhotoUri,
                        { uri ->
                            kmPhotoUri = uri
                            kmPhotoError = null
                        },
                        { kmPhotoUri = null },
                        kmPhotoError,
                        previousKm,
                        isRetida,
                        {
                            // Validates the odometer data before starting transit
                            val km = kmInputText.toDoubleOrNull()
                            // The checks run in a fixed order and show one message at a time: KM
                            // (only when km_odometro is on), then photo (only when foto_odometro
                            // is on), then not below the last reading. The last check applies
                            // whenever the TextPrimary parses, even with the KM toggle off. For example,
                            // previousKm 12000 with an entry of 11950 is rejected.
                            if (kmOdometroEnabled && (km == null || km <= 0.0)) {
                                kmPhotoError = "Informe o KM inicial"
                            } else if (fotoOdometroEnabled && kmPhotoUri == null) {
                                kmPhotoError = "Tire a foto do odômetro"
                            } else if (km != null && previousKm != null && km < previousKm) {
                                kmPhotoError = "KM inicial menor que o último registrado"
                            } else {
                                // Defaults apply only when a check was skipped by its toggle. With
                                // km_odometro off and an empty field, transit starts at 0.0; with
                                // foto_odometro off and no photo, the URI is sent as an empty
                                // string. startTravel performs similar checks in a different
                                // order.
                                onStartTransit(order.id, km ?: 0.0, kmPhotoUri ?: "")
                            }
                        }
                    )
                }
                order.statusEnum == OrderStatus.IN_TRANSIT -> {
                    // Arguments are positional: canCompleteService arrives as transitFinished,
                    // isRetida as finalizeBlocked, the arrival lambda as onFinalizeTransitClick
                    // and the last lambda as onStartServiceClick.
                    Stage2TransitAndArrivalView(
                        order,
                        locationState,
                        transitSeconds,
                        distanceToClient,
                        isNearClient,
                        showEndKmInputDialog,
                        { showEndKmInputDialog = it },
                        canCompleteService,
                        endKmInputText,
                        {
                            endKmInputText = it
                            // Editing the arrival reading or replacing its photo clears the
                            // arrival error, so a message set by onArrivalConfirmed disappears as
                            // soon as the technician acts on it.
                            endKmPhotoError = null
                        },
                        endKmPhotoUri,
                        { uri ->
                            endKmPhotoUri = uri
                            endKmPhotoError = null
                        },
                        { endKmPhotoUri = null },
                        endKmPhotoError,
                        onSimulateMovement,
                        isRetida,
                        {
                            // Validates the odometer data before ending transit: the arrival KM must be
                            // above the departure KM (when km_odometro is on) and the photo is asked
                            // when foto_odometro is on.
                            onArrivalConfirmed(
                                kmOdometroEnabled,
                                fotoOdometroEnabled,
                                { id, km, photo -> onEndTransit(id, km, photo ?: "") },
                                order,
                                endKmInputState,
                                endKmPhotoState,
                                endKmPhotoErrorState
                            )
                        },
                        { onStartService(order.id) }
                    )
                }
                order.statusEnum == OrderStatus.IN_SERVICE && !isFinalizing -> {
                    // Positional arguments: serviceSeconds drives this stage's timer, chatMessages
                    // feeds the back-office banner, and the two dialog lambdas open the chat and
                    // support-request dialogs rendered above.
                    Stage3InServiceSimplifiedView(
                        order,
                        serviceSeconds,
                        transitSeconds,
                        serviceReportInput,
                        {
                            serviceReportInput = it
                            serviceReportError = null
                        },
                        completionPhotoUri,
                        { completionPhotoUri = it },
                        { completionPhotoUri = null },
                        chatMessages,
                        { showSupportChatDialog = true },
                        serviceReportError,
                        { showRequestRetentionDialog = true },
                        {
                            // Advancing to finalization is local: no callback runs and nothing is
                            // saved. The report stays in serviceReportInput and is sent only at
                            // finalize. isNullOrBlank rejects a report made only of spaces.
                            if (serviceReportInput.isNullOrBlank()) {
                                serviceReportError = "Descreva o serviço realizado"
                            } else {
                                // isFinalizing is remembered with order.id and statusEnum as keys,
                                // so any status change the caller reports resets it and drops the
                                // view out of the finalization form.
                                isFinalizing = true
                            }
                        }
                    )
                }
                order.statusEnum == OrderStatus.IN_SERVICE && isFinalizing -> {
                    // The back link sets isFinalizing to false. Because the signer, email and
                    // signature states live in this screen, keyed on order.id, they keep their
                    // values when the technician goes back and returns.
                    Stage4FinalizationSimplifiedView(
                        order,
                        transitSeconds,
                        serviceSeconds,
                        signerNameInput,
                        {
                            signerNameInput = it
                            finalizeError = null
                        },
                        signerEmailInput,
                        {
                            signerEmailInput = it
                            finalizeError = null
                        },
                        serviceReportInput,
                        hasSignature,
                        { svg ->
                            signaturePathStr = svg
                            // A confirmed signature stores the SVG path and sets hasSignature
                            // together, and the clear action below resets both. This keeps the
                            // flag and the SVG in step for the signature check.
                            hasSignature = true
                            finalizeError = null
                        },
                        {
                            signaturePathStr = null
                            hasSignature = false
                        },
                        finalizeError,
                        { isFinalizing = false },
                        {
                            // Validates signer data before finalizing the order
                            if (signerNameInput.isNullOrBlank()) {
                                // The signer name is required regardless of toggles. The checks
                                // stop at the first failure, so only one message shows at a time.
                                finalizeError = "Informe o nome de quem assina"
                            } else if (emailClienteEnabled && signerEmailInput.isNullOrBlank()) {
                                // Here the email is only checked for blankness, while
                                // onCompleteOrder additionally demands an "@".
                                finalizeError = "Informe o e-mail do cliente"
                            } else if (assinaturaClienteEnabled && !hasSignature) {
                                finalizeError = "Colete a assinatura do cliente"
                            } else if (onFetchResultCodes != null) {
                                // The result code is chosen in its dialog, which then finalizes.
                                showResultCodeDialog = true
                            } else {
                                // The last five parameters (two Int? among them) are null from
                                // this screen; the last is the result code when one is chosen.
                                onFinalizeService(
                                    order.id,
                                    serviceReportInput,
                                    completionPhotoUri,
                                    signerNameInput,
                                    signerEmailInput,
                                    signaturePathStr,
                                    null,
                                    null,
                                    null,
                                    null,
                                    null
                                )
                            }
                        }
                    )
                }
                order.statusEnum == OrderStatus.COMPLETED -> {
                    // The return button of the completed view calls onBack directly. The exit
                    // warning covers only IN_TRANSIT and IN_SERVICE orders, so leaving a completed
                    // order is not intercepted.
                    Stage5CompletedSuccessView(order, onBack)
                }
            }

            if (showResultCodeDialog && onFetchResultCodes != null) {
                // The dialog is composed only while the flag is set, so its remembered list and
                // selection are dropped on close and the codes are fetched again on the next open.
                // On confirm it closes before finalizing. Only the chosen code is forwarded, in
                // the last slot, and the typed note is not passed on.
                SelectResultCodeDialog(
                    osNumber = order.osNumber,
                    onDismissRequest = { showResultCodeDialog = false },
                    onFetchCodes = onFetchResultCodes,
                    onConfirmFinalize = { code, _ ->
                        showResultCodeDialog = false
                        onFinalizeService(
                            order.id,
                            serviceReportInput,
                            completionPhotoUri,
                            signerNameInput,
                            signerEmailInput,
                            signaturePathStr,
                            null,
                            null,
                            null,
                            null,
                            code
                        )
                    }
                )
            }

            Spacer(Modifier.height(24.dp))
        }
    }
}

// Support chat with the back office for one service order: a header with a close button
// and the message list, which sends new messages for this order.
@Composable
fun SupportChatPane(
    order: ServiceOrder,
    chatMessages: List<SupportChatMessage>,
    onSendMessage: (Long, String) -> Unit,
    showChatDialog: MutableState<Boolean>
) {
    Column(modifier = Modifier.padding(16.dp)) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Decorative, since the title TextPrimary next to it names the chat.
                Icon(Icons.Default.Chat, contentDescription = null, tint = Primary)
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = "Chat com Backoffice - OS #${order.osNumber}",
                    color = Primary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            // Closing writes false into the state object shared with TechnicianWorkflowScreen,
            // which then stops composing the Dialog that hosts this pane.
            IconButton(onClick = { showChatDialog.value = false }) {
                Text("❌", fontSize = 16.sp)
            }
        }
        Spacer(modifier = Modifier.height(8.dp))
        
        // The order id is bound here, so the section passes only the message TextPrimary.
        SupportChatSection(
            order = order,
            chatMessages = chatMessages,
            onSendMessage = { msg -> onSendMessage(order.id, msg) },
            modifier = Modifier.weight(1f)
        )
    }
}

// Checks the departure odometer reading and the odometer photo before starting travel.
// Without a required reading the travel starts with the typed value or 0.0.
fun startTravel(
    kmRequired: Boolean,
    photoRequired: Boolean,
    onStartTravel: (Long, Double, String?) -> Unit,
    order: ServiceOrder,
    previousFinalKm: Double?,
    kmText: MutableState<String>,
    photoPath: MutableState<String?>,
    error: MutableState<String?>
) {
    val km = kmText.value.toDoubleOrNull()
    // With a reading required, the checks run as: present and positive, then not below the
    // previous order's final KM, then the photo. The first failure sets the error and nothing is
    // sent.
    if (!kmRequired) {
        if (photoRequired && photoPath.value.isNullOrBlank()) {
            error.value = "O envio da foto do od\u00f4metro no painel \u00e9 obrigat\u00f3rio para iniciar deslocamento."
        } else {
            error.value = null
            // With the reading optional, empty or unparseable TextPrimary is sent as 0.0, while the photo
            // rule still applies.
            onStartTravel(order.id, km ?: 0.0, photoPath.value)
        }
    } else if (km == null || km <= 0.0) {
        error.value = "Informe a quilometragem atual do od\u00f4metro do ve\u00edculo."
    } else if (previousFinalKm != null && km < previousFinalKm) {
        // The message truncates both values. previousFinalKm 12000.0 with an entry of 11999.5 is
        // rejected and reads "(11999 km)" against "(12000 km)". An equal reading passes.
        error.value = "A KM de sa\u00edda (" + km.toInt() +
            " km) deve ser igual ou maior que a KM final da OS anterior (" + previousFinalKm.toInt() + " km)."
    } else if (photoRequired && photoPath.value.isNullOrBlank()) {
        error.value = "O envio da foto do od\u00f4metro no painel \u00e9 obrigat\u00f3rio para iniciar deslocamento."
    } else {
        // The error is cleared before the callback, so an earlier message does not linger once
        // travel starts.
        error.value = null
        onStartTravel(order.id, km, photoPath.value)
    }
}

// Field changes clear the error that belongs to the field.
fun onKmTextChange(kmText: MutableState<String>, error: MutableState<String?>, value: String) {
    kmText.value = value
    error.value = null
}

fun onPhotoPathChange(photoPath: MutableState<String?>, error: MutableState<String?>, value: String) {
    photoPath.value = value
    error.value = null
}

fun clearPhotoPath(photoPath: MutableState<String?>) {
    photoPath.value = null
}

fun onNoteChange(note: MutableState<String>, noteError: MutableState<String?>, value: String) {
    note.value = value
    noteError.value = null
}

/**
 * Sets the photo, then clears the arrival error, through the private state accessors declared
 * below.
 */
internal fun onArrivalPhotoChanged(
    photoState: MutableState<String?>,
    errorState: MutableState<String?>,
    value: String
) {
    setArrivalPhoto(photoState, value)
    setKmArrivalError(errorState, null)
}

internal fun onArrivalPhotoCleared(photoState: MutableState<String?>) {
    setArrivalPhoto(photoState, null)
}

internal fun onArrivalConfirmed(
    kmRequired: Boolean,
    photoRequired: Boolean,
    onArrive: (Long, Double, String?) -> Unit,
    activeOrder: ServiceOrder,
    kmState: MutableState<String>,
    photoState: MutableState<String?>,
    errorState: MutableState<String?>
) {
    val km = readKmArrival(kmState).toDoubleOrNull()
    // The odometer reading is only validated when kmRequired is set; the photo check depends on photoRequired.
    if (!kmRequired) {
        if (photoRequired && readArrivalPhoto(photoState).isNullOrBlank()) {
            setKmArrivalError(errorState, "A foto do odômetro de chegada é obrigatória para finalizar o deslocamento.")
        } else {
            setKmArrivalError(errorState, null)
            // With kmRequired false the reading is never range-checked, and blank or unparseable TextPrimary
            // is sent as 0.0.
            onArrive(activeOrder.id, km ?: 0.0, readArrivalPhoto(photoState))
        }
    } else if (km == null || km <= 0.0) {
        // With kmRequired set, the checks run in order: a positive number, then above initialKm,
        // then the photo. Only the first failure is reported, and onArrive is not called.
        setKmArrivalError(errorState, "Digite a quilometragem final do odômetro na chegada.")
    } else if (km <= activeOrder.initialKm) {
        // The arrival reading must be strictly above the departure one. With initialKm 12000.0, an
        // entry of 12000.0 is rejected and 12000.5 is accepted, although the message would show
        // both as whole kilometres. With no departure reading recorded (initialKm 0.0), any
        // positive value passes.
        setKmArrivalError(
            errorState,
            "A KM final de chegada (${km.toInt()} km) deve ser estritamente maior que a KM inicial de saída (${activeOrder.initialKm.toInt()} km)."
        )
    } else if (photoRequired && readArrivalPhoto(photoState).isNullOrBlank()) {
        setKmArrivalError(errorState, "A foto do odômetro de chegada é obrigatória para finalizar o deslocamento.")
    } else {
        setKmArrivalError(errorState, null)
        // The photo is passed as read, possibly null. TechnicianWorkflowScreen's wrapper turns
        // null into an empty string before calling onEndTransit.
        onArrive(activeOrder.id, km, readArrivalPhoto(photoState))
    }
}

@Composable
fun WorkflowStepper(currentStep: Int) {
    AmzStepper(currentStep)
}

internal fun onOrderSelected(
    onViewOrderInfo: (Long) -> Unit,
    order: ServiceOrder
) {
    onViewOrderInfo(order.id)
}

internal fun onDiagnosisChanged(
    diagnosisState: MutableState<String>,
    errorState: MutableState<String?>,
    value: String
) {
    // Each field setter pairs the value update with clearing that field's error, the same pattern
    // as onKmTextChange.
    setDiagnosis(diagnosisState, value)
    setDiagnosisError(errorState, null)
}

internal fun onFinalKmChanged(
    finalKmState: MutableState<String?>,
    value: String
) {
    setFinalKm(finalKmState, value)
}

internal fun onFinalKmCleared(finalKmState: MutableState<String?>) {
    setFinalKm(finalKmState, null)
}

internal fun onArrivalPhotoRequested(dialogState: MutableState<Boolean>) {
    setArrivalPhotoDialogOpen(dialogState, true)
}

internal fun onDeparturePhotoRequested(dialogState: MutableState<Boolean>) {
    setDeparturePhotoDialogOpen(dialogState, true)
}

internal fun onDiagnosisSubmit(
    diagnosisState: MutableState<String>,
    errorState: MutableState<String?>,
    signatureDialogState: MutableState<Boolean>
) {
    // isBlank also rejects whitespace-only TextPrimary, so the signature dialog opens only after real
    // TextPrimary is entered.
    if (readDiagnosis(diagnosisState).isBlank()) {
        setDiagnosisError(errorState, "Por favor, descreva o diagnóstico/atendimento técnico realizado antes de finalizar.")
    } else {
        // A failed check leaves the signature dialog closed. On success the error is cleared
        // first, then the dialog opens.
        setDiagnosisError(errorState, null)
        setSignatureDialogOpen(signatureDialogState, true)
    }
}

internal fun onClientNameChanged(
    clientNameState: MutableState<String>,
    errorState: MutableState<String?>,
    value: String
) {
    setClientName(clientNameState, value)
    setClientError(errorState, null)
}

internal fun onClientEmailChanged(
    clientEmailState: MutableState<String>,
    errorState: MutableState<String?>,
    value: String
) {
    setClientEmail(clientEmailState, value)
    setClientError(errorState, null)
}

internal fun onSignatureSaved(
    signatureSvgState: MutableState<String?>,
    signatureReadyState: MutableState<Boolean>,
    errorState: MutableState<String?>,
    svgPath: String
) {
    // The SVG, the ready flag and the error are set together, so onCompleteOrder sees a consistent
    // signature. onSignatureCleared below resets the first two but leaves any error message in
    // place.
    setSignatureSvg(signatureSvgState, svgPath)
    setSignatureReady(signatureReadyState, true)
    setClientError(errorState, null)
}

internal fun onSignatureCleared(
    signatureSvgState: MutableState<String?>,
    signatureReadyState: MutableState<Boolean>
) {
    setSignatureSvg(signatureSvgState, null)
    setSignatureReady(signatureReadyState, false)
}

internal fun onSignatureDialogDismissed(signatureDialogState: MutableState<Boolean>) {
    setSignatureDialogOpen(signatureDialogState, false)
}

internal fun onCompleteOrder(
    emailRequired: Boolean,
    signatureRequired: Boolean,
    onComplete: (Long, String?, String?, String?, String?, String, String?, Int, Int, String, String) -> Unit,
    activeOrder: ServiceOrder,
    clientNameState: MutableState<String>,
    errorState: MutableState<String?>,
    clientEmailState: MutableState<String>,
    signatureReadyState: MutableState<Boolean>,
    signatureSvgState: MutableState<String?>,
    finalKmState: MutableState<String?>,
    diagnosisState: MutableState<String>
) {
    // The name is checked first. The email condition groups as (!emailRequired and email blank) or (email
    // non-blank and containing "@"), so a blank email passes only when emailRequired is false, and any
    // typed email needs an "@".
    if (readClientName(clientNameState).isBlank()) {
        setClientError(errorState, "O nome do cliente/responsável é obrigatório.")
    } else if (!emailRequired && readClientEmail(clientEmailState).isBlank()
        || !readClientEmail(clientEmailState).isBlank() && readClientEmail(clientEmailState).contains("@")
    ) {
        // The ready flag and a non-blank SVG are both required. Either one missing gives the same
        // message and returns before onComplete. With signatureRequired false, neither is looked
        // at.
        if (signatureRequired) {
            if (!readSignatureReady(signatureReadyState)) {
                setClientError(
                    errorState,
                    "A assinatura digital do cliente é obrigatória. Toque no quadro de assinatura para assinar na tela cheia."
                )
                return
            }
            if (readSignatureSvg(signatureSvgState).isNullOrBlank()) {
                setClientError(
                    errorState,
                    "A assinatura digital do cliente é obrigatória. Toque no quadro de assinatura para assinar na tela cheia."
                )
                return
            }
        }
        setClientError(errorState, null)
        // Apart from the values read from state, the arguments are fixed: an empty string, two
        // zero integers, another empty string, and a fixed result code in the last slot.
        onComplete(
            activeOrder.id,
            readFinalKm(finalKmState),
            readDiagnosis(diagnosisState),
            readSignatureSvg(signatureSvgState),
            readClientName(clientNameState),
            "",
            readClientEmail(clientEmailState),
            0,
            0,
            "",
            "ENCERRADO VIA API"
        )
    } else {
        // Reached when the email test fails. With emailRequired true, "" fails both sides; "abc"
        // fails the second side; "a@" passes, since only the presence of "@" is checked.
        setClientError(errorState, "Informe um e-mail válido para envio do comprovante.")
    }
}

/**
 * Fetches the result codes for osNumber, lets one be picked along with an optional note, and hands
 * both to onConfirmFinalize. Cancel, back press and outside taps go to onDismissRequest only.
 */
@Composable
fun SelectResultCodeDialog(
    osNumber: String,
    onDismissRequest: () -> Unit,
    onFetchCodes: (String, (OrderResultCodesResponseDto?) -> Unit) -> Unit,
    onConfirmFinalize: (code: String, note: String) -> Unit
) {
    // State is remembered without keys. The fetch below is keyed on osNumber, so it runs once when
    // the dialog enters composition and again only if the number changes.
    var isLoading by remember { mutableStateOf(true) }
    var codes by remember { mutableStateOf<List<ResultCodeItemDto>>(emptyList()) }
    var selectedCode by remember { mutableStateOf<String>("") }
    var padraoCode by remember { mutableStateOf<String>("") }
    var note by remember { mutableStateOf<String>("") }

    LaunchedEffect(osNumber) {
        // The callback ends loading before choosing codes. The default selection is padrao when it
        // is non-blank, else the first code: padrao null or "" with codes [A, B] selects A.
        onFetchCodes(osNumber) { result ->
            isLoading = false
            if (result != null && result.codes.isNotEmpty()) {
                codes = result.codes
                padraoCode = result.padrao ?: ""
                selectedCode = result.padrao?.takeIf { it.isNotBlank() } ?: result.codes.first().codigo
            } else {
                // Built-in codes used when the fetch returns nothing
                codes = listOf(
                    ResultCodeItemDto("ENCERRADO VIA API", "Sucesso"),
                    ResultCodeItemDto("ENCERRADO COM SUCESSO", "Sucesso"),
                    ResultCodeItemDto("CLIENTE AUSENTE", "Sucesso"),
                    ResultCodeItemDto("ENCERRADO COM PENDECIA DE PEÇA.", "Pendente")
                )
                // With a null result or an empty list, the built-in list is used, and its first
                // entry is both the suggested and the selected code. The fallback path therefore
                // always ends with a selection and an enabled confirm button.
                padraoCode = "ENCERRADO VIA API"
                selectedCode = "ENCERRADO VIA API"
            }
        }
    }

    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        Card(
            modifier = Modifier.fillMaxWidth(0.94f).padding(vertical = 16.dp),
            shape = RoundedCornerShape(4.dp),
            colors = CardDefaults.cardColors(containerColor = SurfaceColor),
            elevation = CardDefaults.cardElevation(defaultElevation = 1.dp),
            border = BorderStroke(1.dp, Border)
        ) {
            SapSectionHeader(title = "Classificar Encerramento")
            
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = "Selecione o código padrão de resultado técnico para encerrar OS ${osNumber}.",
                fontSize = SapTypography.smallLabelSize,
                color = TextSecondary
            )
            
            Spacer(modifier = Modifier.height(12.dp))
            HorizontalDivider(thickness = 0.5.dp, color = Border)
            Spacer(modifier = Modifier.height(10.dp))
            
            // While loading, only the spinner shows. The list, the note and both buttons are
            // hidden, so the dialog can then be left only through onDismissRequest, such as a back
            // press or a tap outside.
            if (isLoading) {
                Box(Modifier.fillMaxWidth().padding(vertical = 24.dp), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = Amber)
                }
            } else {
                Text(
                    text = "CÓDIGOS DE RESULTADOS LIBERADOS:",
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Bold,
                    color = TextSecondary
                )
                
                Spacer(modifier = Modifier.height(6.dp))
                
                // Selection and the suggested label compare by codigo, so two entries with the
                // same code are highlighted together. The row and its radio button both set the
                // same selection.
                codes.forEach { code ->
                    val isSelected = selectedCode == code.codigo
                    val isPadrao = padraoCode == code.codigo
                    
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 3.dp)
                            .border(
                                width = 1.dp,
                                color = if (isSelected) Amber else Border,
                                shape = RoundedCornerShape(4.dp)
                            )
                            .background(
                                color = if (isSelected) Amber.copy(alpha = 0.05f) else Color.Transparent,
                                shape = RoundedCornerShape(4.dp)
                            )
                            .clickable { selectedCode = code.codigo }
                            .padding(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        RadioButton(
                            selected = isSelected,
                            onClick = { selectedCode = code.codigo },
                            colors = RadioButtonDefaults.colors(
                                selectedColor = Amber,
                                unselectedColor = Border
                            ),
                            modifier = Modifier.size(32.dp).padding(0.dp)
                        )
                        
                        Spacer(modifier = Modifier.width(6.dp))
                        
                        Column(modifier = Modifier.weight(1f)) {
                            Text(
                                text = code.codigo,
                                fontSize = 11.sp,
                                fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Medium,
                                color = TextPrimary
                            )
                            if (isPadrao) {
                                Text(
                                    text = "PADRÃO SUGERIDO",
                                    fontSize = 8.sp,
                                    fontWeight = FontWeight.Bold,
                                    color = infoBlue
                                )
                            }
                        }
                    }
                    Spacer(modifier = Modifier.height(2.dp))
                }
                
                Spacer(modifier = Modifier.height(12.dp))
                Text(
                    text = "OBSERVAÇÃO COMPLEMENTAR (OPCIONAL):",
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Bold,
                    color = TextSecondary
                )
                Spacer(modifier = Modifier.height(4.dp))
                OutlinedTextField(
                    value = note,
                    onValueChange = { note = it },
                    placeholder = { Text("Ex: Equipamento liberado ao cliente, aguardando peças na contabilidade...", fontSize = 10.sp, color = TextSecondary) },
                    modifier = Modifier.fillMaxWidth().height(80.dp),
                    textStyle = TextStyle(fontSize = 11.sp, color = TextPrimary),
                    shape = RoundedCornerShape(4.dp),
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedBorderColor = Amber,
                        unfocusedBorderColor = Border
                    )
                )
                
                Spacer(modifier = Modifier.height(16.dp))
                HorizontalDivider(thickness = 0.5.dp, color = Border)
                Spacer(modifier = Modifier.height(14.dp))
                
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End
                ) {
                    TextButton(
                        onClick = onDismissRequest,
                        colors = ButtonDefaults.textButtonColors(contentColor = Red),
                        contentPadding = PaddingValues(horizontal = 10.dp, vertical = 0.dp),
                        modifier = Modifier.height(32.dp)
                    ) {
                        Text("Cancelar", fontSize = 11.sp, fontWeight = FontWeight.Bold)
                    }
                    
                    Spacer(modifier = Modifier.width(6.dp))
                    
                    // Confirm is enabled whenever a code is selected. It hands over the code and
                    // the raw note, which may be empty.
                    Button(
                        onClick = { onConfirmFinalize(selectedCode, note) },
                        colors = ButtonDefaults.buttonColors(containerColor = Primary, disabledContainerColor = Border),
                        enabled = selectedCode.isNotEmpty(),
                        shape = RoundedCornerShape(4.dp),
                        contentPadding = PaddingValues(horizontal = 14.dp, vertical = 0.dp),
                        modifier = Modifier.height(32.dp).testTag("button_confirm_result_code")
                    ) {
                        Text("Confirmar Encerramento", fontSize = 11.sp, fontWeight = FontWeight.Bold)
                    }
                }
            }
        }
    }
}

// Card content of the result-code dialog: header with close button, the selectable list of codes
// (or a spinner while loading) with an optional comment field, and the cancel/confirm actions.
@Composable
private fun SelectResultCodeDialogCard(
    onDismiss: () -> Unit,
    isLoading: Boolean,
    resultCodes: List<ResultCodeItemDto>,
    selectedCode: String,
    highlightedCode: String,
    comment: String,
    onConfirm: (String, String) -> Unit,
    onSelectCode: (String) -> Unit,
    onCommentChanged: (String) -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Row(
            modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically
        ) {
            Text("Código de encerramento", color = TextPrimary, fontSize = 19.sp, fontWeight = FontWeight.Bold)
            IconButton(onClick = onDismiss) { Text("✕", color = TextPrimary, fontSize = 18.sp) }
        }
        Spacer(Modifier.height(14.dp))

        // While loading, the list and the comment field are not shown. The comment TextPrimary is held by
        // the caller, so it comes back when loading ends.
        if (isLoading) {
            Box(modifier = Modifier.fillMaxWidth().height(140.dp), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = Primary, strokeWidth = 3.dp)
            }
        } else {
            Column(
                modifier = Modifier.fillMaxWidth().heightIn(max = 260.dp).verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                resultCodes.forEach { item ->
                    val isSelected = selectedCode == item.codigo
                    val isHighlighted = item.codigo == highlightedCode
                    Surface(
                        modifier = Modifier.fillMaxWidth().clickable { onSelectCode(item.codigo) },
                        shape = RoundedCornerShape(4.dp),
                        color = if (isSelected) PrimarySoft else SurfaceColor,
                        border = BorderStroke(1.dp, if (isSelected) Primary else Border)
                    ) {
                        Row(
                            modifier = Modifier.padding(horizontal = 10.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically
                        ) {
                            Column(modifier = Modifier.weight(1f)) {
                                Row(verticalAlignment = Alignment.CenterVertically) {
                                    Text("${item.codigo} | ${item.titulo}", color = TextPrimary, fontSize = 13.sp, fontWeight = FontWeight.SemiBold, modifier = Modifier.weight(1f, fill = false))
                                    if (isHighlighted) {
                                        Spacer(Modifier.width(7.dp))
                                        AmzTag(text = "Višu klientam", type = AmzTagType.Green)
                                    }
                                }
                                Spacer(Modifier.height(2.dp))
                                Text("Recomendação: ${item.recomendacao}", color = TextMuted, fontSize = 11.sp)
                            }
                        }
                    }
                }
            }

            Spacer(Modifier.height(14.dp))
            AmzTextField(value = comment, onValueChange = onCommentChanged, modifier = Modifier.fillMaxWidth(), label = "Comentário", placeholder = "Opcional", enabled = true)
        }

        Spacer(Modifier.height(16.dp))
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                AmzButton(
                    text = "Cancelar",
                    type = AmzButtonType.Secondary,
                    onClick = onDismiss,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                AmzButton(
                    text = "Confirmar",
                    type = AmzButtonType.Primary,
                    enabled = !isLoading && selectedCode.isNotBlank(),
                    modifier = Modifier.fillMaxWidth(),
                    onClick = { onConfirm(selectedCode, comment) },
                    testTag = "button_confirm_result_code"
                )
            }
        }
    }
}

// Second-stage view for a technician in transit or who has just arrived at the client. It shows
// the distance and elapsed time, the arrival banners, the final odometer input and photo when
// enabled, and the action button that moves the workflow forward.
@Composable
fun Stage2TransitAndArrivalView(
    order: ServiceOrder,
    locationState: LocationState,
    elapsedSeconds: Long,
    distanceMeters: Float,
    isInsideClientArea: Boolean,
    bypassGeofence: Boolean,
    onBypassGeofenceChange: (Boolean) -> Unit,
    transitFinished: Boolean,
    finalKmInput: String,
    onFinalKmChange: (String) -> Unit,
    finalKmPhotoPath: String?,
    onFinalKmPhotoCaptured: (String) -> Unit,
    onRemoveFinalKmPhoto: () -> Unit,
    finalKmError: String?,
    onSimulateMovement: () -> Unit,
    finalizeBlocked: Boolean = false,
    onFinalizeTransitClick: () -> Unit,
    onStartServiceClick: () -> Unit
) {
    // In the distance label below, 1534 m reads "1.5 km", and since format uses the default locale
    // some devices show "1,5 km". 999.9 m truncates to "999 m".
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(14.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Distance to the client, in km from 1000 m upwards
        val distText = if (distanceMeters >= 1000f) {
            "%.1f km".format(distanceMeters / 1000f)
        } else {
            "${distanceMeters.toInt()} m"
        }

        // If the transit has already finished, display the actual stored transitDurationSeconds of order
        val displayElapsed = if (transitFinished && order.transitDurationSeconds > 0) {
            // Once transit is finished, the stored duration replaces the live counter. A stored
            // value of 0 falls back to elapsedSeconds.
            order.transitDurationSeconds
        } else {
            elapsedSeconds
        }

        // 1. Timer in Deslocamento (Em trânsito)
        AmzTimer(
            label = "Deslocamento",
            timeFormatted = formatDuration(displayElapsed),
            helperText = "Saída ${order.initialKm.toInt()} km"
        )

        // 2. GPS Banner Checks
        if (isInsideClientArea) {
            AmzBanner(
                message = "A $distText do cliente",
                type = AmzBannerType.Green
            )
        } else {
            // The TextPrimary matches the green banner; only the colour tells the technician they are
            // still outside the area.
            AmzBanner(
                message = "A $distText do cliente",
                type = AmzBannerType.Amber
            )
        }

        // Before transit is finished, the view collects the arrival reading and photo. Afterwards
        // it shows the saved final KM from the order and a start-service button. The toggles are
        // queried here rather than passed in, so what is shown and what the screen validates
        // follow the same keys.
        if (!transitFinished) {
            // Final KM Display Input (KM odomêtro de chegada + foto)
            if (recursoLigado("km_odometro")) {
                AmzTextField(
                    label = "KM de chegada",
                    placeholder = "Informe o odômetro final",
                    value = finalKmInput,
                    onValueChange = onFinalKmChange,
                    modifier = Modifier.testTag("final_transit_km_input"),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
                )
            }
            if (recursoLigado("foto_odometro")) {
                PhotoCaptureCard(
                    title = "Foto do odômetro de chegada",
                    description = "",
                    photoPath = finalKmPhotoPath,
                    onPhotoCaptured = onFinalKmPhotoCaptured,
                    onRemovePhoto = onRemoveFinalKmPhoto,
                    isRequired = true,
                    testTagPrefix = "arrival_km_photo"
                )
            }
            if (finalKmError != null) {
                Text(finalKmError, color = Red, fontSize = 14.sp, fontWeight = FontWeight.Medium)
            }

            // Finalizar Deslocamento action button
            val raio1kmAtivo = recursoLigado("raio_1km")
            // With raio_1km on, arrival needs isInsideClientArea, which the screen sets at 1000 m
            // or less. At 1200 m the button stays disabled; with the toggle off, distance is
            // ignored. finalizeBlocked disables the button in either case.
            LargePrimaryActionButton(
                text = "Cheguei no cliente",
                onClick = onFinalizeTransitClick,
                enabled = !finalizeBlocked && (!raio1kmAtivo || isInsideClientArea),
                testTag = "button_finalize_transit"
            )
        } else {
            // Display informative completed transit status
            AmzBanner(
                message = "Deslocamento finalizado",
                type = AmzBannerType.Green,
                description = "KM final: ${order.finalKm.toInt()} km"
            )

            // Move to Start Service state
            LargePrimaryActionButton(
                text = "Iniciar atendimento",
                onClick = onStartServiceClick,
                enabled = !finalizeBlocked,
                testTag = "button_start_service"
            )
        }

    }
}

// ── ETAPA 3: Em atendimento ──
@Composable
fun Stage3InServiceSimplifiedView(
    order: ServiceOrder,
    elapsedSeconds: Long,
    transitSeconds: Long,
    technicalNotesInput: String,
    onTechnicalNotesChange: (String) -> Unit,
    photoUri: String?,
    onPhotoCaptured: (String) -> Unit,
    onRemovePhoto: () -> Unit,
    supportMessages: List<SupportChatMessage> = emptyList(),
    onOpenChat: () -> Unit = {},
    errorMessage: String?,
    onRequestSupport: () -> Unit = {},
    onFinalizeServiceStepClick: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(14.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Live timer
        AmzTimer(label = "Atendimento", timeFormatted = formatDuration(elapsedSeconds))

        // Latest backoffice message, falling back to the latest message of any sender
        if (supportMessages.isNotEmpty()) {
            // lastOrNull and last take the final entry of the list as given. With messages [back
            // office A, technician B], A is shown; with no back-office message at all, the final
            // message of any sender is shown.
            val lastMsg = supportMessages.filter { it.isFromBackoffice }.lastOrNull() ?: supportMessages.last()
            AmzBanner(
                title = "Mensagem do Backoffice (${lastMsg.senderName})",
                message = lastMsg.message,
                type = AmzBannerType.Amber,
                actionSlot = { AmzButton(text = "Abrir chat", onClick = onOpenChat, type = AmzButtonType.Text) }
            )
        }

        AmzTextField(
            value = technicalNotesInput,
            modifier = Modifier.testTag("service_description_input"),
            onValueChange = onTechnicalNotesChange,
            label = "Descrição do atendimento",
            placeholder = "Descreva os procedimentos realizados...",
            multiline = true
        )

        PhotoCaptureCard(
            sectionTitle = "Fotos do atendimento",
            standardRequirement = "",
            reachedPhotoUri = photoUri,
            onPhotoCaptured = onPhotoCaptured,
            onRemovePhoto = onRemovePhoto,
            false,
            testTag = "service_photo"
        )

        if (errorMessage != null) {
            Text(
                text = errorMessage, fontSize = 14.sp, fontWeight = FontWeight.Medium, color = Red
            )
        }

        // The button is always enabled here. Whether the stage advances is decided by the caller's
        // callback, which checks the description.
        LargePrimaryActionButton(
            text = "Finalizar atendimento",
            onClick = onFinalizeServiceStepClick,
            testTag = "button_advance_to_finalization"
        )

        // Shown only when the pedir_suporte toggle is on. It opens the support request dialog
        // through the caller.
        if (recursoLigado("pedir_suporte")) {
            AmzButton(
                text = "Pedir suporte",
                onClick = onRequestSupport,
                modifier = Modifier.fillMaxWidth(),
                type = AmzButtonType.Secondary,
                testTag = "button_request_support"
            )
        }

    }
}

/**
 * Finalization form made of a back link to the description, the signature pad that collects the
 * signer's name, email and drawn signature, any error message, and the close button. The view
 * validates nothing itself: the caller checks the fields when the close button is tapped. Because
 * the field values are owned by the caller, going back to the description keeps them.
 */
@Composable
fun Stage4FinalizationSimplifiedView(
    order: ServiceOrder,
    transitSeconds: Long,
    serviceSeconds: Long,
    signerName: String,
    onSignerNameChange: (String) -> Unit,
    signerEmail: String,
    onSignerEmailChange: (String) -> Unit,
    technicalNotes: String,
    hasSignature: Boolean,
    onSignatureConfirmed: (String) -> Unit,
    onClearSignature: () -> Unit,
    errorMessage: String?,
    onBackToService: () -> Unit,
    onFinalizeOrderClick: () -> Unit
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(14.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Voltar para a descrição do serviço
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = "← Voltar para descrição",
                color = Primary,
                fontSize = 15.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier
                    .clickable { onBackToService() }
                    .padding(vertical = 4.dp)
                    .testTag("button_back_to_service_details")
            )
        }

        // Bloco de assinatura
        DigitalSignaturePad(
            signerName = signerName,
            onSignerNameChange = onSignerNameChange,
            signerEmail = signerEmail,
            onSignerEmailChange = onSignerEmailChange,
            hasSignature = hasSignature,
            onSignatureConfirmed = onSignatureConfirmed,
            onClearSignature = onClearSignature
        )

        if (errorMessage != null) {
            Text(
                text = errorMessage,
                color = Red,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
        }

        // Ação concluir
        LargePrimaryActionButton(
            text = "Encerrar OS",
            onClick = onFinalizeOrderClick,
            testTag = "button_finalize_service_order"
        )
    }
}

// Success view shown once a service order has been closed: a check badge, a title,
// two summary cards, a closing banner and a button back to the order list.

@Composable
fun Stage5CompletedSuccessView(
    order: ServiceOrder,
    onReturnToOrders: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .size(64.dp)
                .clip(CircleShape)
                .background(PrimarySoft),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = Icons.Default.Check,
                contentDescription = "Sucesso",
                modifier = Modifier.size(36.dp),
                tint = Primary
            )
        }

        Text(
            text = "OS encerrada",
            color = TextPrimary,
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold
        )

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            Surface(
                modifier = Modifier.weight(1f),
                shape = RoundedCornerShape(4.dp),
                color = SurfaceColor,
                border = BorderStroke(1.dp, Border)
            ) {
                stage5CompletedSuccessLeftCard(order)
            }
            Surface(
                modifier = Modifier.weight(1f),
                shape = RoundedCornerShape(4.dp),
                color = SurfaceColor,
                border = BorderStroke(1.dp, Border)
            ) {
                stage5CompletedSuccessRightCard(order)
            }
        }

        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(4.dp),
            color = SurfaceColor,
            border = BorderStroke(1.dp, Border)
        ) {
            stage5CompletedSuccessBanner(order)
        }

        // Deslocamento e atendimento desta OS, lado a lado, e os dados do cliente e de quem assinou.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            Surface(modifier = Modifier.weight(1f), shape = RoundedCornerShape(4.dp), color = SurfaceColor, border = BorderStroke(1.dp, Border)) {
                TransitSummaryContent(order)
            }
            Surface(modifier = Modifier.weight(1f), shape = RoundedCornerShape(4.dp), color = SurfaceColor, border = BorderStroke(1.dp, Border)) {
                ServiceSummaryContent(order)
            }
        }
        Surface(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(4.dp), color = SurfaceColor, border = BorderStroke(1.dp, Border)) {
            completedSuccessDetails(order)
        }

        Spacer(modifier = Modifier.height(8.dp))

        LargePrimaryActionButton(
            text = "Voltar para Minhas OS",
            onClick = onReturnToOrders,
            testTag = "button_back_to_order_list"
        )
    }
}

@Composable
private fun stage5CompletedSuccessLeftCard(order: ServiceOrder) {
    Column(
        modifier = Modifier.padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The order id is shown first, with osNumber in parentheses only when it is non-empty.
            Text(text = "${order.id} ", color = Primary, fontSize = 15.sp, fontWeight = FontWeight.Bold, modifier = Modifier.testTag("text_order_number"))
            if (order.osNumber.isNotEmpty()) {
                Text(text = "(${order.osNumber})", color = TextSecondary, fontSize = 15.sp)
            }
        }

        Row(modifier = Modifier.testTag("status_badge_service_order_status").background(PrimarySoft, RoundedCornerShape(4.dp)).padding(horizontal = 8.dp, vertical = 2.dp)) {
            Text("Finalizado", color = Primary, fontSize = 10.sp, fontWeight = FontWeight.Bold)
        }
        Spacer(modifier = Modifier.height(4.dp))
        Text("PM ${order.serviceType}", color = TextPrimary, fontSize = 10.sp, fontWeight = FontWeight.Medium)
    }
}

@Composable
private fun stage5CompletedSuccessRightCard(order: ServiceOrder) {
    Column(
        modifier = Modifier.padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        Text(text = order.printerModel, color = TextPrimary, fontSize = 14.sp, fontWeight = FontWeight.Bold, modifier = Modifier.testTag("text_asset_name"))
        Text(text = order.clientAddress, color = TextSecondary, fontSize = 12.sp, modifier = Modifier.testTag("text_asset_location"))
    }
}

@Composable
private fun stage5CompletedSuccessBanner(order: ServiceOrder) {
    Column(
        modifier = Modifier.padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text("Encerramento operacional registrado:", color = TextSecondary, fontSize = 10.sp, fontWeight = FontWeight.Bold, letterSpacing = 0.5.sp)
        
        // The signer's initials come from getCompletionInitials, so a blank signer name shows "—".
        Text(getCompletionInitials(order.customerSignerName), color = Primary, fontSize = 18.sp, fontWeight = FontWeight.Bold)

        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Text("Report: Report #REL-992", color = TextPrimary, fontSize = 12.sp, modifier = Modifier.testTag("text_audit_report_number"))
            Text("15/05/2024 16:58", color = TextPrimary, fontSize = 12.sp, modifier = Modifier.testTag("text_audit_completion_date"))
        }
    }
}

// Summary block of a completed order: travel time and the odometer readings.
@Composable
private fun TransitSummaryContent(order: ServiceOrder) {
    Column(
        modifier = Modifier.padding(14.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "Deslocamento",
            color = TextSecondary,
            fontSize = 15.sp
        )
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = formatDuration(order.transitDurationSeconds),
            color = TextPrimary,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
        // Both readings are truncated: 12000.0 and 12035.8 read "12000 km → 12035 km".
        Text(
            text = "${order.initialKm.toInt()} km → ${order.finalKm.toInt()} km",
            color = TextMuted,
            fontSize = 14.sp
        )
    }
}

// Summary block of a completed order: time spent at the customer.
@Composable
private fun ServiceSummaryContent(order: ServiceOrder) {
    Column(
        modifier = Modifier.padding(14.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "Atendimento",
            color = TextSecondary,
            fontSize = 15.sp
        )
        Spacer(modifier = Modifier.height(4.dp))
        // The stored duration is formatted like the live timer, so a value of 0 reads "00m 00s".
        Text(
            text = formatDuration(order.serviceDurationSeconds),
            color = TextPrimary,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
        Text(
            text = "No cliente",
            color = TextMuted,
            fontSize = 14.sp
        )
    }
}

// Completed-stage detail layout for a service order (client, address,
// signer and receipt e-mail).
@Composable
private fun completedSuccessDetails(order: ServiceOrder) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        Column {
            Text("Cliente", color = TextSecondary, fontSize = 15.sp, fontWeight = FontWeight.Medium)
            Text(order.clientName, color = TextPrimary, fontSize = 17.sp, fontWeight = FontWeight.Bold)
        }
        // The address and receipt email rows appear only when non-blank. The signer row always
        // shows, with a generic label when the name is blank.
        if (order.clientAddress.isNotBlank()) {
            Column {
                Text("Endereço", color = TextSecondary, fontSize = 15.sp, fontWeight = FontWeight.Medium)
                Text(order.clientAddress, color = TextPrimary, fontSize = 15.sp)
            }
        }
        Column {
            Text("Assinado por", color = TextSecondary, fontSize = 15.sp, fontWeight = FontWeight.Medium)
            Text(
                order.customerSignerName.ifBlank { "Cliente / Responsável" },
                color = TextPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        }
        if (order.customerSignerEmail.isNotBlank()) {
            Column {
                Text("Comprovante", color = TextSecondary, fontSize = 15.sp, fontWeight = FontWeight.Medium)
                Text(order.customerSignerEmail, color = TextPrimary, fontSize = 15.sp)
            }
        }
    }
}

private fun setStringState1(state: MutableState<String>, v: String) { state.value = v }
private fun setStringState2(state: MutableState<String>, v: String) { state.value = v }
private fun setStringState3(state: MutableState<String>, v: String) { state.value = v }

// Initials of a name, e.g. "Maria da Silva" gives "MS"; a blank name gives "—".
private fun getCompletionInitials(name: String): String {
    // Words of two letters or fewer are dropped unless capitalised: "de da" leaves nothing and
    // returns "—", while "De" would be kept. Splitting the trimmed name on runs of whitespace
    // avoids empty parts between double spaces.
    val parts = name.trim().split(Regex("\\s+")).filter { it.length > 2 || it.firstOrNull()?.isUpperCase() == true }
    if (parts.isEmpty()) return "—"
    // Only the first letters of the first and last kept words are used, so three kept words give
    // two letters and a single word gives one: "ana" gives "A".
    return (parts.first().take(1) + if (parts.size > 1) parts.last().take(1) else "").uppercase()
}

// State accessors used by the workflow handlers above.
private fun setArrivalPhoto(state: MutableState<String?>, value: String?) { state.value = value }
private fun setKmArrivalError(state: MutableState<String?>, value: String?) { state.value = value }
private fun readKmArrival(state: MutableState<String>): String = state.value
private fun readArrivalPhoto(state: MutableState<String?>): String? = state.value
private fun setDiagnosis(state: MutableState<String>, value: String) { state.value = value }
private fun setDiagnosisError(state: MutableState<String?>, value: String?) { state.value = value }
private fun readDiagnosis(state: MutableState<String>): String = state.value
private fun setFinalKm(state: MutableState<String?>, value: String?) { state.value = value }
private fun readFinalKm(state: MutableState<String?>): String? = state.value
private fun setDeparturePhotoDialogOpen(state: MutableState<Boolean>, value: Boolean) { state.value = value }
private fun setArrivalPhotoDialogOpen(state: MutableState<Boolean>, value: Boolean) { state.value = value }
private fun setSignatureDialogOpen(state: MutableState<Boolean>, value: Boolean) { state.value = value }
private fun setClientName(state: MutableState<String>, value: String) { state.value = value }
private fun readClientName(state: MutableState<String>): String = state.value
private fun setClientEmail(state: MutableState<String>, value: String) { state.value = value }
private fun readClientEmail(state: MutableState<String>): String = state.value
private fun setClientError(state: MutableState<String?>, value: String?) { state.value = value }
private fun setSignatureSvg(state: MutableState<String?>, value: String?) { state.value = value }
private fun readSignatureSvg(state: MutableState<String?>): String? = state.value
private fun setSignatureReady(state: MutableState<Boolean>, value: Boolean) { state.value = value }
private fun readSignatureReady(state: MutableState<Boolean>): Boolean = state.value
