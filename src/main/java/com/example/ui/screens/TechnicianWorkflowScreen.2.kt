package com.example.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.data.model.ChatMessage
import com.example.data.model.ServiceOrder
import com.example.ui.components.SupportChatSection
import com.example.ui.theme.FieldDarkGreen

// Support chat with the back office for one service order: a header with a close button
// and the message list, which sends new messages for this order.
@Composable
fun SupportChatPane(
    order: ServiceOrder,
    chatMessages: List<ChatMessage>,
    onSendMessage: (String, String) -> Unit,
    showChatDialog: MutableState<Boolean>
) {
    Column(modifier = Modifier.padding(16.dp)) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = androidx.compose.ui.Alignment.CenterVertically
        ) {
            Row(verticalAlignment = androidx.compose.ui.Alignment.CenterVertically) {
                // Decorative, since the title text next to it names the chat.
                Icon(Icons.Default.Chat, contentDescription = null, tint = FieldDarkGreen)
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = "Chat com Backoffice - OS #${order.osNumber}",
                    color = FieldDarkGreen,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            // This only resets the shared flag; the owner of that state decides to hide the pane.
            IconButton(onClick = { showChatDialog.value = false }) {
                Text("❌", fontSize = 16.sp)
            }
        }
        Spacer(modifier = Modifier.height(8.dp))
        
        // The order id is bound here, so the section passes only the message text.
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
    onStartTravel: (String, Double, String?) -> Unit,
    order: ServiceOrder,
    previousFinalKm: Double?,
    kmText: MutableState<String>,
    photoPath: MutableState<String?>,
    error: MutableState<String?>
) {
    // Parsed once for both branches. Text that is not a number gives null, not an exception.
    val km = kmText.value.toDoubleOrNull()
    if (!kmRequired) {
        if (photoRequired && photoPath.value.isNullOrBlank()) {
            error.value = "O envio da foto do od\u00f4metro no painel \u00e9 obrigat\u00f3rio para iniciar deslocamento."
        } else {
            error.value = null
            // With the reading optional, empty or unparseable text is sent as 0.0, while the photo
            // rule still applies.
            onStartTravel(order.id, km ?: 0.0, photoPath.value)
        }
    } else if (km == null || km <= 0.0) {
        error.value = "Informe a quilometragem atual do od\u00f4metro do ve\u00edculo."
    } else if (previousFinalKm != null && km < previousFinalKm) {
        // Equal readings pass, only lower ones fail. The message truncates both values, so
        // previous 1520.4 and typed 1520.2 fail but read as "1520 km" and "1520 km".
        error.value = "A KM de sa\u00edda (" + km.toInt() +
            " km) deve ser igual ou maior que a KM final da OS anterior (" + previousFinalKm.toInt() + " km)."
    } else if (photoRequired && photoPath.value.isNullOrBlank()) {
        // The photo is checked only after the reading passes, so at most one error shows at a
        // time.
        error.value = "O envio da foto do od\u00f4metro no painel \u00e9 obrigat\u00f3rio para iniciar deslocamento."
    } else {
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

/**
 * Unlike the change handlers, clearing leaves the current error in place.
 */
fun clearPhotoPath(photoPath: MutableState<String?>) {
    photoPath.value = null
}

fun onNoteChange(note: MutableState<String>, noteError: MutableState<String?>, value: String) {
    note.value = value
    noteError.value = null
}
