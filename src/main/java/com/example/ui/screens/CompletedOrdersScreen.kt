package com.example.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.data.model.ServiceOrder
import com.example.ui.components.AmzListRow
import com.example.ui.components.AmzTag
import com.example.ui.components.AmzTagType
import com.example.ui.theme.Background
import com.example.ui.theme.TextPrimary
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** OS concluídas: lista as O.S. encerradas; tocar numa linha abre a O.S. */
@Composable
fun CompletedOrdersScreen(
    completedOrders: List<ServiceOrder>,
    onNavigate: (ServiceOrder) -> Unit,
    modifier: Modifier = Modifier
) {
    if (completedOrders.isEmpty()) {
        Column(modifier = modifier.fillMaxSize().background(Background).padding(32.dp)) {
            Text("Nenhuma OS concluída", color = TextPrimary, fontSize = 18.sp, fontWeight = FontWeight.Bold)
        }
        return
    }
    LazyColumn(modifier = modifier.fillMaxSize().background(Background).testTag("completed_orders_list")) {
        items(
            count = completedOrders.size,
            key = CompletedOrdersKeyByIndex({ it.id }, completedOrders),
            contentType = CompletedOrdersContentTypeByIndex(CompletedOrdersNullContentType, completedOrders),
            itemContent = { index -> CompletedOrderItemContent(completedOrders, onNavigate).invoke(this, index) }
        )
    }
}

/**
 * Renders one completed order row from its index and reports taps through onSelectOrder.
 */
private class CompletedOrderItemContent(private val items: List<ServiceOrder>, private val onSelectOrder: (ServiceOrder) -> Unit) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // Keyed on both end times, so the formatted text is rebuilt only when one of them changes.
        val order: ServiceOrder = items[index]
        // Service end time first, transit end time as fallback; no time shows "--:--"
        val timeStr = remember(order.serviceEndTime, order.transitEndTime) { val endTime = order.serviceEndTime ?: order.transitEndTime ?: 0L; if (endTime > 0L) { SimpleDateFormat("HH:mm", Locale("pt", "BR")).format(Date(endTime)) } else "--:--" }
        // The tag includes the order id so each row can be found on its own.
        val itemModifier = Modifier.testTag(("completed_order_item_" + order.id))
        AmzListRow(modifier = itemModifier, os = order.osNumber, badges = {
            AmzTag(text = ("Concluída às " + timeStr), type = AmzTagType.Green)
        }, line1 = order.clientName, line2 = order.clientAddress, onClick = { onSelectOrder(order) })
    }
}

/**
 * Maps a list index to the caller's key for the item at that index.
 */
private class CompletedOrdersKeyByIndex(private val key: (ServiceOrder) -> Any, private val items: List<ServiceOrder>) : (Int) -> Any {
    override fun invoke(
        index: Int,
    ): Any =
        key(
            items[index]
        )
}

/**
 * Maps a list index to the caller's content type for that item.
 */
private class CompletedOrdersContentTypeByIndex(private val contentType: (ServiceOrder) -> Any?, private val items: List<ServiceOrder>) : (Int) -> Any? {
    override fun invoke(
        index: Int,
    ): Any? =
        contentType(
            items[index]
        )
}

/**
 * Returns null for every item, so all completed rows share one content type.
 */
private data object CompletedOrdersNullContentType : (Any?) -> Nothing? {
    override fun invoke(
        item: Any?,
    ): Nothing? =
        null
}
