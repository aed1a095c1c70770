/*
 * Compose pieces and Android intent helpers for a technician working through a service order.
 * OrderQuickSummaryCard shows the client and printer and offers call and map actions. Their
 * visibility uses the same phone-digit and coordinate/address tests as dialClient and openMapsFor.
 * The card itself only runs the callbacks it is given. Stage1StartTransitView collects the
 * starting odometer reading and photo behind feature switches. The caller owns the MutableState
 * holders that the start, pause and result-code helpers read and write, and Compose recomposes
 * readers when they change.
 */
package com.example.ui.screens

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.example.data.model.ServiceOrder
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.sp
import com.example.ui.theme.Border
import com.example.ui.theme.Primary
import com.example.ui.theme.SurfaceColor
import com.example.ui.theme.TextMuted
import com.example.ui.theme.TextPrimary
import com.example.ui.theme.TextSecondary
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.KeyboardType
import com.example.data.remote.ResultCodeItemDto
import com.example.ui.components.AmzTextField
import com.example.ui.components.LargePrimaryActionButton
import com.example.ui.components.PhotoCaptureCard
import com.example.ui.components.recursoLigado
import com.example.ui.theme.Red

fun noOpStrings3(@Suppress("UNUSED_PARAMETER") id: Long, @Suppress("UNUSED_PARAMETER") p1: String, @Suppress("UNUSED_PARAMETER") p2: String, @Suppress("UNUSED_PARAMETER") p3: String) {}
fun noOpString(@Suppress("UNUSED_PARAMETER") id: Long, @Suppress("UNUSED_PARAMETER") url: String) {}
fun noOpLongA(@Suppress("UNUSED_PARAMETER") id: Long) {}
fun noOpLongB(@Suppress("UNUSED_PARAMETER") id: Long) {}
fun noOpLongC(@Suppress("UNUSED_PARAMETER") id: Long) {}

// ----- Small state helpers -----
private var MutableState<Boolean>.flag:
    Boolean
    get() = value
    set(v) { value = v }
/**
 * Reading or assigning this property goes straight to the holder's value, so an assignment such as
 * showExternalPauseDialog.flag = false recomposes every composable reading that state.
 */
private var MutableState<String>.text:
    String
    get() = value
    set(v) { value = v }

/**
 * Clearing the flag is what hides the external-pause dialog, for whichever composable decides
 * visibility from this same holder.
 */
private fun dismissExternalPauseDialog(showExternalPauseDialog: MutableState<Boolean>) {
    showExternalPauseDialog.flag = false
}

/**
 * The button's only effect is to clear the dialog flag through dismissExternalPauseDialog, drawn
 * on a fixed amber container instead of the theme colour.
 */
@Composable
private fun PauseButton(showExternalPauseDialog: MutableState<Boolean>) {
    Button(
        onClick = { dismissExternalPauseDialog(showExternalPauseDialog) },
        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFD97706)),
    ) { Text("PAUSAR", style = MaterialTheme.typography.labelLarge, fontWeight = FontWeight.Bold) }
}

/**
 * Both order flags decide the branch. With isPausedBySupport true and isSuspendedByBackoffice
 * false, the dialog flag is raised and the visit is not started. With both true, or with support
 * pause false, startTechnicalVisit runs at once.
 */
private fun onStartClick(order: ServiceOrder, startTechnicalVisit: () -> Unit, showExternalPauseDialog: MutableState<Boolean>) {
    if (order.isPausedBySupport && !order.isSuspendedByBackoffice) {
        showExternalPauseDialog.flag = true
    } else {
        startTechnicalVisit()
    }
}

/**
 * Coordinates count as present only when neither value is exactly 0.0. So latitude 0.0 with
 * longitude -46.6 falls through to the address branch. With no coordinates and a blank trimmed
 * address the function returns without launching anything.
 */
internal fun ServiceOrder.openMapsFor(ctx: Context) {
    val hasCoords = clientLatitude != 0.0 && clientLongitude != 0.0
    val address = clientAddress.trim()
    if (hasCoords) {
        // The pin label in parentheses is the URI-encoded client name, so names with spaces or
        // accents survive parsing. The coordinates appear both as the geo point and as the query.
        val geoUri = Uri.parse("geo:$clientLatitude,$clientLongitude?q=$clientLatitude,$clientLongitude(${Uri.encode(clientName)})")
        val intent = Intent(Intent.ACTION_VIEW, geoUri)
        try {
            // If no app accepts the geo: intent, startActivity throws and the catch retries with a
            // web search URL built from the same coordinates.
            ctx.startActivity(intent)
        } catch (_: Exception) {
            val webUri = Uri.parse("https://www.google.com/maps/search/?api=1&query=$clientLatitude,$clientLongitude")
            ctx.startActivity(Intent(Intent.ACTION_VIEW, webUri))
        }
    } else if (address.isNotBlank()) {
        // A 0,0 geo point with a q parameter asks the maps app to search the encoded address text
        // instead of centring on a fixed point.
        val geoUri = Uri.parse("geo:0,0?q=${Uri.encode(address)}")
        val intent = Intent(Intent.ACTION_VIEW, geoUri)
        try {
            ctx.startActivity(intent)
        } catch (_: Exception) {
            val webUri = Uri.parse("https://www.google.com/maps/search/?api=1&query=${Uri.encode(address)}")
            ctx.startActivity(Intent(Intent.ACTION_VIEW, webUri))
        }
    }
}

internal fun ServiceOrder.dialClient(ctx: Context) {
    // Only digits and '+' are kept, so "(11) 98765-4321" dials as "11987654321". ACTION_DIAL opens
    // the dialer without placing the call; a device with no dialer does nothing.
    val cleanPhone = clientPhone.filter { it.isDigit() || it == '+' }
    // A phone with no digits or plus signs, such as "sem telefone", filters to an empty string,
    // and no intent is sent.
    if (cleanPhone.isNotBlank()) {
        try {
            ctx.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$cleanPhone")))
        } catch (_: Exception) {}
    }
}

/** Cliente, modelo/série e ações de ligar e mapa. */
@Composable
fun OrderQuickSummaryCard(
    order: ServiceOrder,
    onOpenMap: () -> Unit,
    onCallClient: () -> Unit
) {
    // These tests match openMapsFor and dialClient. The map link needs non-zero coordinates or a
    // non-blank address, and the call link needs at least one digit or '+' after filtering. So a
    // link appears only when its helper would have something to use.
    val hasCoords = order.clientLatitude != 0.0 && order.clientLongitude != 0.0
    val hasAddressForMap = order.clientAddress.isNotBlank()
    val showMapButton = hasCoords || hasAddressForMap
    val digits = order.clientPhone.filter { it.isDigit() || it == '+' }
    val showCallAction = digits.isNotBlank()
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(SurfaceColor, RoundedCornerShape(4.dp))
            .border(1.dp, Border, RoundedCornerShape(4.dp))
            .padding(16.dp)
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(
                text = order.clientName,
                color = TextPrimary,
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = order.clientAddress,
                color = TextSecondary,
                fontSize = 15.sp
            )
            if (order.printerModel.isNotBlank()) {
                // The model line is skipped entirely when the model is blank. A present model with
                // a blank serial shows "N/A" in place of the serial.
                val serialDisplay = order.printerSerial.ifBlank { "N/A" }
                Text(
                    text = "${order.printerModel} · Série: $serialDisplay",
                    color = TextMuted,
                    fontSize = 14.sp
                )
            }
            // Each link is hidden independently. When both are hidden the row is still laid out
            // with its top padding but shows nothing.
            Row(
                modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.Top
            ) {
                if (showCallAction) {
                    Text(
                        text = "Ligar",
                        modifier = Modifier
                            .clickable { onCallClient() }
                            .padding(vertical = 4.dp),
                        color = Primary,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
                if (showMapButton) {
                    Text(
                        text = "Mapa",
                        modifier = Modifier
                            .clickable { onOpenMap() }
                            .padding(vertical = 4.dp),
                        color = Primary,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }
    }
}

// One selectable row of the result-code dialog: radio button, code and an optional "recommended" hint.
@Composable
private fun ResultCodeItem(
    dto: ResultCodeItemDto,
    isSelected: Boolean,
    isRecommended: Boolean = false,
    onSelect: (ResultCodeItemDto) -> Unit
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 10.dp, horizontal = 12.dp)
    ) {
        // Only the radio button handles clicks. Tapping the code text or the rest of the row does
        // not call onSelect.
        RadioButton(
            selected = isSelected,
            onClick = { onSelect(dto) },
            colors = RadioButtonDefaults.colors(
                selectedColor = Primary,
                unselectedColor = TextMuted
            )
        )
        Spacer(modifier = Modifier.width(8.dp))
        Column {
            // The selected row repeats its state in the text, switching the code to the primary
            // colour and bold.
            Text(
                text = dto.codigo,
                color = if (isSelected) Primary else TextPrimary,
                fontSize = 16.sp,
                fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Normal
            )
            if (isRecommended) {
                Text(
                    text = "Recomendado",
                    color = Primary,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }
    }
}

// Passes the chosen code and the notes on; does nothing while no code is selected.
private fun confirmResultCode(
    selectedCode: MutableState<String>,
    notes: MutableState<String>,
    onConfirm: (String, String) -> Unit
) {
    // A code of only whitespace counts as unselected, and notes are passed as they stand, empty or
    // not.
    if (!selectedCode.value.isBlank()) {
        onConfirm(selectedCode.value, notes.value)
    }
}

/**
 * The composable holds no state of its own. The km text, photo path and error come from the
 * caller, and every edit, capture, removal and tap is reported back through the callbacks.
 */
@Composable
fun Stage1StartTransitView(
    initialKmInput: String,
    onInitialKmChange: (String) -> Unit,
    startKmPhotoPath: String?,
    onPhotoCaptured: (String) -> Unit,
    onRemovePhoto: () -> Unit,
    startKmError: String?,
    initialKm: Double? = null,
    isOsRetida: Boolean = false,
    onStartTransitClick: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(14.dp),
        modifier = Modifier.fillMaxWidth()
    ) {
        // The km field passes raw text to onInitialKmChange without parsing. The number keyboard
        // type only chooses the keyboard, so any validation that fills startKmError happens
        // outside.
        if (recursoLigado("km_odometro")) {
            AmzTextField(
                value = initialKmInput,
                onValueChange = onInitialKmChange,
                label = "KM de saída",
                placeholder = "Informe a quilometragem atual",
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                modifier = Modifier.testTag("start_transit_km_input")
            )
        }

        // The odometer photo card is marked required and appears only when the "foto_odometro"
        // switch is on, independently of the km field's switch.
        if (recursoLigado("foto_odometro")) {
            PhotoCaptureCard(
                label = "Foto do odômetro",
                originalUrl = "",
                localPath = startKmPhotoPath,
                onCapture = onPhotoCaptured,
                onRemove = onRemovePhoto,
                required = true,
                testTag = "start_km_photo"
            )
        }

        // The error text shows only while startKmError is non-null, below whichever inputs are
        // enabled.
        startKmError?.let { err ->
            Text(
                text = err,
                color = Red,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
        }

        // When the order is retained, the same button turns into a disabled "OS Retida" label, so
        // onStartTransitClick cannot fire.
        LargePrimaryActionButton(
            text = if (isOsRetida) "OS Retida" else "Iniciar deslocamento",
            enabled = !isOsRetida,
            testTag = "button_confirm_start_transit",
            onClick = onStartTransitClick
        )
    }
}

// Small private helpers that write a new value into a screen state holder.

private fun setTechnicianWorkflowText30(state: MutableState<String>, text: String) {
    // Assigning through the holder is what lets Compose recompose readers of this text, and the
    // same holds for each setter below.
    state.value = text
}

private fun setTechnicianWorkflowText33(state: MutableState<String>, text: String) {
    state.value = text
}

private fun setTechnicianWorkflowText36(state: MutableState<String>, text: String) {
    state.value = text
}

private fun setTechnicianWorkflowText42(state: MutableState<String>, text: String) {
    state.value = text
}

private fun setTechnicianWorkflowText45(state: MutableState<String>, text: String) {
    state.value = text
}

private fun setTechnicianWorkflowText48(state: MutableState<String>, text: String) {
    state.value = text
}

private fun setTechnicianWorkflowText51(state: MutableState<String>, text: String) {
    state.value = text
}

private fun setTechnicianWorkflowText54(state: MutableState<String>, text: String) {
    state.value = text
}

private fun setTechnicianWorkflowText57(state: MutableState<String>, text: String) {
    state.value = text
}

private fun setTechnicianWorkflowText63(state: MutableState<String>, text: String) {
    state.value = text
}

/**
 * The whole list reference is replaced rather than edited in place, so readers observe the change
 * as a new value.
 */
private fun setSelectResultCodeList168(state: MutableState<List<ResultCodeItemDto>>, list: List<ResultCodeItemDto>) {
    state.value = list
}

private fun setSelectResultCodeText171(state: MutableState<String>, text: String) {
    state.value = text
}

private fun setSelectResultCodeText174(state: MutableState<String>, text: String) {
    state.value = text
}

private fun setSelectResultCodeText177(state: MutableState<String>, text: String) {
    state.value = text
}
