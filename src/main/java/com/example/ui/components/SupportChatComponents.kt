/*
 * Support chat UI for a service order: message bubbles, a chat section, a panel for orders in
 * support or paused, and a dialog for opening a support request. Both message lists use
 * LazyColumn.items with an item count and small function objects that turn an index into the
 * message's id as key, a null content type and a bubble. Each list composable obtains the API base
 * URL and an authenticated Coil ImageLoader once from EndpointConfig and passes them to every
 * bubble for attachments. The message list is owned by the caller; typed text stays local and
 * leaves only through the send callbacks.
 */
package com.example.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import coil.ImageLoader
import coil.compose.AsyncImage
import com.example.data.auth.GestaoAuthManager
import com.example.data.model.ServiceOrder
import com.example.data.model.SupportCategory
import com.example.data.model.SupportChatMessage
import com.example.data.remote.EndpointConfig
import com.example.ui.theme.Amber
import com.example.ui.theme.Border
import com.example.ui.theme.GrayBg
import com.example.ui.theme.Primary
import com.example.ui.theme.PrimarySoft
import com.example.ui.theme.SurfaceColor
import com.example.ui.theme.TextMuted
import com.example.ui.theme.TextPrimary
import com.example.ui.theme.TextSecondary
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale


// ── Mensagem ────────────────────────────────────────────────────────────────

/**
 * Balão de uma mensagem do chat de suporte: as do técnico à direita, as do backoffice à esquerda
 * com o nome de quem enviou. Um anexo (URL relativa ou absoluta, resolvida contra baseUrl) aparece
 * como imagem carregada pelo imageLoader autenticado.
 */
@Composable
fun SupportChatMessageBubble(item: SupportChatMessage, baseUrl: String, imageLoader: ImageLoader) {
    // The technician flag decides the side, the bubble color, and whether a sender name is shown.
    val doTecnico = item.isFromTechnician
    // The attachment URL is resolved against baseUrl; a null result means no image is shown.
    val anexo = EndpointConfig.resolveAttachmentUrl(baseUrl, item.attachmentUrl)
    // Date(long) treats the timestamp as epoch milliseconds, and the HH:mm text uses the device
    // time zone. The formatter is rebuilt only when the timestamp changes.
    val hora = remember(item.timestamp) { SimpleDateFormat("HH:mm", Locale("pt", "BR")).format(Date(item.timestamp)) }
    // Row alignment, not padding, moves the bubble: End for the technician's messages and Start
    // for the backoffice's.
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
        horizontalArrangement = if (doTecnico) Arrangement.End else Arrangement.Start
    ) {
        // Bubbles are capped at 300.dp wide, and each one gets a test tag with its message id.
        Column(
            modifier = Modifier
                .widthIn(max = 300.dp)
                .background(if (doTecnico) PrimarySoft else GrayBg, RoundedCornerShape(6.dp))
                .padding(horizontal = 12.dp, vertical = 8.dp)
                .testTag("support_chat_message_${item.id}")
        ) {
            if (!doTecnico) {
                // Backoffice messages show the sender's name in bold, or "Backoffice" when the
                // name is null.
                Text(item.senderName ?: "Backoffice", color = Primary, fontSize = 13.sp, fontWeight = FontWeight.Bold)
            }
            // Blank text is skipped, so a message with only an image shows just the image and the
            // time.
            if (item.message.isNotBlank()) {
                Text(item.message, color = TextPrimary, fontSize = 15.sp)
            }
            if (anexo != null) {
                // The image is fitted within 260 by 220 dp and loaded through the given
                // authenticated imageLoader.
                AsyncImage(
                    model = anexo,
                    contentDescription = item.attachmentName ?: "Anexo",
                    imageLoader = imageLoader,
                    contentScale = ContentScale.Fit,
                    modifier = Modifier.padding(top = 4.dp).widthIn(max = 260.dp).heightIn(max = 220.dp)
                )
            }
            // The time is right-aligned inside the bubble whatever side the bubble is on.
            Text(hora, color = TextMuted, fontSize = 11.sp, modifier = Modifier.align(Alignment.End))
        }
    }
}

/** Endereço da API e carregador de imagens autenticado para os anexos do chat. */
@Composable
private fun rememberChatImageLoader(): Pair<String, ImageLoader> {
    val context = LocalContext.current
    // remember has no keys, so the EndpointConfig, URL and loader are built once per call site and
    // kept across recompositions.
    return remember {
        val config = EndpointConfig(context)
        // The loader gets a GestaoAuthManager made from the same context, so attachment requests
        // go out with the app's authentication.
        config.endpointUrl to config.buildAuthenticatedImageLoader(context, GestaoAuthManager(context))
    }
}

/** Campo de digitação com o botão Enviar; textos em branco não são enviados. */
@Composable
private fun SupportChatInput(onSend: (String) -> Unit) {
    // The draft is local to the input, so it is lost when the input leaves composition.
    var texto by remember { mutableStateOf("") }
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        // weight(1f) gives the field all width left after the Send button.
        AmzTextField(
            value = texto,
            onValueChange = { texto = it },
            placeholder = "Digite uma mensagem",
            modifier = Modifier.weight(1f).testTag("support_chat_input")
        )
        // The button is disabled for blank drafts, and the click checks again before sending.
        AmzButton(
            text = "Enviar",
            onClick = {
                if (texto.isNotBlank()) {
                    // The text is trimmed before sending, so "  oi " is sent as "oi".
                    onSend(texto.trim())
                    // The draft is cleared only after onSend returns, whether or not the caller's
                    // send succeeds.
                    texto = ""
                }
            },
            enabled = texto.isNotBlank(),
            testTag = "support_chat_send"
        )
    }
}

// ── Chat de suporte ─────────────────────────────────────────────────────────

/** Chat da OS com o backoffice: a lista de mensagens e o campo de envio. */
@Composable
fun SupportChatSection(
    order: ServiceOrder,
    chatMessages: List<SupportChatMessage>,
    onSendMessage: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // Each chat section builds its own URL and loader through rememberChatImageLoader.
    val (baseUrl, imageLoader) = rememberChatImageLoader()
    // The list state is kept across recompositions so the scroll position survives new messages.
    val listState = rememberLazyListState()
    // Cada mensagem nova rola a lista até o fim.
    LaunchedEffect(chatMessages.size) {
        // The effect is keyed on the list size, so it runs when a message is added or removed but
        // not when existing messages change. It jumps without animation to index size − 1.
        if (chatMessages.isNotEmpty()) listState.scrollToItem(chatMessages.size - 1)
    }
    // The section's test tag includes the order id, so several sections can be told apart in
    // tests.
    Column(modifier = modifier.testTag("support_chat_section_${order.id}"), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // The empty text is shown above the list, and the LazyColumn is still composed even when
        // it has no items.
        if (chatMessages.isEmpty()) {
            Text("Nenhuma mensagem ainda.", color = TextMuted, fontSize = 14.sp)
        }
        // weight(1f, fill = false) lets the list shrink to its content, and heightIn caps it at
        // 420.dp so the input stays visible.
        LazyColumn(state = listState, modifier = Modifier.weight(1f, fill = false).heightIn(max = 420.dp)) {
            // Message ids serve as keys, and LazyColumn rejects duplicate keys, so ids must be
            // unique within chatMessages.
            items(
                chatMessages.size,
                SupportChatItemsKey({ it.id }, chatMessages),
                SupportChatItemsContentType(SupportChatItemsNullContentType, chatMessages),
                supportChatItemsContent(chatMessages, baseUrl, imageLoader)
            )
        }
        // The input sits under the list and sends through onSendMessage.
        SupportChatInput(onSendMessage)
    }
}

/**
 * Painel da OS em suporte ou paralisada: situação do chamado, chat com o backoffice e as ações
 * (continuar o atendimento, paralisar para atender outras OS, cancelar). O X volta (onBack).
 */
@Composable
fun InServiceSupportPanel(
    order: ServiceOrder,
    chatMessages: List<SupportChatMessage>,
    onSend: (String) -> Unit,
    onCancel: () -> Unit,
    onContinue: () -> Unit,
    onSetParalisado: () -> Unit,
    onBack: () -> Unit
) {
    val (baseUrl, imageLoader) = rememberChatImageLoader()
    // Fill and border share the 4.dp shape, and the amber header inside rounds only its top
    // corners to match.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(SurfaceColor, RoundedCornerShape(4.dp))
            .border(1.dp, Border, RoundedCornerShape(4.dp))
            .testTag("in_service_support_panel"),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // There is no end padding here, so the close button sits at the header's right edge.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Amber, RoundedCornerShape(topStart = 4.dp, topEnd = 4.dp))
                .padding(start = 14.dp, top = 6.dp, bottom = 6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(1f)) {
                // The title depends only on order.paralisado.
                Text(
                    if (order.paralisado) "OS paralisada" else "OS em suporte",
                    color = Color.White,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold
                )
                // The branches are tried in order, and the first match wins.
                val detalhe = when {
                    // A paused order shows its reason, or a waiting message when paralisadoMotivo
                    // is null.
                    order.paralisado -> order.paralisadoMotivo ?: "Aguardando liberação do backoffice"
                    // A backoffice takeover is shown only when a senior name is present. With
                    // backofficeAssumiu true, a null seniorNome and a ticket code, the next branch
                    // shows "Chamado" and the code.
                    order.backofficeAssumiu && order.seniorNome != null -> "Atendido por ${order.seniorNome}"
                    // The ticket code is used only when neither the paused nor the takeover branch
                    // applied.
                    order.supportTicketCode != null -> "Chamado ${order.supportTicketCode}"
                    else -> "Aguardando retorno do backoffice"
                }
                Text(detalhe, color = Color.White, fontSize = 14.sp)
            }
            // The X only calls onBack; the order keeps its current state.
            IconButton(onClick = onBack, modifier = Modifier.testTag("support_panel_close")) {
                SupportChatCloseIconWhite()
            }
        }
        Column(modifier = Modifier.padding(horizontal = 14.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Unlike SupportChatSection, the list is left out entirely when empty, and this panel
            // does not scroll to new messages.
            if (chatMessages.isEmpty()) {
                Text("Nenhuma mensagem ainda.", color = TextMuted, fontSize = 14.sp)
            } else {
                // The panel list is capped at 360.dp.
                LazyColumn(modifier = Modifier.fillMaxWidth().heightIn(max = 360.dp)) {
                    // The same index-based key and content-type objects are used here, so message
                    // ids must be unique in this list too.
                    items(
                        chatMessages.size,
                        InServiceItemsKey({ it.id }, chatMessages),
                        InServiceItemsContentType(InServiceItemsNullContentType, chatMessages),
                        inServiceItemsContent(chatMessages, baseUrl, imageLoader)
                    )
                }
            }
            // The input stays available whether the order is paused or in support.
            SupportChatInput(onSend)
        }
        Column(
            modifier = Modifier.padding(start = 14.dp, end = 14.dp, bottom = 14.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Continue is always offered, and "paralisar" only while the order is not already
            // paused.
            AmzButton(
                text = "Continuar atendimento",
                onClick = onContinue,
                modifier = Modifier.fillMaxWidth(),
                testTag = "support_continue_button"
            )
            if (!order.paralisado) {
                AmzButton(
                    text = "Paralisar e atender outras OS",
                    onClick = onSetParalisado,
                    modifier = Modifier.fillMaxWidth(),
                    type = AmzButtonType.Secondary,
                    testTag = "support_paralisar_button"
                )
            }
            // Cancel uses the Text style, so it looks less prominent than the continue action.
            AmzButton(
                text = "Cancelar OS",
                onClick = onCancel,
                modifier = Modifier.fillMaxWidth(),
                type = AmzButtonType.Text,
                testTag = "support_cancel_button"
            )
        }
    }
}

// ── Pedido de suporte ───────────────────────────────────────────────────────

/**
 * Diálogo "Pedir suporte": motivo (SupportCategory), descrição e uma foto anexa opcional, que
 * começa com a foto do atendimento. onSubmit recebe (motivo, descrição, anexo), com "" sem anexo.
 */
@Composable
fun RequestSupportDialog(
    completionPhotoUri: String?,
    onDismiss: () -> Unit,
    onSubmit: (String, String, String) -> Unit
) {
    // No reason is chosen at first, so Send stays disabled until one is picked.
    var motivo by remember { mutableStateOf<String?>(null) }
    var descricao by remember { mutableStateOf("") }
    // The attachment starts from completionPhotoUri. remember has no key, so later changes to that
    // argument while the dialog is open are ignored.
    var anexo by remember { mutableStateOf(completionPhotoUri) }
    Dialog(onDismissRequest = onDismiss) {
        Surface(shape = RoundedCornerShape(6.dp), color = SurfaceColor, modifier = Modifier.testTag("request_support_dialog")) {
            // The content scrolls so the reason list, text field and photo card fit on short
            // screens.
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()).padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        "Pedir suporte",
                        color = TextPrimary,
                        fontSize = 19.sp,
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier.weight(1f)
                    )
                    IconButton(onClick = onDismiss, modifier = Modifier.testTag("request_support_close")) {
                        SupportChatCloseIcon()
                    }
                }
                Text("Motivo", color = TextSecondary, fontSize = 15.sp, fontWeight = FontWeight.Medium)
                // Each category string is the visible label, the stored selection and the test tag
                // suffix. Both the row click and the radio click select it.
                SupportCategory.ALL.forEach { categoria ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { motivo = categoria }
                            .testTag("support_reason_$categoria"),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        RadioButton(
                            selected = motivo == categoria,
                            onClick = { motivo = categoria },
                            colors = RadioButtonDefaults.colors(selectedColor = Primary)
                        )
                        Text(categoria, color = TextPrimary, fontSize = 15.sp)
                    }
                }
                // The multiline field opens with at least four lines for the description.
                AmzTextField(
                    value = descricao,
                    onValueChange = { descricao = it },
                    label = "Descrição",
                    placeholder = "Descreva o problema",
                    multiline = true,
                    modifier = Modifier.testTag("support_description_input")
                )
                // testTag reaches testTagPrefix, so the card's tags become support_photo,
                // support_photo_camera and so on. A capture replaces the attachment, and remove
                // sets it to null.
                PhotoCaptureCard(
                    label = "Foto anexa",
                    localPath = anexo,
                    onCapture = { anexo = it },
                    onRemove = { anexo = null },
                    testTag = "support_photo"
                )
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    // Each button sits in a Box with weight(1f), so Cancel and Send split the row
                    // equally.
                    Box(modifier = Modifier.weight(1f)) {
                        AmzButton(text = "Cancelar", onClick = onDismiss, type = AmzButtonType.Secondary, modifier = Modifier.fillMaxWidth())
                    }
                    Box(modifier = Modifier.weight(1f)) {
                        // onSubmit gets the chosen reason, the trimmed description and "" when
                        // there is no attachment. The dialog does not close itself, so the caller
                        // decides when to dismiss it.
                        AmzButton(
                            text = "Enviar",
                            onClick = { motivo?.let { onSubmit(it, descricao.trim(), anexo ?: "") } },
                            enabled = motivo != null,
                            modifier = Modifier.fillMaxWidth(),
                            testTag = "support_submit_button"
                        )
                    }
                }
            }
        }
    }
}

// ── Listas de mensagens (índice → mensagem) ─────────────────────────────────

// Renders the message at the given index of the in-service support panel list.
fun inServiceItemsContent(
    items: List<SupportChatMessage>,
    baseUrl: String,
    imageLoader: ImageLoader
): @Composable LazyItemScope.(Int) -> Unit = { index ->
            val item = items[index]
            SupportChatMessageBubble(item, baseUrl, imageLoader)
        }

/**
 * Maps a list index to the content type of the message at that index, using the list captured at
 * construction.
 */
class InServiceItemsContentType(
    private val contentType: (SupportChatMessage) -> Any?,
    private val list: List<SupportChatMessage>
) : Function1<Int, Any?> {
        /**
         * The index is looked up in the captured list, so the count passed to items must match
         * that list.
         */
        override fun invoke(index: Int): Any? = contentType(list[index])
    }

/**
 * Maps a list index to the key of the message at that index; here the key is the message id.
 */
class InServiceItemsKey(
    private val key: (SupportChatMessage) -> Any,
    private val list: List<SupportChatMessage>
) : Function1<Int, Any> {
        /**
         * An index outside the captured list throws, so the count and the list must come from the
         * same chatMessages.
         */
        override fun invoke(index: Int): Any = key(list[index])
    }

// Default content type for the in-service message list: none.
object InServiceItemsNullContentType : Function1<SupportChatMessage, Void?> {
        /**
         * Returning null for every message puts all bubbles under one shared content type.
         */
        override fun invoke(message: SupportChatMessage): Void? = null
    }

// Renders the message at the given index of the support chat section list.
fun supportChatItemsContent(
    items: List<SupportChatMessage>,
    baseUrl: String,
    imageLoader: ImageLoader
): @Composable LazyItemScope.(Int) -> Unit = { index ->
            val item = items[index]
            SupportChatMessageBubble(item, baseUrl, imageLoader)
        }

/**
 * Same index-to-content-type mapping as InServiceItemsContentType, used by SupportChatSection.
 */
class SupportChatItemsContentType(
    private val contentType: (SupportChatMessage) -> Any?,
    private val list: List<SupportChatMessage>
) : Function1<Int, Any?> {
        /**
         * The message comes from the list captured at construction, not from any later list.
         */
        override fun invoke(index: Int): Any? = contentType(list[index])
    }

/**
 * Same index-to-key mapping as InServiceItemsKey, used by SupportChatSection's list.
 */
class SupportChatItemsKey(
    private val key: (SupportChatMessage) -> Any,
    private val list: List<SupportChatMessage>
) : Function1<Int, Any> {
        /**
         * Keys come from the captured list, so they follow that list's order and ids.
         */
        override fun invoke(index: Int): Any = key(list[index])
    }

// Default content type for the support chat message list: none.
object SupportChatItemsNullContentType : Function1<SupportChatMessage, Void?> {
        /**
         * As with the in-service list, every message gets the null content type.
         */
        override fun invoke(message: SupportChatMessage): Void? = null
    }

// ── Ícones ──────────────────────────────────────────────────────────────────

@Composable
private fun SupportChatCloseIcon() =
    Icon(Icons.Default.Close, "Fechar", tint = TextPrimary)

/**
 * A white X used on the amber header of the support panel, where the dark close icon would not
 * stand out.
 */
@Composable
private fun SupportChatCloseIconWhite() =
    Icon(Icons.Default.Close, "Fechar", tint = Color.White)
