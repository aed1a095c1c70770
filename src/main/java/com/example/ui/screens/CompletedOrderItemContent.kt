package com.example.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

import com.example.data.model.ServiceOrder
import com.example.ui.components.AmzListRow
import com.example.ui.components.AmzTag
import com.example.ui.components.AmzTagType

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Renders one completed order row from its index and reports taps through onSelectOrder.
 */
private class CompletedOrderItemContent(private val items: List<ServiceOrder>, private val onSelectOrder: (ServiceOrder) -> Unit) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    public override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // Keyed on both end times, so the formatted text is rebuilt only when one of them changes.
        val order: com.example.data.model.ServiceOrder = items[index]
        // Service end time first, transit end time as fallback; no time shows "--:--"
        val timeStr = remember(order.serviceEndTime, order.transitEndTime) { val endTime = order.serviceEndTime ?: order.transitEndTime ?: 0L; if (endTime > 0L) { SimpleDateFormat("HH:mm", Locale("pt", "BR")).format(Date(endTime)) } else "--:--" }
        // The tag includes the order id so each row can be found on its own.
        val itemModifier = Modifier.testTag(("completed_order_item_" + order.id))
        AmzListRow(modifier = itemModifier, os = order.osNumber, badges = {
            AmzTag(text = ("Concluída às " + timeStr), type = AmzTagType.Green)
        }, line1 = order.clientName, line2 = order.clientAddress, onClick = { onSelectOrder(order) })
    }
}
