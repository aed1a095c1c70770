package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.data.model.ServiceOrder
import com.example.data.model.SupportChatMessage
import com.example.ui.components.AmzBanner
import com.example.ui.components.AmzBannerType
import com.example.ui.components.AmzButton
import com.example.ui.components.AmzButtonType
import com.example.ui.components.AmzTextField
import com.example.ui.components.AmzTimer
import com.example.ui.components.LargePrimaryActionButton
import com.example.ui.components.PhotoCaptureCard
import com.example.ui.components.recursoLigado
import com.example.ui.theme.red

// ── ETAPA 3: Em atendimento ──
@Composable
fun Stage3InServiceSimplifiedView(
    order: ServiceOrder,
    elapsedSeconds: Long,
    startedAt: Long,
    technicalNotesInput: String,
    onTechnicalNotesChange: (String) -> Unit,
    photoUri: String?,
    onPhotoCaptured: (String) -> Unit,
    onRemovePhoto: () -> Unit,
    supportMessages: List<SupportChatMessage> = emptyList(),
    onDismiss: () -> Unit = {},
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
            // Calling last() is safe only because of the isNotEmpty check above; on an empty list
            // it would throw NoSuchElementException.
            val lastMsg = supportMessages.filter { it.isFromBackoffice }.lastOrNull() ?: supportMessages.last()
            AmzBanner(
                title = "Mensagem do Backoffice (${lastMsg.senderName})",
                message = lastMsg.message,
                type = AmzBannerType.Amber
            )
        }

        // UI tests find these nodes by their testTag values, so renaming a tag breaks any test
        // that looks it up.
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

        // Only null hides the error line; an empty string still adds an empty Text, which takes up
        // a spacing slot.
        if (errorMessage != null) {
            Text(
                text = errorMessage, fontSize = 14.sp, fontWeight = FontWeight.Medium, color = red
            )
        }

        LargePrimaryActionButton(
            text = "Finalizar atendimento",
            onClick = onFinalizeServiceStepClick,
            testTag = "button_advance_to_finalization"
        )

        // The support button appears only while the "pedir_suporte" feature is on.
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
 * Hours are not capped at 24, so 90000 s shows as "25:00:00"; 3725 s shows as "01:02:05". Each
 * field is padded to at least two digits, and the format assumes a non-negative count.
 */
private fun formatDuration(seconds: Long): String {
    val h = seconds / 3600
    val m = (seconds % 3600) / 60
    val s = seconds % 60
    return "%02d:%02d:%02d".format(h, m, s)
}
