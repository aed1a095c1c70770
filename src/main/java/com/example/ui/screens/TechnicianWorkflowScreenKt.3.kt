package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.data.remote.ResultCodeItemDto
import com.example.ui.components.AmzTextField
import com.example.ui.components.LargePrimaryActionButton
import com.example.ui.components.PhotoCaptureCard
import com.example.ui.components.recursoLigado
import com.example.ui.theme.Primary
import com.example.ui.theme.Red
import com.example.ui.theme.Text
import com.example.ui.theme.TextMuted
import kotlin.text.isBlank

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
            Text(
                text = dto.codigo,
                color = if (isSelected) Primary else Text,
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
    // A blank code, meaning empty or whitespace only, counts as no selection, so the confirm
    // callback is skipped; the notes may be empty and are still passed.
    if (!selectedCode.value.isBlank()) {
        onConfirm(selectedCode.value, notes.value)
    }
}

/**
 * Stateless stage view: the caller owns all values and handles every change through the callbacks.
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
        // The km field appears only when recursoLigado("km_odometro") is true.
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

        // The odometer photo card appears only when recursoLigado("foto_odometro") is true.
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

        // The error text is shown only while startKmError is non-null, and it does not disable the
        // button.
        startKmError?.let { err ->
            Text(
                text = err,
                color = Red,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
        }

        // While the order is "OS Retida" the button is disabled and relabelled, so
        // onStartTransitClick cannot fire.
        LargePrimaryActionButton(
            text = if (isOsRetida) "OS Retida" else "Iniciar deslocamento",
            enabled = !isOsRetida,
            testTag = "button_confirm_start_transit",
            onClick = onStartTransitClick
        )
    }
}
