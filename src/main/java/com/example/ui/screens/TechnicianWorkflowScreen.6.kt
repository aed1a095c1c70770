package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.data.model.ServiceOrder
import com.example.location.LocationState
import com.example.ui.components.AmzBanner
import com.example.ui.components.AmzBannerType
import com.example.ui.components.AmzTextField
import com.example.ui.components.AmzTimer
import com.example.ui.components.LargePrimaryActionButton
import com.example.ui.components.PhotoCaptureCard
import com.example.ui.components.recursoLigado
import com.example.ui.theme.red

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
            // The stored duration is used only once transit is finished and it is positive, so the
            // shown time stops changing after arrival.
            order.transitDurationSeconds
        } else {
            // This live counter is used while in transit, and also after arrival if the stored
            // duration is zero or negative.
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
            // For example, 1534 m shows "1.5 km" (the separator follows the default locale) and
            // 999.9 m shows "999 m", because toInt truncates.
            AmzBanner(
                message = "A $distText do cliente",
                type = AmzBannerType.Green
            )
        } else {
            // The text matches the green banner; only the colour tells the technician they are
            // still outside the area.
            AmzBanner(
                message = "A $distText do cliente",
                type = AmzBannerType.Amber
            )
        }

        // The odometer inputs and their error appear only before arrival. Afterwards,
        // order.finalKm is shown instead of finalKmInput.
        if (!transitFinished) {
            // Final KM Display Input (KM odomêtro de chegada + foto)
            if (com.example.ui.components.recursoLigado("km_odometro")) {
                AmzTextField(
                    label = "KM de chegada",
                    placeholder = "Informe o odômetro final",
                    value = finalKmInput,
                    onValueChange = onFinalKmChange,
                    modifier = Modifier.testTag("final_transit_km_input"),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
                )
            }
            if (com.example.ui.components.recursoLigado("foto_odometro")) {
                // The "required" mark is only visual here; the arrival button's enabled state does
                // not check finalKmPhotoPath.
                com.example.ui.components.PhotoCaptureCard(
                    title = "Foto do odômetro de chegada",
                    description = "",
                    photoPath = finalKmPhotoPath,
                    onPhotoCaptured = onFinalKmPhotoCaptured,
                    onRemovePhoto = onRemoveFinalKmPhoto,
                    isRequired = true,
                    testTagPrefix = "arrival_km_photo"
                )
            }
            // An error passed in after arrival is never shown, because this branch is skipped.
            if (finalKmError != null) {
                Text(finalKmError, color = red, fontSize = 14.sp, fontWeight = FontWeight.Medium)
            }

            // Finalizar Deslocamento action button
            val raio1kmAtivo = com.example.ui.components.recursoLigado("raio_1km")
            // Arrival is blocked whenever finalizeBlocked is true. When the "raio_1km" feature is
            // on, the technician must also be inside the client area; when it is off, distance is
            // not checked. bypassGeofence plays no part here.
            LargePrimaryActionButton(
                label = "Cheguei no cliente",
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
                label = "Iniciar atendimento",
                onClick = onStartServiceClick,
                enabled = !finalizeBlocked,
                testTag = "button_start_service"
            )
        }

    }
}
