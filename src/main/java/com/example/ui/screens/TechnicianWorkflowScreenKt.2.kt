package com.example.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.font.FontWeight
import com.example.data.model.ServiceOrder
import com.example.ui.theme.border
import com.example.ui.theme.primary
import com.example.ui.theme.surface
import com.example.ui.theme.textMuted
import com.example.ui.theme.textPrimary
import com.example.ui.theme.textSecondary

/** Cliente, modelo/série e ações de ligar e mapa. */
@Composable
fun OrderQuickSummaryCard(
    order: ServiceOrder,
    onOpenMap: () -> Unit,
    onCallClient: () -> Unit
) {
    // Both coordinates must be nonzero, so 0.0 in either one is treated as unset, e.g. (0.0,
    // -46.6) falls back to the address check.
    val hasCoords = order.clientLatitude != 0.0 && order.clientLongitude != 0.0
    val hasAddressForMap = order.clientAddress.isNotBlank()
    // A non-blank address alone is enough to offer the map, even without coordinates.
    val showMapButton = hasCoords || hasAddressForMap
    // Keeps only digits and '+', e.g. "(11) 98765-4321" becomes "11987654321"; a number made only
    // of punctuation hides "Ligar".
    val digits = order.clientPhone.filter { it.isDigit() || it == '+' }
    val showCallAction = digits.isNotBlank()
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(surface, RoundedCornerShape(4.dp))
            .border(1.dp, border, RoundedCornerShape(4.dp))
            .padding(16.dp)
    ) {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(
                text = order.clientName,
                color = textPrimary,
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold
            )
            Text(
                text = order.clientAddress,
                color = textSecondary,
                fontSize = 15.sp
            )
            // The model/serial line appears only when a model is known; a blank serial then shows
            // "N/A".
            if (order.printerModel.isNotBlank()) {
                val serialDisplay = order.printerSerial.ifBlank { "N/A" }
                Text(
                    text = "${order.printerModel} · Série: $serialDisplay",
                    color = textMuted,
                    fontSize = 14.sp
                )
            }
            Row(
                modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.Top
            ) {
                // onCallClient receives no number, so the caller must read the phone from the
                // order itself.
                if (showCallAction) {
                    Text(
                        text = "Ligar",
                        modifier = Modifier
                            .clickable { onCallClient() }
                            .padding(vertical = 4.dp),
                        color = primary,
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
                        color = primary,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }
    }
}
