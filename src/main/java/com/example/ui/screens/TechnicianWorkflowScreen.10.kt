package com.example.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.data.model.ServiceOrder
import com.example.ui.theme.text
import com.example.ui.theme.textMuted
import com.example.ui.theme.textSecondary

// Summary block of a completed order: travel time and the odometer readings.
@Composable
private fun TransitSummaryContent(order: ServiceOrder) {
    // Padding, alignment and font sizes mirror ServiceSummaryContent, so the transit and service
    // blocks render with the same layout.
    Column(
        modifier = Modifier.padding(14.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "Deslocamento",
            color = textSecondary,
            fontSize = 15.sp
        )
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            text = formatDuration(order.transitDurationSeconds),
            color = text,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
        // toInt() truncates rather than rounds, so a reading of 1234.9 is shown as 1234 km.
        Text(
            text = "${order.initialKm.toInt()} km → ${order.finalKm.toInt()} km",
            color = textMuted,
            fontSize = 14.sp
        )
    }
}

// Summary block of a completed order: time spent at the customer.
@Composable
private fun ServiceSummaryContent(order: ServiceOrder) {
    Column(
        modifier = Modifier.padding(14.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "Atendimento",
            color = textSecondary,
            fontSize = 15.sp
        )
        Spacer(modifier = Modifier.height(4.dp))
        // Uses the same formatDuration as the transit block, so both durations appear in one
        // format.
        Text(
            text = formatDuration(order.serviceDurationSeconds),
            color = text,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
        // Fixed caption in the third row, where the transit block shows the odometer readings.
        Text(
            text = "No cliente",
            color = textMuted,
            fontSize = 14.sp
        )
    }
}
