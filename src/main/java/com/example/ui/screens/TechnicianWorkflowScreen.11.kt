package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.data.model.ServiceOrder
import com.example.ui.theme.text
import com.example.ui.theme.textSecondary

// Completed-stage detail layout for a service order (client, address,
// signer and receipt e-mail) and three small state setters used by the screen.
@Composable
private fun completedSuccessDetails(order: ServiceOrder) {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // Client name has no blank check, so an empty name still shows its label.
        Column {
            Text("Cliente", color = textSecondary, fontSize = 15.sp, fontWeight = FontWeight.Medium)
            Text(order.clientName, color = text, fontSize = 17.sp, fontWeight = FontWeight.Bold)
        }
        // A blank or whitespace-only address drops the whole block, label included.
        if (order.clientAddress.isNotBlank()) {
            Column {
                Text("Endereço", color = textSecondary, fontSize = 15.sp, fontWeight = FontWeight.Medium)
                Text(order.clientAddress, color = text, fontSize = 15.sp)
            }
        }
        Column {
            Text("Assinado por", color = textSecondary, fontSize = 15.sp, fontWeight = FontWeight.Medium)
            // Signed-by always renders; a blank or whitespace-only signer name shows the generic
            // "Cliente / Responsável" label instead of hiding the block.
            Text(
                order.customerSignerName.ifBlank { "Cliente / Responsável" },
                color = text,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
        }
        // The receipt section appears only when a signer e-mail is present.
        if (order.customerSignerEmail.isNotBlank()) {
            Column {
                Text("Comprovante", color = textSecondary, fontSize = 15.sp, fontWeight = FontWeight.Medium)
                Text(order.customerSignerEmail, color = text, fontSize = 15.sp)
            }
        }
    }
}

/**
 * Writing value makes composables that read this state recompose.
 */
private fun setStringState1(state: MutableState<String>, v: String) { state.value = v }
private fun setStringState2(state: MutableState<String>, v: String) { state.value = v }
private fun setStringState3(state: MutableState<String>, v: String) { state.value = v }
