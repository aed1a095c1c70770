package com.example.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.data.model.ServiceOrder
import com.example.ui.components.DigitalSignaturePad
import com.example.ui.components.LargePrimaryActionButton
import com.example.ui.theme.Primary
import com.example.ui.theme.Red

/**
 * Stateless stage view: the signer fields, signature and error come from the caller and every
 * change goes back through the callbacks. This view only shows them and forwards clicks.
 */
@Composable
fun Stage4FinalizationSimplifiedView(
    order: ServiceOrder,
    startTime: Long,
    endTime: Long,
    signerName: String,
    onSignerNameChange: (String) -> Unit,
    signerEmail: String,
    onSignerEmailChange: (String) -> Unit,
    technicalNotes: String,
    signatureEnabled: Boolean,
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
            // clickable comes before padding, so the vertical padding is part of the touch area;
            // the test tag lets UI tests find this link.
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
            signatureEnabled = signatureEnabled,
            onSignatureConfirmed = onSignatureConfirmed,
            onClearSignature = onClearSignature
        )

        // A null message adds no child to the column, so no extra 14dp gap appears above the
        // finalize button.
        if (errorMessage != null) {
            androidx.compose.material3.Text(
                text = errorMessage,
                color = Red,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
        }

        // Ação concluir
        LargePrimaryActionButton(
            label = "Encerrar OS",
            onClick = onFinalizeOrderClick,
            testTag = "button_finalize_service_order"
        )
    }
}
