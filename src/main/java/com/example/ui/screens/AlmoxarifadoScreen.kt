/*
 * Shows a landscape warehouse screen with a queue of cards on the left, split into pending and
 * withdrawn tabs, and the selected card's details on the right. The selection is held as an id and
 * looked up in the current list each time the screen recomposes. Registering a withdrawal replaces
 * the whole screen with a signature form. That form turns hand-drawn strokes into a Base64 PNG and
 * passes it, with the typed name, through the onRegistrar callback; on success it closes the form
 * and clears the selection. The withdrawn tab shows a receipt whose signature image is fetched on
 * demand and decoded back from Base64. Below these are thin MutableState setters and small
 * function classes that supply the lazy list's keys, content types and rows.
 */
package com.example.ui.screens

import android.app.Activity
import android.content.pm.ActivityInfo
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.data.remote.AlmoxCartaoDto
import com.example.ui.components.AmzBanner
import com.example.ui.components.AmzBannerType
import com.example.ui.components.AmzButton
import com.example.ui.components.AmzButtonType
import com.example.ui.components.AmzSegmented
import com.example.ui.theme.Background
import com.example.ui.theme.Border
import com.example.ui.theme.SurfaceColor
import com.example.ui.theme.TextMuted
import com.example.ui.viewmodel.FieldServiceViewModel
import kotlinx.coroutines.delay
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.height
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import com.example.ui.theme.Primary
import com.example.ui.theme.PrimarySoft
import com.example.ui.theme.TextPrimary
import com.example.ui.theme.TextSecondary
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import com.example.ui.components.AmzTag
import com.example.ui.components.AmzTagType
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.IntSize
import com.example.ui.components.AmzTextField
import com.example.ui.theme.Red
import android.graphics.Color
import android.graphics.Paint
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import java.io.ByteArrayOutputStream
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.runtime.DisposableEffectResult

// Tela do almoxarifado:
//  • "A retirar": a lista de cartões pendentes é carregada ao abrir e atualizada periodicamente.
//  • Tocar num cartão o seleciona e mostra o resumo com "Registrar retirada".
//  • "Registrar retirada" abre a captura de assinatura inline.
//  • "Retirados" mostra o comprovante da retirada já registrada.
//  A sincronização periódica só roda enquanto a tela está aberta (cancela ao sair).

@Composable
fun AlmoxarifadoScreen(
    state: FieldServiceViewModel.AlmoxUiState,
    onRefresh: () -> Unit,
    onRegistrar: (cartao: AlmoxCartaoDto, nome: String, png: String, item: String?, onResult: (Boolean, String?) -> Unit) -> Unit,
    onCarregarAssinatura: (id: String, onResult: (png: String?) -> Unit) -> Unit,
    onMessage: (String) -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // The context is read from the composition so the orientation effect can reach the hosting
    // Activity.
    val context = LocalContext.current
    // The `as?` cast gives null when the context is not an Activity instance; the orientation
    // effect then does nothing.
    val activity = remember(context) { context as? Activity }

    // Trava a orientação em paisagem enquanto o almoxarifado estiver aberto e a restaura ao sair.
    DisposableEffect(Unit) {
        // The effect must return a DisposableEffectResult on both branches, so each branch ends in
        // one.
        if (activity != null) {
            // The current orientation is saved before it is overridden, so that leaving the screen
            // restores it rather than a fixed default.
            val antes = activity.requestedOrientation
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            // This object is the effect's result, so its dispose runs when the screen leaves
            // composition and puts the saved orientation back.
            OrientationRestoreEffect(activity, antes)
        } else {
            // With no Activity nothing was changed, so there is nothing to restore on dispose.
            onDispose { }
        }
    }
    // Sincronização periódica: pull já na abertura e a cada 30s. Cancela ao sair da tela.
    LaunchedEffect(Unit) {
        // The loop has no exit of its own. It ends only when the LaunchedEffect coroutine is
        // cancelled on leaving composition, and delay is the suspension point where that
        // cancellation lands.
        while (true) {
            // The refresh runs before the first delay, so data is requested as soon as the screen
            // opens instead of 30 seconds later.
            onRefresh()
            delay(30_000)
        }
    }

    // The MutableState object itself is kept, not just the delegated var, because
    // AlmoxarifadoItemContent receives it and reads the tab directly.
    val abaState = remember { mutableStateOf(0) }
    var aba by abaState // 0 = A retirar, 1 = Retirados
    // The selection is stored as an id rather than a DTO, so it still matches after a refresh
    // replaces the list with new objects that carry the same ids.
    val selecionadoIdState = remember { mutableStateOf<String?>(null) }
    var selecionadoId by selecionadoIdState
    // A non-null value switches the whole screen to the signature form for that card.
    var assinando by remember { mutableStateOf<AlmoxCartaoDto?>(null) }

    // The lists come from the view model's state, so each refresh can change what is shown here
    // without any local copy.
    val lista = if (aba == 0) state.aRetirar else state.retirados
    // If the selected id is null or missing from the current list, the first card is used instead.
    // For example, with list [A, B] and a selected id "C" that was dropped by a refresh, A is both
    // shown in detail and highlighted. The result is null only when the list is empty.
    val atual = lista.firstOrNull { it.id == selecionadoId } ?: lista.firstOrNull()

    // Captura de assinatura inline.
    val emAssinatura = assinando
    // While a card is being signed, the queue and the detail pane are not composed at all.
    if (emAssinatura != null) {
        AssinarRetirada(
            dto = emAssinatura,
            onVoltar = { assinando = null },
            onConfirmar = { nome, png, tipoSaida, onRes ->
                onRegistrar(emAssinatura, nome, png, tipoSaida.ifEmpty { null }) { ok, msg ->
                    onRes(ok, msg)
                    // On failure the form stays open, and onRes lets it show the message and
                    // re-enable its button.
                    if (ok) {
                        // Clearing assinando returns to the two-pane layout. Clearing the selected
                        // id makes the detail fall back to the first remaining card.
                        assinando = null
                        selecionadoId = null
                        onMessage("Retirada registrada — esgotou · cilindro atualizando.")
                    }
                }
            },
            modifier = modifier,
        )
        // The early return keeps the two-pane layout from also being composed under the signature
        // form.
        return
    }

    Row(
        modifier = modifier
            .fillMaxSize()
            .background(Background),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // ── Fila à esquerda ───────────────────────────────────────────────
        Column(
            modifier = Modifier
                .width(340.dp)
                .fillMaxHeight()
                .background(SurfaceColor),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The padded Box only insets the tab selector from the pane edges.
            Box(
                modifier = Modifier
                    .padding(start = 16.dp, top = 14.dp, end = 16.dp, bottom = 12.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                // Both counts are shown whatever tab is active. Switching tabs clears the
                // selection, so the new tab opens on its first card.
                AmzSegmented(
                    options = listOf("A retirar  ${state.aRetirar.size}", "Retirados  ${state.retirados.size}"),
                    selectedIndex = aba,
                    onSelect = { aba = it; selecionadoId = null },
                    modifier = Modifier.fillMaxWidth(),
                )
            }
            // The divider separates the tab selector from the queue below it.
            HorizontalDivider(thickness = 1.dp, color = Border)

            // Any error from the state is shown above the queue, even when cards are listed, so a
            // failed refresh does not hide the data already loaded.
            if (state.erro != null) {
                Box(modifier = Modifier.padding(12.dp), contentAlignment = Alignment.TopStart) {
                    AmzBanner(state.erro, type = AmzBannerType.Amber)
                }
            }

            // An empty list shows a centred message instead of an empty LazyColumn.
            if (lista.isEmpty()) {
                Box(modifier = Modifier.fillMaxSize().padding(24.dp), contentAlignment = Alignment.Center) {
                    // carregadoUmaVez tells a first load still in progress apart from a load that
                    // returned nothing, so "Carregando…" is not shown again on later empty
                    // refreshes.
                    val texto = when {
                        !state.carregadoUmaVez -> "Carregando…"
                        aba == 0 -> "Nada para retirar"
                        else -> "Nenhuma retirada hoje"
                    }
                    Text(texto, color = TextMuted, fontSize = 17.sp)
                }
            } else {
                // The queue scrolls on its own inside the fixed-width left column.
                LazyColumn(modifier = Modifier.fillMaxSize()) {
                    // Rows are keyed by card id, and LazyColumn requires keys to be unique, so
                    // duplicate ids in one list would fail at runtime. The content-type provider
                    // returns null for every row.
                    items(
                        count = lista.size,
                        key = AlmoxarifadoKeyByIndex({ it.id }, lista),
                        contentType = AlmoxarifadoContentTypeByIndex(AlmoxarifadoNullContentType, lista),
                        itemContent = { index -> AlmoxarifadoItemContent(lista, atual, abaState, selecionadoIdState).invoke(this, index) },
                    )
                }
            }
        }
        // This one-pixel-wide strip draws the border between the queue and the detail pane.
        Box(modifier = Modifier.width(1.dp).fillMaxHeight().background(Border))

        // ── Detalhe à direita ─────────────────────────────────────────────
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .padding(horizontal = 24.dp, vertical = 20.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // A local copy is taken so the null check smart-casts within this block.
            val a = atual
            if (a == null) {
                // With nothing to show, a weighted Spacer keeps the column's layout without any
                // content.
                Spacer(modifier = Modifier.weight(1f))
            } else {
                // The header shows the "Retirado" tag only on the withdrawn tab.
                Cabecalho(dto = a, retirado = aba == 1)
                // Only pending cards can be registered; withdrawn cards show their receipt
                // instead.
                if (aba == 0) {
                    // O cartão selecionado mostra o resumo; "Registrar retirada" abre a assinatura.
                    ListaItens(dto = a)
                    // The weighted Spacer pushes the button to the bottom of the pane whatever the
                    // item count.
                    Spacer(modifier = Modifier.weight(1f))
                    // The click only records the card; the next recomposition takes the
                    // early-return branch above and shows the signature form.
                    AmzButton(
                        text = "Registrar retirada",
                        onClick = { assinando = a },
                        modifier = Modifier.fillMaxWidth(),
                        type = AmzButtonType.Primary,
                        large = true,
                        testTag = "almox_registrar_retirada",
                    )
                } else {
                    // The receipt loads the stored signature through onCarregarAssinatura.
                    Comprovante(dto = a, onCarregarAssinatura = onCarregarAssinatura)
                }
            }
        }
    }
}

/**
 * Thin accessors and setters that read or write a MutableState's value, so callers can pass state
 * holders around instead of delegated vars.
 */
private fun selectedIndexOf(state: MutableState<Int>): Int = state.value

/**
 * Writing the value triggers recomposition of every reader of this state.
 */
private fun setSelectedIndex(state: MutableState<Int>, value: Int) {
    state.value = value
}

/**
 * This returns whatever the state holds, including null.
 */
private fun textOf(state: MutableState<String?>): String? = state.value

/**
 * This returns the card the state holds, or null when none is selected.
 */
private fun selectedCard(state: MutableState<AlmoxCartaoDto?>): AlmoxCartaoDto? = state.value

// Registers the withdrawal and, on success, clears the current selection and notifies the user.
private fun submitRetirada(
    registrarRetirada: (AlmoxCartaoDto, String, String, String?, (Boolean, String?) -> Unit) -> Unit,
    card: AlmoxCartaoDto,
    toast: (String) -> Unit,
    selectedCard: MutableState<AlmoxCartaoDto?>,
    podio: MutableState<String?>,
    operator: String,
    png: String,
    formaDevolucao: String?,
    onDone: (Boolean, String?) -> Unit,
) {
    // onDone runs first, so the caller sees the result before anything is reset. Only on success
    // are the selected card and the podio text cleared and the toast shown; on failure all state
    // is left as it was.
    registrarRetirada(card, operator, png, formaDevolucao) { ok, errMsg ->
        onDone(ok, errMsg)
        if (ok) {
            setSelected(selectedCard, null)
            setText(podio, null)
            toast("Retirada registrada")
        }
    }
}

/**
 * This stores the chosen index and also clears the podio text, so that text does not carry over to
 * another selection.
 */
private fun onIndexSelected(
    index: Int,
    selectedIndex: MutableState<Int>,
    podio: MutableState<String?>,
) {
    // The index is written before the text is cleared; both are plain state writes.
    setSelectedIndex(selectedIndex, index)
    setText(podio, null)
}

/**
 * This emits one row per card, keyed by card id. A row is highlighted by comparing ids, so a
 * different object with the same id still highlights. A click stores the card itself and clears
 * the podio text.
 */
private fun LazyListScope.cardItems(
    cards: List<AlmoxCartaoDto>,
    selected: AlmoxCartaoDto?,
    selectedState: MutableState<AlmoxCartaoDto?>,
    podio: MutableState<String?>,
) {
    // cardKey supplies the row keys, so card ids must be unique within cards.
    items(cards, key = ::cardKey) { c ->
        LinhaFila(
            dto = c,
            hora = hora(c.desde),
            destacado = selected?.id == c.id,
            onClick = {
                setSelected(selectedState, c)
                setText(podio, null)
            },
        )
    }
}

/**
 * This is the same as setting the selected card to null.
 */
private fun clearSelected(selected: MutableState<AlmoxCartaoDto?>) {
    setSelected(selected, null)
}

/**
 * The card's id is used as the lazy-list key.
 */
private fun cardKey(card: AlmoxCartaoDto): Any = card.id

/**
 * This stores the whole card object, unlike the main screen, which stores only its id.
 */
private fun selectCard(
    card: AlmoxCartaoDto,
    selected: MutableState<AlmoxCartaoDto?>,
) {
    setSelected(selected, card)
}

/**
 * An NF number wins when it is present and not blank; otherwise the title is based on the OS
 * number. For example, nf "123" gives "NF 123", while a blank nf with a null os_number gives "FE ·
 * OS —".
 */
private fun titulo(c: AlmoxCartaoDto): String =
    if (!c.nf.isNullOrBlank()) "NF ${c.nf}" else "FE · OS ${c.os_number ?: "—"}"

/**
 * A missing quantity counts as 1.
 */
private fun qtdTexto(q: Double?): String {
    val v = q ?: 1.0
    // Whole numbers lose their decimals and fractions use a comma. For example, 2.0 gives "2", 1.5
    // gives "1,5" and null gives "1".
    return if (v % 1.0 == 0.0) v.toLong().toString() else v.toString().replace('.', ',')
}

private fun totalItens(c: AlmoxCartaoDto): String {
    // Each item without a quantity adds 1 to the total, matching qtdTexto's default.
    val total = c.itens.sumOf { it.qtd ?: 1.0 }
    val txt = qtdTexto(total)
    // The singular is used only for an exact total of 1.0. An empty item list gives "0 itens" and
    // 0.5 gives "0,5 itens".
    return if (total == 1.0) "$txt item" else "$txt itens"
}

/**
 * This returns null for null, blank or unparseable input instead of throwing, and callers show
 * nothing in that case.
 */
private fun parseIso(s: String?): Date? {
    if (s.isNullOrBlank()) return null
    // A trailing "Z" is rewritten as a numeric UTC offset, so both patterns see the same offset
    // form. A longer fraction (microseconds) is cut to its milliseconds, which SSS reads.
    val t = s.replace("Z", "+00:00").replace(Regex("(\\.\\d{3})\\d+"), "$1")
    // The pattern with milliseconds is tried first and then the one without, so timestamps with
    // and without a fraction both parse. A new SimpleDateFormat is made for each attempt, so no
    // formatter instance is shared.
    for (pat in listOf("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX")) {
        try {
            // XXX reads offsets written as "+00:00", which is why a trailing Z is rewritten first.
            // A fraction such as ".123456" arrives here as ".123".
            return SimpleDateFormat(pat, Locale.US).parse(t)
        } catch (_: Exception) { /* tenta o próximo formato */ }
    }
    // Reached only when both patterns fail.
    return null
}

/**
 * When the timestamp cannot be parsed the row gets an empty string, so no time is shown.
 */
private fun hora(s: String?): String = parseIso(s)
    ?.let { SimpleDateFormat("HH:mm", Locale("pt", "BR")).format(it) } ?: ""

/**
 * One queue row for a card: highlighting changes the Background and the side stripe, and every row
 * ends with its own divider. The test tag carries the card id, so ids must be unique in a list for
 * tests to find a single row.
 */
@Composable
private fun LinhaFila(
    dto: AlmoxCartaoDto, hora: String,
    destacado: Boolean, onClick: () -> Unit
) {
    // The whole row, stripe included, is the click target.
    Row(
        modifier = Modifier.fillMaxWidth()
            .background(if (destacado) PrimarySoft else SurfaceColor)
            .clickable { onClick() }
            .testTag("almox_linha_${dto.id}"),
    ) {
        // Faixa lateral que marca a linha destacada.
        Box(modifier = Modifier.width(5.dp).height(78.dp)
            .background(if (destacado) Primary else SurfaceColor))

        // The weighted column takes all width left after the 5 dp stripe.
        Column(modifier = Modifier.weight(1f).padding(start = 14.dp, top = 14.dp, end = 16.dp, bottom = 14.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The title's weight pushes the time to the right edge of the row.
                Text(
                    text = titulo(dto), modifier = Modifier.weight(1f),
                    color = TextPrimary, fontSize = 19.sp, fontWeight = FontWeight.Bold,
                )
                Text(hora, color = TextSecondary, fontSize = 16.sp)
            }
            Spacer(modifier = Modifier.height(4.dp))
            // The customer name is kept to one line so every row keeps the same height; a missing
            // name shows a dash.
            Text(
                text = dto.cliente_nome ?: "—", color = TextSecondary, fontSize = 16.sp,
                maxLines = 1, overflow = TextOverflow.Ellipsis,
            )
        }
    }
    // The divider is emitted after the Row, not inside it, so it spans the full row width below
    // the stripe.
    HorizontalDivider(thickness = 1.dp, color = Border)
}

/**
 * Shows the card title and customer name. The green "Retirado" tag appears only when retirado is
 * true, which the caller passes for the withdrawn tab.
 */
@Composable
private fun Cabecalho(dto: AlmoxCartaoDto, retirado: Boolean) {
    // The tight 2 dp spacing keeps the customer line close under the title.
    Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // This uses the same titulo rule as the queue rows, so the header matches the
            // highlighted row.
            Text(
                titulo(dto),
                color = TextPrimary,
                fontSize = 26.sp,
                fontWeight = FontWeight.Bold
            )
            // The tag appears only when retirado is true.
            if (retirado) {
                AmzTag("Retirado", type = AmzTagType.Green)
            }
        }
        // The customer name is limited to one line with an ellipsis.
        Text(
            dto.cliente_nome ?: "—",
            color = TextSecondary,
            fontSize = 18.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}

/**
 * Lists each item's quantity and description inside a bordered card, or a placeholder when the
 * card has no items.
 */
@Composable
private fun ListaItens(dto: AlmoxCartaoDto) {
    // The rounded border wraps every item row and closes off the last one.
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(4.dp),
        color = SurfaceColor,
        border = BorderStroke(1.dp, Border)
    ) {
        // Rows and dividers are stacked with no spacing, so the dividers are the only separators.
        Column {
            // Items are shown in list order.
            dto.itens.forEachIndexed { i, it ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(56.dp)
                        .padding(horizontal = 18.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    // A fixed 44 dp quantity column keeps the descriptions aligned whatever the
                    // quantity text length.
                    Text(
                        "${qtdTexto(it.qtd)}×",
                        color = TextPrimary,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier.width(44.dp)
                    )
                    // The description falls back to the item code and then to a dash.
                    Text(
                        it.descricao ?: it.code ?: "—",
                        color = TextPrimary,
                        fontSize = 18.sp,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
                // Only rows before the last get a divider, so n items get n-1 separators and the
                // card's Border closes off the last row (3 items: 2 dividers).
                if (i < dto.itens.lastIndex) {
                    // The divider is drawn only between rows.
                    HorizontalDivider(thickness = 1.dp, color = Border)
                }
            }
            // Nothing is drawn by the loop for an empty list, so this text fills the card instead.
            if (dto.itens.isEmpty()) {
                Text(
                    "Sem itens informados",
                    color = TextMuted,
                    fontSize = 17.sp,
                    modifier = Modifier.padding(18.dp)
                )
            }
        }
    }
}

// Receipt showing a withdrawal's name, date, item summary and signature image.
@Composable
private fun Comprovante(
    dto: AlmoxCartaoDto,
    onCarregarAssinatura: (retiradaId: String, onResult: (String?) -> Unit) -> Unit,
) {
    // With no withdrawal record, the name shows a dash, the date is empty and no signature is
    // requested.
    val r = dto.retirada
    // parseIso gives null for a missing or malformed timestamp.
    val ts = parseIso(r?.retirado_at)
    // The date is an empty string when the timestamp is missing or cannot be parsed.
    val dataFmt = ts?.let { SimpleDateFormat("dd/MM/yyyy 'às' HH:mm", Locale("pt", "BR")).format(it) }.orEmpty()
    // The same total text is used in the signature form's summary.
    val total = totalItens(dto)

    // Cabeçalho do recibo
    Column(
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The withdrawer's name, or a dash when there is none.
        Text(
            text = r?.nome ?: "—",
            color = TextPrimary,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
        )
        // Blank parts are dropped, so a missing date gives just "3 itens" instead of " · 3 itens".
        Text(
            text = listOf(dataFmt, total).filter { it.isNotBlank() }.joinToString(" · "),
            color = TextSecondary,
            fontSize = 17.sp,
        )
    }

    // Assinatura (carregada sob demanda)
    val assinaturaImg = remember(r?.id) { mutableStateOf<ImageBitmap?>(null) }
    // Keyed by the withdrawal id, like the remembered bitmap above, so a different receipt clears
    // the old image and requests its own. A null id makes no request and the box stays empty. The
    // callback may fire at any later time; it just writes the decoded image into state.
    LaunchedEffect(r?.id) {
        // The request is made only when the withdrawal has an id.
        r?.id?.let { id ->
            onCarregarAssinatura(id) { data ->
                assinaturaImg.value = decodificarPng(data)
            }
        }
    }
    // The box takes the remaining height and stays empty until the image decodes, so a failed or
    // missing signature leaves a blank bordered area.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(SurfaceColor, RoundedCornerShape(4.dp))
            .border(1.dp, Border, RoundedCornerShape(4.dp))
            .padding(16.dp),
        contentAlignment = Alignment.Center,
    ) {
        // The image is composed only once the bitmap is set.
        assinaturaImg.value?.let { img ->
            val desc = "Assinatura de ${r?.nome ?: ""}"
            // The image is scaled to fit the box, keeping its proportions.
            Image(
                bitmap = img,
                contentDescription = desc,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit,
            )
        }
    }
}

/**
 * Decodes a Base64 PNG into an ImageBitmap, or returns null for null, blank or undecodable data.
 */
private fun decodificarPng(dataUrl: String?): ImageBitmap? {
    // Null or blank input returns null without attempting a decode.
    if (dataUrl.isNullOrBlank()) return null
    // Any exception during decoding gives null instead of crashing the receipt.
    return try {
        // Both a data URL and bare Base64 are accepted: when "base64," is absent, substringAfter
        // returns the whole string. This matches assinaturaPng, which produces bare Base64.
        val base64 = dataUrl.substringAfter("base64,", dataUrl)
        // Base64.decode throws IllegalArgumentException on malformed input, which the catch below
        // turns into null.
        val bytes = Base64.decode(base64, Base64.DEFAULT)
        // BitmapFactory returns null for bytes that are not an image, which gives a null result
        // without throwing.
        val bmp: Bitmap? = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        // The Android Bitmap is wrapped for Compose without copying through a stream.
        bmp?.asImageBitmap()
    } catch (_: Exception) {
        // A decode failure leaves the receipt's signature box empty.
        null
    }
}

// ── Etapa 2 — Assinatura ────────────────────────────────────────────

@Composable
private fun AssinarRetirada(
    dto: AlmoxCartaoDto,
    onVoltar: () -> Unit,
    onConfirmar: (nomeRetirador: String, assinatura: String, tipoSaida: String, callback: (Boolean, String?) -> Unit) -> Unit,
    modifier: Modifier = Modifier
) {
    // Only an exact, lowercase "fe" type asks for the output kind.
    val isFe = dto.tipo == "fe"
    // The form state is keyed by card id, so opening a different card starts with a blank form.
    var nome by remember(dto.id) { mutableStateOf("") }
    // -1 means no output type has been chosen yet.
    var tab by remember(dto.id) { mutableStateOf(-1) } // -1 ainda não escolhido
    // Holds the message shown in red above the button; most edits set it back to null.
    var erro by remember(dto.id) { mutableStateOf<String?>(null) }
    // While true, the back link, the clear link, drawing and the button are all disabled.
    var enviando by remember(dto.id) { mutableStateOf(false) }
    // Assinatura: traços desenhados à mão.
    val tracos = remember(dto.id) { mutableStateListOf<Traco>() }
    // The points inside a Traco sit in a plain MutableList, which Compose does not observe.
    // Bumping this counter after each added point, and reading it in onDraw, is what makes the
    // canvas redraw while a stroke grows.
    var versao by remember { mutableStateOf(0) } // força recomposição ao mudar o traço
    // The drawing box's pixel size, recorded by onSizeChanged. Until it is measured it stays zero,
    // and assinaturaPng then returns null.
    var assinaturaSize by remember { mutableStateOf(IntSize.Zero) }

    // Remembered without a key, so the date and time shown are fixed when the form first composes.
    val dataStr = remember { SimpleDateFormat("dd/MM/yyyy \u00b7 HH:mm", Locale("pt", "BR")).format(Date()) }
    // Confirm is enabled only when not sending, the trimmed name has at least 3 characters, at
    // least one stroke exists, and for FE a kind has been picked. For example, "Al " trims to
    // "Al", which is 2 characters, so the button stays disabled.
    val podeConfirmar = !enviando && nome.trim().length >= 3 && tracos.isNotEmpty() && (!isFe || tab >= 0)

    // The form fills the screen in place of the two-pane layout.
    Column(modifier = modifier.fillMaxSize().background(Background)) {
        // Topbar fina
        Row(
            modifier = Modifier.fillMaxWidth().height(56.dp).background(SurfaceColor)
                .padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(14.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Going back is blocked while a submission is in flight, so the result cannot arrive
            // for a form that is already closed.
            Text(
                "‹  Voltar",
                color = Primary,
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium,
                modifier = Modifier
                    .clickable(enabled = !enviando) { onVoltar() }
                    .testTag("almox_voltar")
            )
            // This thin vertical bar separates the back link from the title.
            Box(Modifier.width(1.dp).height(22.dp).background(Border))
            // The title uses the same titulo rule as the queue, followed by the customer name.
            Text(
                "${titulo(dto)} · ${dto.cliente_nome ?: ""}",
                color = TextPrimary, fontSize = 19.sp, fontWeight = FontWeight.Bold,
                maxLines = 1, overflow = TextOverflow.Ellipsis
            )
        }
        // The divider separates the top bar from the form below.
        HorizontalDivider(thickness = 1.dp, color = Border)

        Row(
            modifier = Modifier.fillMaxSize().padding(horizontal = 24.dp, vertical = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(20.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Formulário esquerda (largura fixa)
            Column(
                modifier = Modifier.width(320.dp).fillMaxHeight(),
                verticalArrangement = Arrangement.spacedBy(18.dp)
            ) {
                // Only FE cards ask whether a part or a machine left.
                if (isFe) {
                    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        Text("O que saiu", color = TextSecondary, fontSize = 16.sp, fontWeight = FontWeight.Medium)
                        // Picking a kind also clears any shown error.
                        AmzSegmented(
                            options = listOf("Peça", "Máquina"),
                            selectedIndex = tab,
                            onSelect = { tab = it; erro = null },
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                }

                // Each keystroke stores the text and clears the error; trimming happens only at
                // submit.
                AmzTextField(
                    value = nome,
                    onValueChange = { nome = it; erro = null },
                    label = "Nome de quem retira",
                    placeholder = "Nome completo",
                    keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Words),
                    modifier = Modifier.fillMaxWidth().testTag("almox_nome")
                )

                // The item total and the date are shown for reference only and are not sent with
                // the registration.
                Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    Text(totalItens(dto), color = TextPrimary, fontSize = 18.sp, fontWeight = FontWeight.Medium)
                    Text(dataStr, color = TextSecondary, fontSize = 18.sp)
                }

                // The error text is shown only while erro is set.
                if (erro != null) {
                    Text(erro ?: "", color = Red, fontSize = 15.sp, fontWeight = FontWeight.Medium)
                }

                // The weighted Spacer pins the button to the bottom of the form column.
                Spacer(Modifier.weight(1f))

                // Tab 1 maps to "maquina" and anything else to "peca" (the button is disabled
                // until the tab is at least 0). Non-FE cards send an empty string, which the
                // screen turns into null.
                AmzButton(
                    text = if (enviando) "Enviando…" else "Confirmar retirada",
                    onClick = {
                        val seg = if (isFe) (if (tab == 1) "maquina" else "peca") else ""
                        val assinaturaPng = assinaturaPng(tracos, assinaturaSize)
                        if (assinaturaPng == null) {
                            // The PNG is null when there are no strokes or the box has not been
                            // measured yet.
                            erro = "Assine no quadro ao lado."
                            // This leaves only the button's click lambda; enviando is never set on
                            // this path.
                            return@AmzButton
                        }
                        erro = null
                        enviando = true
                        onConfirmar(nome.trim(), assinaturaPng, seg) { ok, msg ->
                            enviando = false
                            // On success the caller closes the form, so only failures need
                            // handling here. A null message gets a fixed fallback.
                            if (!ok) erro = msg ?: "Erro ao confirmar retirada."
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    type = AmzButtonType.Primary,
                    enabled = podeConfirmar,
                    large = true,
                    testTag = "almox_confirmar"
                )
            }

            // Assinatura direita (preenche restante da tela)
            Column(
                modifier = Modifier.weight(1f).fillMaxHeight(),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The label takes the spare width so "Limpar" sits at the right edge.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        "Assinatura",
                        color = TextSecondary, fontSize = 16.sp, fontWeight = FontWeight.Medium,
                        modifier = Modifier.weight(1f)
                    )
                    // "Limpar" wipes every stroke at once; it is disabled while sending.
                    Text(
                        "Limpar",
                        color = Primary, fontSize = 17.sp, fontWeight = FontWeight.Medium,
                        modifier = Modifier
                            .clickable(enabled = !enviando) {
                                // Clearing the snapshot list already triggers a redraw; versao
                                // goes back to its starting value.
                                tracos.clear(); versao = 0
                            }
                            .padding(4.dp)
                    )
                }
                // The measured size of this box is what assinaturaPng scales from. Because the
                // Canvas fills the box, pointer positions and this size share the same pixel
                // coordinates.
                Box(
                    modifier = Modifier.fillMaxSize()
                        .background(SurfaceColor, RoundedCornerShape(4.dp))
                        .onSizeChanged { assinaturaSize = it }
                        .testTag("almox_assinatura")
                ) {
                    Canvas(
                        modifier = Modifier.fillMaxSize().pointerInput(dto.id) {
                            // Each drag begins a new stroke and later movement extends the last
                            // one. While sending, touches are still consumed but add nothing.
                            detectDragGestures(
                                onDragStart = { p ->
                                    if (!enviando) {
                                        // A new stroke starts with the touch-down point, so a tap
                                        // alone still leaves a one-point stroke.
                                        tracos.add(Traco(mutableListOf(p)))
                                        // Starting a stroke also clears the "sign here" error.
                                        versao++
                                        erro = null
                                    }
                                },
                                onDrag = { change, _ ->
                                    change.consume()
                                    if (!enviando) {
                                        // Adding a point to the plain list is not observed by
                                        // Compose on its own, hence the versao bump on the next
                                        // line.
                                        tracos.lastOrNull()?.pontos?.add(change.position)
                                        // This is the write that the onDraw read of versao picks
                                        // up.
                                        versao++
                                    }
                                }
                            )
                        },
                        onDraw = {
                            @Suppress("UNUSED_EXPRESSION")
                            versao // observa leitura de estado para redesenhar
                            tracos.forEach { traco ->
                                if (traco.pontos.size >= 2) {
                                    // On screen only strokes with two or more points are drawn,
                                    // but one-point strokes still appear in the exported PNG.
                                    val path = Path().apply {
                                        // The path starts at the stroke's first point.
                                        moveTo(traco.pontos[0].x, traco.pontos[0].y)
                                        // Each later point extends the path with a straight
                                        // segment.
                                        for (i in 1 until traco.pontos.size) {
                                            // Consecutive points are joined in the order they were
                                            // captured.
                                            lineTo(traco.pontos[i].x, traco.pontos[i].y)
                                        }
                                    }
                                    // The width is 3 px in canvas pixels, not dp. Round caps and
                                    // joins smooth the segment joints.
                                    drawPath(
                                        path = path,
                                        color = TextPrimary,
                                        style = Stroke(
                                            width = 3f,
                                            cap = StrokeCap.Round,
                                            join = StrokeJoin.Round
                                        )
                                    )
                                }
                            }
                        }
                    )
                }
            }
        }
    }
}

/**
 * Runs the given lambda immediately on the caller's thread.
 */
fun invokeAction(function: () -> Unit) {
    // Called with no arguments.
    function()
}

/**
 * Stores the chosen index and clears any error, like the kind selector in the form.
 */
fun resetSelection(selection: MutableState<Int>, error: MutableState<String?>, i: Int) {
    // Writes the chosen index directly to the state.
    selection.value = i
    // Any error is cleared along with the selection.
    setErrorText(error, null)
}

/**
 * Stores the name text and clears any error, like the name field's change handler.
 */
fun updateSignerName(name: MutableState<String>, error: MutableState<String?>, text: String) {
    // The name is stored untrimmed; trimming happens only at submit.
    setSignerName(name, text)
    // The error is cleared after the name is stored.
    setErrorText(error, null)
}

/**
 * Follows the same flow as the form's confirm button, but sends null rather than an empty string
 * as the output kind for non-FE cards.
 */
private fun submitSignature(
    strokes: SnapshotStateList<Traco>,
    onSubmit: (String, String?, String?, (Boolean, String?) -> Unit) -> Unit,
    isFe: Boolean,
    canvasSize: MutableState<IntSize>,
    error: MutableState<String?>,
    submitting: MutableState<Boolean>,
    nameState: MutableState<String>,
    selection: MutableState<Int>
) {
    // The size is read from state, so it must have been recorded by a size callback first.
    val png = assinaturaPng(strokes, canvasSize.value)
    // Without strokes or a measured size the user is asked to sign and nothing is sent.
    if (png == null) {
        // The message set here is the same one the form's button uses.
        setErrorText(error, "Assine no quadro ao lado.")
        // The submitting flag is not touched on this path.
        return
    }
    // The flag is set before onSubmit, because the callback may run synchronously and
    // onSubmitResult must be the one to clear it.
    submitting.value = true
    // Any earlier error is cleared before sending.
    setErrorText(error, null)
    // The name is trimmed here, just before sending.
    onSubmit(
        nameState.value.trim(),
        png,
        if (isFe) (if (selection.value == 1) "maquina" else "peca") else null
    ) { ok, msg ->
        onSubmitResult(submitting, error, ok, msg)
    }
}

/**
 * Ends a submission: clears the sending flag and, on failure, shows the message or a fixed
 * fallback.
 */
fun onSubmitResult(
    submitting: MutableState<Boolean>,
    error: MutableState<String?>,
    success: Boolean,
    message: String?
) {
    // The flag is cleared on success as well as on failure.
    submitting.value = false
    // On success no error is set; any earlier error stays cleared.
    if (!success) setErrorText(error, message ?: "Não foi possível registrar a retirada.")
}

/**
 * Removes all strokes and bumps the refresh counter, so a draw that reads it runs again.
 */
private fun clearStrokes(strokes: SnapshotStateList<Traco>, refresh: MutableState<Int>) {
    // Clearing the list removes every stroke at once.
    strokes.clear()
    // The counter is only bumped, never reset, so every call is a change that readers observe.
    refresh.value = refresh.value + 1
}

/**
 * Stores the measured drawing size for later rasterizing.
 */
fun updateCanvasSize(canvasSize: MutableState<IntSize>, size: IntSize) {
    // The size is stored as given.
    canvasSize.value = size
}

/**
 * Draws a dashed frame, a baseline, and each stroke as separate line segments onto the given
 * scope.
 */
private fun drawSignature(strokes: SnapshotStateList<Traco>, refresh: MutableState<Int>, drawScope: DrawScope) {
    // Tornar o desenho dependente do refresh garante que ressurja a cada alteracao.
    if (refresh.value < 0) return

    // Moldura do quadro.
    drawScope.drawRoundRect(
        color = TextMuted,
        style = Stroke(
            width = with(drawScope) { 1.5f.dp.toPx() },
            pathEffect = PathEffect.dashPathEffect(floatArrayOf(16f, 10f), 0f)
        )
    )
    // Linha de base do quadro.
    val baseY = drawScope.size.height - with(drawScope) { 44f.dp.toPx() }
    // The baseline sits 44 dp above the bottom and is inset 24 dp from each side.
    drawScope.drawLine(
        color = Border,
        start = Offset(with(drawScope) { 24f.dp.toPx() }, baseY),
        end = Offset(drawScope.size.width - with(drawScope) { 24f.dp.toPx() }, baseY),
        strokeWidth = with(drawScope) { 1f.dp.toPx() }
    )
    // Strokes are drawn in the order they were captured.
    for (traco in strokes) {
        // A stroke with fewer than two points has no segment here, so it is not drawn.
        for (i in 1 until traco.pontos.size) {
            // Each segment runs from the previous point to the current one.
            val a = traco.pontos[i - 1]
            // The current point ends this segment and starts the next.
            val b = traco.pontos[i]
            // Round caps hide the gaps where separate segments meet.
            drawScope.drawLine(
                color = TextPrimary,
                start = a,
                end = b,
                strokeWidth = with(drawScope) { 3f.dp.toPx() },
                cap = StrokeCap.Round
            )
        }
    }
}

/** Rasteriza os tracos num PNG de fundo branco em Base64; null se nao houver tracos ou quadro medido. */
private fun assinaturaPng(tracos: List<Traco>, tamanho: IntSize): String? {
    // No strokes, or a box with no measured size, gives null, which both submit paths treat as
    // "not signed".
    if (tracos.isEmpty() || tamanho.width <= 0 || tamanho.height <= 0) return null
    // Limita a largura do bitmap a 800 px, mantendo a proporcao.
    val maxDim = 800f
    // Scale only ever shrinks, never enlarges. For example, a box 1200×600 gives 800/1200 ≈ 0.667
    // and a bitmap 800×400, while a box 500 px wide keeps a scale of 1.
    val escala = minOf(1f, maxDim / tamanho.width)
    // coerceAtLeast(1) keeps createBitmap from receiving zero.
    val w = (tamanho.width * escala).toInt().coerceAtLeast(1)
    // For example, a box 4000×2 scales by 0.2 to a height of 0.4, which truncates to 0 and is
    // raised to 1.
    val h = (tamanho.height * escala).toInt().coerceAtLeast(1)

    // ARGB_8888 keeps full color and alpha for the drawn strokes.
    val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
    // The Android Canvas draws directly into the bitmap's pixels.
    val canvas = android.graphics.Canvas(bitmap)
    // A new ARGB_8888 bitmap starts transparent, so it is painted white first to give the
    // signature a solid background.
    canvas.drawColor(Color.WHITE)

    // One Paint object is reused for every stroke.
    val paint = Paint().apply {
        color = Color.rgb(15, 23, 42)
        // The line width follows the scale, but never below half of 6 px. A scale of 0.667 gives 4
        // px, and a scale of 0.2 gives 3 px.
        strokeWidth = 6f * escala.coerceAtLeast(0.5f)
        // STROKE draws only the outline of the path, not a filled shape.
        style = Paint.Style.STROKE
        // Round caps make a tiny path, such as the tap case below, show as a visible dot.
        strokeCap = Paint.Cap.ROUND
        // Round joins smooth the corners between captured points.
        strokeJoin = Paint.Join.ROUND
        // Anti-aliasing smooths the diagonal edges of the strokes.
        isAntiAlias = true
    }
    // Every point is multiplied by the same scale as the bitmap, so the drawing keeps its place in
    // the frame.
    for (traco in tracos) {
        // A stroke with no points has nowhere to start a path, so it is skipped.
        if (traco.pontos.isEmpty()) continue
        // A fresh path is built for each stroke.
        val path = android.graphics.Path()
        // The path starts at the stroke's first point, scaled.
        path.moveTo(traco.pontos[0].x * escala, traco.pontos[0].y * escala)
        // Each later point extends the path with a scaled straight line.
        for (i in 1 until traco.pontos.size) {
            // The same scale is applied to both coordinates.
            path.lineTo(traco.pontos[i].x * escala, traco.pontos[i].y * escala)
        }
        // Um toque sem deslocamento ainda deve gerar um ponto visivel.
        if (traco.pontos.size == 1) {
            // The extra half-pixel segment gives the round cap something to draw.
            path.lineTo(traco.pontos[0].x * escala + 0.5f, traco.pontos[0].y * escala)
        }
        // Each stroke is drawn onto the white background.
        canvas.drawPath(path, paint)
    }

    // The compressed PNG is collected in memory.
    val baos = ByteArrayOutputStream()
    // PNG is lossless, so the quality argument has no effect on the output.
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)
    // The pixel memory is freed right after compressing, because only the encoded bytes are used
    // from here on.
    bitmap.recycle()
    // NO_WRAP gives a single line with no data-URL prefix; decodificarPng accepts that bare form.
    return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP)
}

/* ------------------------------------------------------------------ */
/*  Mutacoes de estado                                                */
/* ------------------------------------------------------------------ */

fun setScreenText(state: MutableState<String>, s: String) { state.value = s }
/**
 * Stores a card into the given state.
 */
private fun setScreenDto(state: MutableState<AlmoxCartaoDto?>, dto: AlmoxCartaoDto) { state.value = dto }
/**
 * Stores a decoded receipt image into the given state.
 */
private fun setReceiptBitmap(state: MutableState<ImageBitmap?>, bitmap: ImageBitmap) { state.value = bitmap }
/**
 * Stores the signer's name as typed, without trimming.
 */
private fun setSignerName(state: MutableState<String>, s: String) { state.value = s }
/**
 * Stores an error message; null clears it.
 */
private fun setErrorText(state: MutableState<String?>, s: String?) { state.value = s }

/**
 * Builds one queue row from a list index. The tab state is read during composition, so the row's
 * time comes from the card's desde on the pending tab and from the withdrawal time on the
 * withdrawn tab. A click stores only the card's id.
 */
private class AlmoxarifadoItemContent(private val items: List<AlmoxCartaoDto>, private val selecionado: AlmoxCartaoDto?, private val abaState: MutableState<Int>, private val selecionadoIdState: MutableState<String?>) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // The index comes from a LazyColumn whose count equals the list size, so it is always in
        // range.
        val dto: AlmoxCartaoDto = items[index]
        val aba: Int by abaState
        // A withdrawn card without a withdrawal record gets null, and hora then shows no time.
        val desde = if (aba == 0) dto.desde else dto.retirada?.retirado_at
        val horaTxt = hora(desde)
        // Matching by id against the resolved card keeps the highlight consistent with the detail
        // pane.
        val isSelected = dto.id == selecionado?.id
        // Only the id is stored, matching how the screen resolves its selection.
        val onClick = { selecionadoIdState.value = dto.id }
        // The time is shown in place of the queue entry time on the withdrawn tab.
        LinhaFila(dto = dto, hora = horaTxt, destacado = isSelected, onClick = onClick)
    }
}

/**
 * Adapts a per-card key function to the index-based key that LazyListScope.items expects.
 */
private class AlmoxarifadoKeyByIndex(private val key: (AlmoxCartaoDto) -> Any, private val items: List<AlmoxCartaoDto>) : (Int) -> Any {
    /**
     * The key function is applied to the card at the given index.
     */
    override fun invoke(
        index: Int,
    ): Any =
        key(
            items[index]
        )
}

/**
 * Adapts a per-card content-type function to the index-based form that items expects.
 */
private class AlmoxarifadoContentTypeByIndex(private val contentType: (AlmoxCartaoDto) -> Any?, private val items: List<AlmoxCartaoDto>) : (Int) -> Any? {
    /**
     * The content-type function is applied to the card at the given index.
     */
    override fun invoke(
        index: Int,
    ): Any? =
        contentType(
            items[index]
        )
}

/**
 * Returns null for any item, so every queue row shares one content type and rows can reuse each
 * other's compositions.
 */
private data object AlmoxarifadoNullContentType : (Any?) -> Nothing? {
    /**
     * The null result is the same for every item.
     */
    override fun invoke(
        item: Any?,
    ): Nothing? =
        null
}

/** Um traço: sequência de pontos contíguos. */
private class Traco(val pontos: MutableList<Offset> = ArrayList())

/**
 * The result of the orientation effect: disposing it writes back the orientation saved before the
 * screen switched to landscape.
 */
private class OrientationRestoreEffect(private val activity: Activity?, private val original: Int) : DisposableEffectResult {
    /**
     * Runs when the screen leaves composition.
     */
    public override fun dispose() {
        // With a null activity nothing is written.
        activity?.requestedOrientation = original
    }
}

/**
 * Sets or clears the selected card.
 */
private fun setSelected(state: MutableState<AlmoxCartaoDto?>, value: AlmoxCartaoDto?) { state.value = value }
/**
 * Sets or clears a nullable text state.
 */
private fun setText(state: MutableState<String?>, value: String?) { state.value = value }
