package com.example.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.ai.CleidIAService
import com.example.data.model.CleidIAMessage
import com.example.data.model.PrinterCatalog
import com.example.data.model.PrinterCatalogItem
import com.example.data.model.ServiceOrder
import com.example.ui.components.AmzButton
import com.example.ui.components.AmzButtonType
import com.example.ui.components.AmzTag
import com.example.ui.components.AmzTagType
import com.example.ui.components.AmzTextField
import com.example.ui.theme.Background
import com.example.ui.theme.Primary
import com.example.ui.theme.PrimarySoft
import com.example.ui.theme.SurfaceColor
import com.example.ui.theme.TextPrimary
import com.example.ui.theme.TextSecondary
import kotlinx.coroutines.launch

/**
 * CleidIA: o técnico escolhe uma O.S. de impressora ou um modelo do catálogo como contexto e
 * conversa com o assistente de diagnóstico.
 */
@Composable
fun CleidIAScreen(
    orders: List<ServiceOrder>,
    onSelectOrder: (Long) -> Unit,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    val service = remember(context) { CleidIAService(context) }
    val scope = rememberCoroutineScope()
    val messages = remember { mutableStateListOf<CleidIAMessage>() }
    val selectedModel = remember { mutableStateOf("") }
    val selectedOrderId = remember { mutableStateOf<Long?>(null) }
    val showModelPickerDialog = remember { mutableStateOf(false) }
    val isSending = remember { mutableStateOf(false) }
    val input = remember { mutableStateOf("") }

    if (showModelPickerDialog.value) {
        AlertDialog(
            onDismissRequest = { showModelPickerDialog.value = false },
            confirmButton = {
                AmzButton(text = "Fechar", onClick = { showModelPickerDialog.value = false }, type = AmzButtonType.Text)
            },
            title = { Text("Modelo da impressora") },
            text = {
                LazyColumn(modifier = Modifier.heightIn(max = 360.dp)) {
                    items(PrinterCatalog.items.size) { i ->
                        val item = PrinterCatalog.items[i]
                        Text(
                            "${item.marca} ${item.modelo}",
                            color = TextPrimary,
                            fontSize = 16.sp,
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable(onClick = ModelPickerSelection(item, selectedModel, showModelPickerDialog))
                                .padding(vertical = 10.dp)
                        )
                    }
                }
            }
        )
    }

    Column(
        modifier = modifier.fillMaxSize().background(Background).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // O.S. de impressora: tocar escolhe o contexto do diagnóstico.
        if (orders.isNotEmpty()) {
            LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp), modifier = Modifier.testTag("cleidia_orders")) {
                items(
                    count = orders.size,
                    key = CleidIAOrderKeyLookup({ it.id }, orders),
                    contentType = CleidIAOrderContentTypeLookup(CleidIAOrderNullContentType, orders)
                ) { index ->
                    val order = orders[index]
                    val ativo = selectedOrderId.value == order.id
                    Text(
                        "OS ${order.osNumber}",
                        color = if (ativo) Primary else TextPrimary,
                        fontWeight = if (ativo) FontWeight.Bold else FontWeight.Medium,
                        fontSize = 15.sp,
                        modifier = Modifier
                            .background(if (ativo) PrimarySoft else SurfaceColor, RoundedCornerShape(4.dp))
                            .clickable {
                                selectedOrderId.value = order.id
                                selectedModel.value = "${order.printerBrand} ${order.printerModel}".trim()
                            }
                            .padding(horizontal = 12.dp, vertical = 8.dp)
                            .testTag("cleidia_order_${order.id}")
                    )
                }
            }
        }
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            AmzTag(text = selectedModel.value.ifBlank { "Modelo não escolhido" }, type = if (selectedModel.value.isBlank()) AmzTagType.Gray else AmzTagType.Green)
            AmzButton(text = "Escolher modelo", onClick = { showModelPickerDialog.value = true }, type = AmzButtonType.Text, testTag = "cleidia_escolher_modelo")
            selectedOrderId.value?.let { id ->
                AmzButton(text = "Abrir OS", onClick = { onSelectOrder(id) }, type = AmzButtonType.Text, testTag = "cleidia_abrir_os")
            }
        }

        LazyColumn(modifier = Modifier.weight(1f).fillMaxWidth().testTag("cleidia_messages"), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            items(
                count = messages.size,
                key = CleidIAMessageKeyLookup({ it.id }, messages),
                contentType = CleidIAMessageContentTypeLookup(CleidIAMessageNullContentType, messages)
            ) { index -> CleidIAMessageItemContent(messages).invoke(this, index) }
        }

        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Box(modifier = Modifier.weight(1f)) {
                AmzTextField(
                    value = input.value,
                    onValueChange = { input.value = it },
                    placeholder = "Descreva o defeito",
                    modifier = Modifier.testTag("cleidia_input")
                )
            }
            AmzButton(
                text = if (isSending.value) "…" else "Enviar",
                enabled = !isSending.value && input.value.isNotBlank(),
                onClick = {
                    val text = input.value.trim()
                    input.value = ""
                    isSending.value = true
                    scope.launch {
                        try {
                            sendCleidIAMessage(service, text, messages, selectedModel, isSending)
                        } finally {
                            isSending.value = false
                        }
                    }
                },
                testTag = "cleidia_enviar"
            )
        }
    }
}

/** Balão de uma mensagem: as do técnico à direita, as da CleidIA à esquerda. */
@Composable
private fun CleidIAMessageRow(msg: CleidIAMessage) {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = if (msg.isFromCleidIA) Alignment.CenterStart else Alignment.CenterEnd
    ) {
        Text(
            msg.text,
            color = TextPrimary,
            fontSize = 15.sp,
            modifier = Modifier
                .widthIn(max = 320.dp)
                .background(if (msg.isFromCleidIA) SurfaceColor else PrimarySoft, RoundedCornerShape(6.dp))
                .padding(10.dp)
        )
    }
}

/**
 * Draws one message row per index; the scope parameter is not used.
 */
private class CleidIAMessageItemContent(private val items: List<CleidIAMessage>) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        CleidIAMessageRow(items[index])
    }
}

/**
 * Maps a list index to the key of the item at that index; throws if the index is out of range.
 */
private class CleidIAMessageKeyLookup(
    private val key: (CleidIAMessage) -> Any,
    private val items: List<CleidIAMessage>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}

/**
 * Maps a list index to the content type of the item at that index; the index must be within the
 * list.
 */
private class CleidIAMessageContentTypeLookup(
    private val contentType: (CleidIAMessage) -> Any?,
    private val items: List<CleidIAMessage>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}

/**
 * Always returns null, whatever the item.
 */
private object CleidIAMessageNullContentType : (Any?) -> Nothing? {
    override fun invoke(value: Any?): Nothing? = null
}

/**
 * Same index-to-key mapping as CleidIAMessageKeyLookup, used for the order list.
 */
private class CleidIAOrderKeyLookup(
    private val key: (ServiceOrder) -> Any,
    private val items: List<ServiceOrder>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}

/**
 * Same index-to-content-type mapping as CleidIAMessageContentTypeLookup, for the order list.
 */
private class CleidIAOrderContentTypeLookup(
    private val contentType: (ServiceOrder) -> Any?,
    private val items: List<ServiceOrder>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}

/**
 * Always returns null for any item, like CleidIAMessageNullContentType.
 */
private object CleidIAOrderNullContentType : (Any?) -> Nothing? {
    override fun invoke(value: Any?): Nothing? = null
}

/**
 * Click handler for one catalog entry: stores its display name and closes the picker.
 */
private class ModelPickerSelection(
    private val item: PrinterCatalogItem,
    private val selectedModel: MutableState<String>,
    private val showModelPickerDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // The stored value is brand and model joined by one space, e.g. "Acme X1".
        selectedModel.value = "${item.marca} ${item.modelo}"
        showModelPickerDialog.value = false
    }
}

/**
 * The technician's message is appended first. If sendMessage throws, no reply is appended and
 * isSending stays true; the caller must reset it.
 */
internal suspend fun sendCleidIAMessage(
    service: CleidIAService,
    text: String,
    messages: SnapshotStateList<CleidIAMessage>,
    selectedModel: MutableState<String>,
    isSending: MutableState<Boolean>
) {
    messages.add(CleidIAMessage(text = text, isFromCleidIA = false, collectedModel = selectedModel.value))
    val message = service.sendMessage(text, selectedModel.value, null)
    // The reply is appended before isSending is cleared, so the list updates first.
    messages.add(message)
    isSending.value = false
}
