package com.example.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.data.model.ServiceOrder
import com.example.ui.components.LargePrimaryActionButton
import com.example.ui.theme.border
import com.example.ui.theme.primary
import com.example.ui.theme.surface
import com.example.ui.theme.tagGreenBg
import com.example.ui.theme.text
import com.example.ui.theme.textSec

// Success view shown once a service order has been closed: a check badge, a title,
// two summary cards, a closing banner and a button back to the order list.

@Composable
fun Stage5CompletedSuccessView(
    order: ServiceOrder,
    onReturnToOrders: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A 36dp icon in a 64dp circle leaves a 14dp ring of tint on each side.
        Box(
            modifier = Modifier
                .size(64.dp)
                .clip(CircleShape)
                .background(tagGreenBg),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = Icons.Default.Check,
                contentDescription = "Sucesso",
                modifier = Modifier.size(36.dp),
                tint = primary
            )
        }

        Text(
            text = "OS encerrada",
            color = text,
            fontSize = 24.sp,
            fontWeight = FontWeight.Bold
        )

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top
        ) {
            Surface(
                modifier = Modifier.weight(1f),
                shape = RoundedCornerShape(4.dp),
                color = surface,
                border = androidx.compose.foundation.BorderStroke(1.dp, border)
            ) {
                stage5CompletedSuccessLeftCard(order)
            }
            Surface(
                modifier = Modifier.weight(1f),
                shape = RoundedCornerShape(4.dp),
                color = surface,
                border = androidx.compose.foundation.BorderStroke(1.dp, border)
            ) {
                stage5CompletedSuccessRightCard(order)
            }
        }

        Surface(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(4.dp),
            color = surface,
            border = androidx.compose.foundation.BorderStroke(1.dp, border)
        ) {
            stage5CompletedSuccessBanner(order)
        }

        // This adds to the column's 16dp spacing, giving 16 + 8 + 16 = 40dp between the banner and
        // the button.
        Spacer(modifier = Modifier.height(8.dp))

        // UI tests find this button by its tag, so renaming the tag breaks them.
        LargePrimaryActionButton(
            title = "Voltar para Minhas OS",
            onClick = onReturnToOrders,
            testTag = "button_back_to_order_list"
        )
    }
}

@Composable
private fun stage5CompletedSuccessLeftCard(order: ServiceOrder) {
    Column(
        modifier = Modifier.padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The trailing space separates the order id from the context id that may follow in the
            // same row.
            Text(text = "${order.id} ", color = primary, fontSize = 15.sp, fontWeight = FontWeight.Bold, modifier = Modifier.testTag("text_order_number"))
            // The parenthesised context id is added only when it is non-empty, so an empty value
            // never shows as a bare "()".
            if (order.contextId.isNotEmpty()) {
                Text(text = "(${order.contextId})", color = textSec, fontSize = 15.sp)
            }
        }

        // The background is applied before the padding, so the green tint fills the padded area.
        // The test tag comes first, so the tagged node covers the whole badge.
        Row(modifier = Modifier.testTag("status_badge_service_order_status").background(tagGreenBg, RoundedCornerShape(4.dp)).padding(horizontal = 8.dp, vertical = 2.dp)) {
            Text("Finalizado", color = primary, fontSize = 10.sp, fontWeight = FontWeight.Bold)
        }
        // This stacks with the 4dp column spacing, so the type line sits 4 + 4 + 4 = 12dp below
        // the badge.
        Spacer(modifier = Modifier.height(4.dp))
        Text("PM ${order.type}", color = text, fontSize = 10.sp, fontWeight = FontWeight.Medium)
    }
}

@Composable
private fun stage5CompletedSuccessRightCard(order: ServiceOrder) {
    Column(
        modifier = Modifier.padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        Text(text = order.equipment, color = text, fontSize = 14.sp, fontWeight = FontWeight.Bold, modifier = Modifier.testTag("text_asset_name"))
        Text(text = order.location, color = textSec, fontSize = 12.sp, modifier = Modifier.testTag("text_asset_location"))
    }
}

@Composable
private fun stage5CompletedSuccessBanner(order: ServiceOrder) {
    Column(
        modifier = Modifier.padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text("Encerramento operacional registrado:", color = textSec, fontSize = 10.sp, fontWeight = FontWeight.Bold, letterSpacing = 0.5.sp)
        
        Text(getCompletionInitials(order.technician), color = primary, fontSize = 18.sp, fontWeight = FontWeight.Bold)

        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Text("Report: Report #REL-992", color = text, fontSize = 12.sp, modifier = Modifier.testTag("text_audit_report_number"))
            Text("15/05/2024 16:58", color = text, fontSize = 12.sp, modifier = Modifier.testTag("text_audit_completion_date"))
        }
    }
}
