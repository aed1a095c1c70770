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
private var MutableState<String>.text:
    String
    get() = value
    set(v) { value = v }

private fun dismissExternalPauseDialog(showExternalPauseDialog: MutableState<Boolean>) {
    showExternalPauseDialog.flag = false
}

@Composable
private fun PauseButton(showExternalPauseDialog: MutableState<Boolean>) {
    Button(
        onClick = { dismissExternalPauseDialog(showExternalPauseDialog) },
        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFD97706)),
    ) { Text("PAUSAR", style = MaterialTheme.typography.labelLarge, fontWeight = FontWeight.Bold) }
}

private fun onStartClick(order: ServiceOrder, startTechnicalVisit: () -> Unit, showExternalPauseDialog: MutableState<Boolean>) {
    // A support pause only asks for confirmation when the backoffice has not suspended the order.
    // Every other case starts the visit directly.
    if (order.isPausedBySupport && !order.isSuspendedByBackoffice) {
        showExternalPauseDialog.flag = true
    } else {
        startTechnicalVisit()
    }
}

private fun ServiceOrder.openMapsFor(ctx: Context) {
    // A latitude or longitude of exactly 0.0 counts as missing, so a point on the equator or prime
    // meridian falls back to the address search.
    val hasCoords = clientLatitude != 0.0 && clientLongitude != 0.0
    val address = clientAddress.trim()
    if (hasCoords) {
        // The client name is URI-encoded because it becomes the pin label inside the parentheses,
        // where commas or brackets would break the query.
        val geoUri = Uri.parse("geo:$clientLatitude,$clientLongitude?q=$clientLatitude,$clientLongitude(${Uri.encode(clientName)})")
        val intent = Intent(Intent.ACTION_VIEW, geoUri)
        // With no app registered for geo: URIs, startActivity throws, so the same location is
        // retried as a Maps web URL.
        try {
            ctx.startActivity(intent)
        } catch (_: Exception) {
            val webUri = Uri.parse("https://www.google.com/maps/search/?api=1&query=$clientLatitude,$clientLongitude")
            ctx.startActivity(Intent(Intent.ACTION_VIEW, webUri))
        }
    } else if (address.isNotBlank()) {
        // The 0,0 center with a q parameter asks the maps app to search by address text rather
        // than by coordinates.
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

private fun ServiceOrder.dialClient(ctx: Context) {
    // Only digits and '+' are kept, so "(11) 98765-4321" dials as "11987654321". ACTION_DIAL opens
    // the dialer without placing the call.
    val cleanPhone = clientPhone.filter { it.isDigit() || it == '+' }
    if (cleanPhone.isNotBlank()) {
        ctx.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$cleanPhone")))
    }
}

@Composable
private fun workflowSurface(
    order: ServiceOrder,
    tags: List<ProductTag>,
    saveRecord: (Long, String) -> Unit,
    showExternalPauseDialog: MutableState<Boolean>
) {
    Surface(
        modifier = Modifier.fillMaxWidth(0.95f).fillMaxHeight(0.85f),
        shape = RoundedCornerShape(16.dp),
        color = Color.White,
    ) {
        WorkflowContent(order, tags, saveRecord, showExternalPauseDialog)
    }
}
