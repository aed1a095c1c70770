package com.example.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag

import com.example.data.model.OrderStatus
import com.example.data.model.ServiceOrder
import com.example.ui.components.AmzListRow
import com.example.ui.components.AmzTag
import com.example.ui.components.AmzTagType

/** Linha da lista de atendimentos no fluxo IMAGEM OS. */
private class ImagemOsListItemContent(
    private val items: List<ServiceOrder>,
    private val onSelectOrder: (ServiceOrder) -> Unit,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val order = items[index]
        // Suporte Gestão 48 overrides the order status for both label and tag colour.
        val suporteGestao48 = isSuporteGestao48(order)
        val statusLabel =
            if (suporteGestao48) {
                "Em suporte"
            } else {
                // Any status not listed, including unknown ones, shows as "Designada".
                when (order.statusEnum) {
                    OrderStatus.IN_SERVICE -> "Em atendimento"
                    OrderStatus.IN_TRANSIT -> "Em rota"
                    OrderStatus.COMPLETED -> "Concluída"
                    else -> "Designada"
                }
            }
        val tagType =
            if (suporteGestao48) {
                AmzTagType.Amber
            } else {
                when (order.statusEnum) {
                    // In-service and completed share green; only the label tells them apart.
                    OrderStatus.IN_SERVICE, OrderStatus.COMPLETED -> AmzTagType.Green
                    OrderStatus.IN_TRANSIT -> AmzTagType.Amber
                    else -> AmzTagType.Gray
                }
            }
        // Remembered per order and callback so the row receives a stable click lambda across
        // recompositions.
        val onSelect = remember(order, onSelectOrder) { { onSelectOrder(order) } }
        AmzListRow(
            title = order.osNumber,
            clientName = order.clientName,
            subtitle = if (order.printerModel.isNotBlank()) "${order.printerModel} • ${order.clientAddress}" else order.clientAddress,
            onClick = onSelect,
            tag = { AmzTag(text = statusLabel, type = tagType) },
            modifier = Modifier.testTag("imagem_os_card_${order.osNumber}"),
        )
    }
}
