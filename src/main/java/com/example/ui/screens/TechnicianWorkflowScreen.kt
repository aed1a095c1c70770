package com.example.ui.screens

import android.content.Intent
import android.location.Location
import android.net.Uri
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

// Formats seconds as "HHh MMm SSs", or "MMm SSs" when under one hour
private fun formatDuration(seconds: Long): String {
    // For example, 3725 seconds gives "01h 02m 05s" and 125 seconds gives "02m 05s". Hours are not
    // capped at 24.
    val h = seconds / 3600
    val m = (seconds % 3600) / 60
    val s = seconds % 60
    return if (h > 0) {
        String.format("%02dh %02dm %02ds", h, m, s)
    } else {
        String.format("%02dm %02ds", m, s)
    }
}

@Composable
fun TechnicianWorkflowScreen(
    order: ServiceOrder,
    locationState: LocationState,
    simulatedTimeMillis: Long,
    shiftStartTimeMillis: Long,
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
    onFinalizeService: (Long, String?, String?, String?, String?, String?, String?, Int?, Int?, String?, String?) -> Unit,
    onFetchResultCodes: ((String, (OrderResultCodesResponseDto) -> Unit) -> Unit)? = null,
    onSimulateMovement: () -> Unit,
    previousKm: Double? = null,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    val scrollState = rememberScrollState()

    // 1. Feature toggles
    val deslocamentoEnabled = recursoLigado("deslocamento")
    recursoLigado("raio_1km")
    val kmOdometroEnabled = recursoLigado("km_odometro")
    val fotoOdometroEnabled = recursoLigado("foto_odometro")
    val assinaturaClienteEnabled = recursoLigado("assinatura_cliente")
    val emailClienteEnabled = recursoLigado("email_cliente")

    // 2. Estados internos de formulários
    var showRequestRetentionDialog by remember { mutableStateOf(false) }
    var showSupportChatDialog by remember { mutableStateOf(false) }
    // Separates the in-service stage (3) from the finalization stage (4)
    var isFinalizing by remember(order.id, order.statusEnum) { mutableStateOf(false) }

    // KM Registration Fields
    var kmInputText by remember(order.id, previousKm) {
        // A saved initial KM on the order takes precedence over the previous reading. Both are
        // truncated, not rounded, so 12345.8 shows as "12345". Because previousKm is a key, a new
        // previous reading resets whatever was typed.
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
    // The photo resets only when the order changes, not when previousKm changes.
    var kmPhotoUri by remember(order.id) { mutableStateOf(order.kmPhotoUri) }
    // Error messages are not keyed on order.id, unlike the inputs, so they survive a change of
    // order.
    var kmPhotoError by remember { mutableStateOf<String?>(null) }

    // Finalized Service Fields
    var endKmInputText by remember(order.id) { mutableStateOf(if (order.finalKm > 0.0) order.finalKm.toString() else "") }
    var endKmPhotoUri by remember(order.id) { mutableStateOf(order.finalKmPhotoUri) }
    var endKmPhotoError by remember { mutableStateOf<String?>(null) }
    var showEndKmInputDialog by remember { mutableStateOf(false) }
    var serviceReportInput by remember(order.id) { mutableStateOf(order.resolutionDescription) }
    var completionPhotoUri by remember(order.id) { mutableStateOf(order.completionPhotoUri) }
    var serviceReportError by remember { mutableStateOf<String?>(null) }
    var signerNameInput by remember(order.id) { mutableStateOf(order.customerSignerName) }
    var signerEmailInput by remember(order.id) { mutableStateOf(order.customerSignerEmail) }
    var signaturePathStr by remember(order.id) { mutableStateOf(order.customerSignatureSvg) }
    // The signature is tracked by its own flag as well as the SVG, so capture and clear must
    // update both together.
    var hasSignature by remember(order.id) { mutableStateOf(order.customerSignatureSvg != null) }
    var finalizeError by remember { mutableStateOf<String?>(null) }
    var showExitWarningDialog by remember { mutableStateOf(false) }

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
        // distanceBetween writes the distance in meters into results[0]. It is remembered per
        // coordinate pair, so it is recomputed only when either position changes.
        val results = FloatArray(1)
        Location.distanceBetween(
            locationState.latitude, locationState.longitude,
            order.clientLatitude, order.clientLongitude,
            results
        )
        results[0]
    }
    // Distances are in meters, so 1000f means within 1 km of the client, boundary included.
    val isNearClient = distanceToClient <= 1000f // 1 km threshold

    // Can complete service conditions
    val canCompleteService = order.transitEndTime != null || (order.finalKm > 0.0 && order.finalKmPhotoUri != null)

    // 3. Mapear Estágios do Stepper conforme Status
    val currentStage = when (order.statusEnum) {
        // Statuses not listed below fall back to stage 1 in the stepper.
        OrderStatus.PENDING -> 1 // Início de Trânsito
        OrderStatus.IN_TRANSIT -> 2 // Trânsito e Chegada
        // IN_SERVICE covers two stages, split only by the local isFinalizing flag. That flag is
        // keyed on order.statusEnum, so any status change sends the view back to stage 3.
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
        // This comes before the top bar so it is in place when the rest of the screen is drawn.
        RegistrarBarraPropria()

        AmzTopBar(
            title = "OS ${order.osNumber}",
            navAction = AmzNavAction.Back,
            onNavigationClick = {
                // Leaving is blocked while the order is in progress
                if (order.statusEnum == OrderStatus.IN_TRANSIT || order.statusEnum == OrderStatus.IN_SERVICE) {
                    // Back is refused during transit and service. The dialog only explains this,
                    // and its button just dismisses it without leaving.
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
                // With deslocamento off, no stepper is shown at all, since the transit stages
                // would be skipped.
                WorkflowStepper(currentStage = currentStage)
            }

            // Order quick summary card
            OrderQuickSummaryCard(
                order,
                {
                    // Repeating the coordinates in q= asks the map app to drop a marker at the
                    // client location, not just center on it.
                    val uri = Uri.parse("geo:${order.clientLatitude},${order.clientLongitude}?q=${order.clientLatitude},${order.clientLongitude}")
                    context.startActivity(Intent(Intent.ACTION_VIEW, uri))
                },
                {
                    // This scheme opens turn-by-turn navigation to the client in Google Maps.
                    val uri = Uri.parse("google.navigation:q=${order.clientLatitude},${order.clientLongitude}")
                    context.startActivity(Intent(Intent.ACTION_VIEW, uri))
                }
            )

            if (showSupportChatDialog) {
                // Turning off the platform width lets the chat content size itself, instead of
                // using the narrow default dialog width.
                Dialog(
                    onDismissRequest = { showSupportChatDialog = false },
                    properties = DialogProperties(usePlatformDefaultWidth = false)
                ) {
                    SupportChatDialogContent(
                        order = order,
                        chatMessages = chatMessages,
                        onSendMessage = { msg -> onSendSupportMessage(order.id, msg) },
                        onClose = { showSupportChatDialog = false }
                    )
                }
            }

            if (showRequestRetentionDialog) {
                // The completion photo is passed through so it can be offered as an attachment.
                RequestSupportDialog(
                    completionPhotoUri,
                    { showRequestRetentionDialog = false },
                    { motivo, descricao, anexoUri ->
                        onRequestSupport(order.id, motivo, descricao, anexoUri)
                        // The dialog closes only after the request callback has returned.
                        showRequestRetentionDialog = false
                    }
                )
            }

            // Banner de OS retida
            val isRetida = order.group.equals("retida", ignoreCase = true)
            // The "retida" group is matched case-insensitively. The same flag disables the primary
            // actions passed to the stage views.
            if (isRetida) {
                AmzBanner(
                    title = "OS retida",
                    subtitle = "Ações temporariamente desabilitadas pela gestão",
                    type = AmzBannerType.Amber
                )
            }

            // === Render Views per Stage ===
            when {
                // Kotlin binds && tighter than ||, so this branch matches an IN_SERVICE order that
                // is paused by support or paralisado, or any paralisado order not yet COMPLETED.
                // It must stay first so a halted order shows the support panel instead of its
                // stage view.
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
                // With the deslocamento toggle off, a pending order skips transit and the odometer
                // steps entirely and goes straight to service. This branch must come before the
                // general PENDING branch below, or that branch would catch it first.
                order.statusEnum == OrderStatus.PENDING && !deslocamentoEnabled -> {
                    LargePrimaryActionButton(
                        text = if (isRetida) "OS Retida" else "Iniciar atendimento",
                        onClick = { onStartService(order.id) },
                        enabled = !isRetida,
                        testTag = "button_start_service_direct"
                    )
                }
                order.statusEnum == OrderStatus.PENDING -> {
                    Stage1StartTransitView(
                        kmInputText,
                        {
                            // Any edit clears the current validation message so it reappears only
                            // on the next attempt.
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
                            // whenever the text parses, even with the KM toggle off. For example,
                            // previousKm 12000 with an entry of 11950 is rejected.
                            if (kmOdometroEnabled && (km == null || km <= 0.0)) {
                                kmPhotoError = "Informe o KM inicial"
                            } else if (fotoOdometroEnabled && kmPhotoUri == null) {
                                kmPhotoError = "Tire a foto do odômetro"
                            } else if (km != null && previousKm != null && km < previousKm) {
                                kmPhotoError = "KM inicial menor que o último registrado"
                            } else {
                                // When the toggles allow skipping them, a missing KM is sent as
                                // 0.0 and a missing photo as an empty string.
                                onStartTransit(order.id, km ?: 0.0, kmPhotoUri ?: "")
                            }
                        }
                    )
                }
                order.statusEnum == OrderStatus.IN_TRANSIT -> {
                    Stage2TransitAndArrivalView(
                        order,
                        locationState,
                        simulatedTimeMillis,
                        distanceToClient,
                        isNearClient,
                        showEndKmInputDialog,
                        { showEndKmInputDialog = it },
                        canCompleteService,
                        endKmInputText,
                        {
                            // Same as the start stage: editing clears the arrival error.
                            endKmInputText = it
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
                            // Validates the odometer data before ending transit
                            val km = endKmInputText.toDoubleOrNull()
                            // Arrival KM is not compared with the starting KM or previousKm. Only
                            // presence and positivity are checked, and only under the toggles.
                            if (kmOdometroEnabled && (km == null || km <= 0.0)) {
                                endKmPhotoError = "Informe o KM de chegada"
                            } else if (fotoOdometroEnabled && endKmPhotoUri == null) {
                                endKmPhotoError = "Tire a foto do odômetro"
                            } else {
                                onEndTransit(order.id, km ?: 0.0, endKmPhotoUri ?: "")
                            }
                        },
                        { onStartService(order.id) }
                    )
                }
                order.statusEnum == OrderStatus.IN_SERVICE && !isFinalizing -> {
                    Stage3InServiceSimplifiedView(
                        order,
                        shiftStartTimeMillis,
                        simulatedTimeMillis,
                        serviceReportInput,
                        {
                            // Typing clears the missing-report message.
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
                            // A blank report blocks moving on. Passing only flips the local flag,
                            // and the order status stays IN_SERVICE until finalization is sent.
                            if (serviceReportInput.isNullOrBlank()) {
                                serviceReportError = "Descreva o serviço realizado"
                            } else {
                                isFinalizing = true
                            }
                        }
                    )
                }
                order.statusEnum == OrderStatus.IN_SERVICE && isFinalizing -> {
                    Stage4FinalizationSimplifiedView(
                        order,
                        simulatedTimeMillis,
                        shiftStartTimeMillis,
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
                            // Capturing a signature also clears any pending finalize error, so the
                            // message disappears once the requirement is met.
                            hasSignature = true
                            finalizeError = null
                        },
                        {
                            // Clearing the signature leaves finalizeError untouched, so a stale
                            // message may stay until the next attempt.
                            signaturePathStr = null
                            hasSignature = false
                        },
                        finalizeError,
                        { isFinalizing = false },
                        {
                            // Validates signer data before finalizing the order
                            if (signerNameInput.isNullOrBlank()) {
                                // The signer name is always required. E-mail and signature are
                                // required only when their toggles are on, and only the first
                                // failing rule is shown.
                                finalizeError = "Informe o nome de quem assina"
                            } else if (emailClienteEnabled && signerEmailInput.isNullOrBlank()) {
                                finalizeError = "Informe o e-mail do cliente"
                            } else if (assinaturaClienteEnabled && !hasSignature) {
                                finalizeError = "Colete a assinatura do cliente"
                            } else {
                                // The last five parameters (two Int? among them) are always null
                                // from this screen.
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
                    Stage5CompletedSuccessView(order, onBack)
                }
            }

            // Leaves room below the last card at the end of the scroll.
            Spacer(Modifier.height(24.dp))
        }
    }
}
