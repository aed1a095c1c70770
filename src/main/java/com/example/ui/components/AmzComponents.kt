/*
 * Shared Compose building blocks for the app's screens: a top bar, buttons, banners, list rows, a
 * segmented selector, a five-step stepper, tags, a text field and a timer card. They also define
 * two composition locals, one counting screens that draw their own top bar and one holding feature
 * toggles. Many composables take alias parameters whose defaults point at one another, so one
 * value reaches the body under either name. When a caller passes both names, the later parameter
 * in the list wins. All colors come from the theme constants. AmzTopBar reuses AmzTag for its
 * badge. RegistrarBarraPropria and recursoLigado are the only readers of the two locals.
 */
package com.example.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.ui.theme.Amber
import com.example.ui.theme.AmberBg
import com.example.ui.theme.Border
import com.example.ui.theme.GrayBg
import com.example.ui.theme.Primary
import com.example.ui.theme.PrimarySoft
import com.example.ui.theme.Red
import com.example.ui.theme.SurfaceColor
import com.example.ui.theme.TextMuted
import com.example.ui.theme.TextPrimary
import com.example.ui.theme.TextSecondary


// ── Barra superior ──────────────────────────────────────────────────────────

/** Ícone de navegação da barra superior. */
enum class AmzNavAction { Back, Menu, Close }

/**
 * Barra superior com título, ícone de navegação e um selo opcional à direita. navAction e
 * onNavigation são o mesmo parâmetro (as telas usam os dois nomes); null esconde o ícone.
 */
@Composable
fun AmzTopBar(
    title: String,
    navAction: AmzNavAction? = null,
    onNavigationClick: () -> Unit = {},
    badgeText: String? = null,
    modifier: Modifier = Modifier,
    onNavigation: AmzNavAction? = navAction
) {
    // The background sits on the outer Column, so both the 56.dp bar row and the 1.dp divider
    // under it are painted with SurfaceColor.
    Column(modifier = modifier.fillMaxWidth().background(SurfaceColor)) {
        Row(
            modifier = Modifier.fillMaxWidth().height(56.dp).padding(horizontal = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Only onNavigation is read here; navAction matters only as its default. If a caller
            // passes navAction = Back and onNavigation = Close, the Close icon is drawn.
            if (onNavigation != null) {
                // One IconButton and one test tag serve all three icons, so tests find the
                // navigation control whichever icon it shows. Every icon calls the same
                // onNavigationClick.
                IconButton(onClick = onNavigationClick, modifier = Modifier.testTag("top_bar_navigation")) {
                    // The when covers all three AmzNavAction values with no else branch, so adding
                    // a value to the enum forces a new branch here.
                    when (onNavigation) {
                        AmzNavAction.Back -> BackIcon()
                        AmzNavAction.Menu -> MenuIcon()
                        AmzNavAction.Close -> CloseIcon()
                    }
                }
            } else {
                // With no icon, this 12.dp spacer plus the title's 4.dp start padding keeps the
                // title 16.dp from the edge.
                Spacer(Modifier.width(12.dp))
            }
            // weight(1f) gives the title all width left over after the icon and badge, which
            // pushes the badge to the right edge. maxLines = 1 cuts a long title to a single line.
            Text(
                text = title,
                color = TextPrimary,
                fontSize = 19.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1,
                modifier = Modifier.weight(1f).padding(start = 4.dp).testTag("top_bar_title")
            )
            // The badge is drawn only for a non-null badgeText, and it is always the green tag
            // variant.
            if (badgeText != null) {
                AmzTag(text = badgeText, type = AmzTagType.Green, modifier = Modifier.padding(end = 12.dp))
            }
        }
        // This divider is part of the bar itself, so screens using AmzTopBar need no separator of
        // their own.
        HorizontalDivider(thickness = 1.dp, color = Border)
    }
}

// ── Botão ───────────────────────────────────────────────────────────────────

enum class AmzButtonType { Primary, Secondary, Danger, Text }

/**
 * Botão do app. text e label são o mesmo texto, testTag e tag a mesma testTag (as telas usam os
 * dois nomes). large deixa o botão com 56.dp de altura.
 */
@Composable
fun AmzButton(
    text: String = "",
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    type: AmzButtonType = AmzButtonType.Primary,
    enabled: Boolean = true,
    large: Boolean = false,
    testTag: String? = null,
    label: String = text,
    tag: String? = testTag
) {
    // tag takes its default from testTag, so either name sets the test tag, and a null adds none.
    // Height is 56.dp when large is true, otherwise 48.dp, and it overrides any height in the
    // caller's modifier only if that height comes later in the chain.
    val m = modifier
        .then(if (tag != null) Modifier.testTag(tag) else Modifier)
        .height(if (large) 56.dp else 48.dp)
    // All four variants share this 4.dp corner shape, so they differ only in their container and
    // colors.
    val shape = RoundedCornerShape(4.dp)
    // One content lambda is shared by every branch, so label, font size (18.sp large, 16.sp
    // normal) and bold weight are the same for all types.
    val content: @Composable () -> Unit = {
        Text(text = label, fontSize = if (large) 18.sp else 16.sp, fontWeight = FontWeight.Bold)
    }
    // Primary and Danger share the filled Button and differ only in container color (Red for
    // Danger). Disabled filled buttons of either type look the same: GrayBg with TextMuted.
    when (type) {
        AmzButtonType.Primary, AmzButtonType.Danger -> Button(
            onClick = onClick,
            modifier = m,
            enabled = enabled,
            shape = shape,
            colors = ButtonDefaults.buttonColors(
                containerColor = if (type == AmzButtonType.Danger) Red else Primary,
                contentColor = Color.White,
                disabledContainerColor = GrayBg,
                disabledContentColor = TextMuted
            )
        ) { content() }
        // The outline follows enabled: Primary when active and the neutral Border color when
        // disabled. Text switches to TextMuted when disabled.
        AmzButtonType.Secondary -> OutlinedButton(
            onClick = onClick,
            modifier = m,
            enabled = enabled,
            shape = shape,
            border = BorderStroke(1.dp, if (enabled) Primary else Border),
            colors = ButtonDefaults.outlinedButtonColors(contentColor = Primary, disabledContentColor = TextMuted)
        ) { content() }
        // The Text variant has no container or border, only Primary text, with the same height and
        // shape as the others.
        AmzButtonType.Text -> TextButton(
            onClick = onClick,
            modifier = m,
            enabled = enabled,
            shape = shape,
            colors = ButtonDefaults.textButtonColors(contentColor = Primary, disabledContentColor = TextMuted)
        ) { content() }
    }
}

/** Conteúdo do botão "Tentar novamente" da tela sem módulos. */
@Composable
fun retryButtonLabel() {
    // This emits only the bold label text, so it is meant for a button's content slot rather than
    // as a standalone button.
    Text("Tentar novamente", fontWeight = FontWeight.Bold)
}

// ── Aviso ───────────────────────────────────────────────────────────────────

enum class AmzBannerType { Red, Amber, Green }

/**
 * Faixa de aviso colorida. A linha em negrito é title ou text; message, subtitle e description
 * seguem abaixo. actionSlot fica à direita (por exemplo um botão "Atualizar").
 */
@Composable
fun AmzBanner(
    text: String? = null,
    type: AmzBannerType = AmzBannerType.Amber,
    modifier: Modifier = Modifier,
    title: String? = null,
    message: String? = null,
    subtitle: String? = null,
    description: String? = null,
    actionSlot: (@Composable () -> Unit)? = null
) {
    // Each banner type maps to a (background, accent) pair. Red has no separate background
    // constant, so it uses Red at 10% alpha.
    val (fundo, cor) = when (type) {
        // The Red fill is derived from the accent color itself, so it changes whenever the theme's
        // Red changes.
        AmzBannerType.Red -> Red.copy(alpha = 0.1f) to Red
        AmzBannerType.Amber -> AmberBg to Amber
        AmzBannerType.Green -> PrimarySoft to Primary
    }
    // The same shape is passed to background and border so the fill and the outline share their
    // rounded corners.
    val shape = RoundedCornerShape(4.dp)
    // The border uses the accent color at 40% alpha, which gives the outline a lighter shade of
    // the title color.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(fundo, shape)
            .border(1.dp, cor.copy(alpha = 0.4f), shape)
            .padding(horizontal = 14.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) lets the text column take the leftover width, so actionSlot keeps its natural
        // size at the right. The bold line uses title when it is non-null and falls back to text,
        // so title = "A" with text = "B" shows only "A".
        Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(2.dp)) {
            (title ?: text)?.let { Text(it, color = cor, fontSize = 16.sp, fontWeight = FontWeight.Bold) }
            // listOfNotNull keeps the order message, subtitle, description and drops only nulls.
            // An empty string still produces an empty Text line.
            listOfNotNull(message, subtitle, description).forEach {
                Text(it, color = TextPrimary, fontSize = 15.sp)
            }
        }
        // actionSlot is called inside the Row after the text column, so it is vertically centered
        // against the whole text block.
        if (actionSlot != null) actionSlot()
    }
}

// ── Linha de lista ──────────────────────────────────────────────────────────

/**
 * Linha clicável de lista de OS: título em negrito, duas linhas de texto e selos (tag) à direita.
 * As telas a chamam com três conjuntos de nomes: title/preline/description/tag,
 * title/clientName/subtitle/tag e os/line1/line2/badges; cada nome cai no seu par.
 * isDisabled só esmaece a linha; o clique continua indo para onClick.
 */
@Composable
fun AmzListRow(
    title: String = "",
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    preline: String? = null,
    description: String? = null,
    isDisabled: Boolean = false,
    tag: (@Composable () -> Unit)? = null,
    clientName: String? = preline,
    subtitle: String? = description,
    os: String = title,
    badges: (@Composable () -> Unit)? = tag,
    line1: String? = clientName,
    line2: String? = subtitle
) {
    // Alpha is set on the outer Column, so disabled dimming also covers the badges and the divider
    // under the row.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .background(SurfaceColor)
            .alpha(if (isDisabled) 0.5f else 1f)
    ) {
        // Alignment.Top keeps the badges level with the bold title when the two text lines make
        // the left column taller.
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) gives the text column the space left after the badges, so long text wraps
            // instead of pushing the badges off screen.
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(3.dp)) {
                // os resolves from title, so callers of the title-based parameter sets and of the
                // os-based set both land here.
                Text(os, color = TextPrimary, fontSize = 17.sp, fontWeight = FontWeight.Bold)
                // line1 resolves through the chain preline → clientName → line1. Passing only
                // preline = "X" yields clientName "X" and then line1 "X". A null or blank value
                // skips the line entirely.
                if (!line1.isNullOrBlank()) Text(line1, color = TextPrimary, fontSize = 15.sp, fontWeight = FontWeight.Medium)
                // line2 follows description → subtitle → line2 the same way and is drawn smaller
                // in TextSecondary.
                if (!line2.isNullOrBlank()) Text(line2, color = TextSecondary, fontSize = 14.sp)
            }
            // badges defaults to tag. Without either, there is no spacer, so the text column takes
            // the full width.
            if (badges != null) {
                Spacer(Modifier.width(8.dp))
                // Everything the badges lambda emits is laid out in this Row with 6.dp gaps.
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) { badges() }
            }
        }
        // Each row draws its own bottom divider, so a list built from these rows needs no
        // separators between items.
        HorizontalDivider(thickness = 1.dp, color = Border)
    }
}

// ── Seletor segmentado ──────────────────────────────────────────────────────

/**
 * Botões lado a lado, um selecionado (-1 = nenhum). options/selectedIndex e items/selected são
 * os mesmos parâmetros sob dois nomes.
 */
@Composable
fun AmzSegmented(
    options: List<String> = emptyList(),
    selectedIndex: Int = -1,
    onSelect: (Int) -> Unit,
    modifier: Modifier = Modifier,
    items: List<String> = options,
    selected: Int = selectedIndex
) {
    // One shape is shared by the outer border and each option's highlight, so the selected fill
    // follows the rounded corners.
    val shape = RoundedCornerShape(4.dp)
    // The Row is fixed at 44.dp and outlined once; the options inside have no borders of their
    // own.
    Row(modifier = modifier.height(44.dp).border(1.dp, Border, shape).background(SurfaceColor, shape)) {
        // items defaults to options and selected to selectedIndex. Any selected value outside 0
        // until items.size, such as -1 or 5 with three items, highlights nothing.
        items.forEachIndexed { index, item ->
            val ativo = index == selected
            // Each option takes an equal share of the width through weight(1f). A click only
            // reports its index through onSelect; the highlight moves only when the caller passes
            // the new selected value back.
            Box(
                modifier = Modifier
                    .weight(1f)
                    .height(44.dp)
                    .background(if (ativo) PrimarySoft else Color.Transparent, shape)
                    .clickable { onSelect(index) }
                    .testTag("segmented_option_$index"),
                contentAlignment = Alignment.Center
            ) {
                // The active option switches its text to Primary and bold, so selection shows even
                // apart from the PrimarySoft fill.
                Text(
                    text = item,
                    color = if (ativo) Primary else TextSecondary,
                    fontSize = 15.sp,
                    fontWeight = if (ativo) FontWeight.Bold else FontWeight.Medium,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

// ── Etapas do atendimento ───────────────────────────────────────────────────

private val etapas = listOf("Início", "Trânsito", "Atendimento", "Finalização", "Concluído")

/** Etapas 1 a 5 do fluxo da OS; as anteriores a currentStep aparecem como feitas. */
@Composable
fun AmzStepper(currentStep: Int) {
    // SpaceBetween together with weight(1f) on every column gives all five steps equal widths
    // across the row.
    Row(modifier = Modifier.fillMaxWidth().testTag("workflow_stepper"), horizontalArrangement = Arrangement.SpaceBetween) {
        // Steps are numbered from 1 by adding 1 to the list index, so currentStep = 1 means the
        // first name in etapas.
        etapas.forEachIndexed { i, nome ->
            val passo = i + 1
            // With currentStep = 3, steps 1–3 use Primary and steps 4–5 use TextMuted. A
            // currentStep of 0 or less leaves every step pending, and 6 or more marks all five as
            // done.
            val cor = if (passo <= currentStep) Primary else TextMuted
            // weight(1f) on each column gives every step the same width no matter how long its
            // name is.
            Column(horizontalAlignment = Alignment.CenterHorizontally, modifier = Modifier.weight(1f)) {
                // The circle is filled with Primary for done and current steps and with GrayBg for
                // later ones.
                Box(
                    modifier = Modifier
                        .size(28.dp)
                        .background(if (passo <= currentStep) Primary else GrayBg, CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    // Only steps strictly before currentStep show a check mark. With currentStep =
                    // 3, circles read ✓, ✓, 3, 4, 5.
                    Text(
                        text = if (passo < currentStep) "✓" else "$passo",
                        color = if (passo <= currentStep) Color.White else TextSecondary,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
                // Only the current step's label is bold; the done and pending labels differ only
                // in color.
                Text(
                    nome,
                    color = cor,
                    fontSize = 11.sp,
                    fontWeight = if (passo == currentStep) FontWeight.Bold else FontWeight.Normal,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

// ── Selo ────────────────────────────────────────────────────────────────────

/** Cores iguais às do OrderStatusBadge (LargeActionButton.kt). */
enum class AmzTagType { Green, Amber, Gray }

/** Selo curto de status; text e label são o mesmo texto. */
@Composable
fun AmzTag(
    text: String = "",
    type: AmzTagType = AmzTagType.Gray,
    modifier: Modifier = Modifier,
    label: String = text
) {
    // Each tag type maps to a (background, text color) pair. Green and Amber match the AmzBanner
    // pairs, and Gray uses GrayBg with TextSecondary.
    val (fundo, cor) = when (type) {
        AmzTagType.Green -> PrimarySoft to Primary
        AmzTagType.Amber -> AmberBg to Amber
        AmzTagType.Gray -> GrayBg to TextSecondary
    }
    // The background is set before the padding, so the colored chip includes the 8.dp by 3.dp
    // inner space around the text.
    Box(
        modifier = modifier
            .background(fundo, RoundedCornerShape(3.dp))
            .padding(horizontal = 8.dp, vertical = 3.dp)
    ) {
        // label defaults to text, so callers may pass either name.
        Text(text = label, color = cor, fontSize = 14.sp, fontWeight = FontWeight.Medium)
    }
}

// ── Campo de texto ──────────────────────────────────────────────────────────

/** Campo com rótulo e dica; multiline abre várias linhas. */
@Composable
fun AmzTextField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String? = null,
    placeholder: String? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    multiline: Boolean = false
) {
    // Label and placeholder slots are passed only for non-null strings, so the field reserves no
    // room for a missing label. multiline turns off singleLine and sets at least four visible
    // lines.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.fillMaxWidth(),
        enabled = enabled,
        label = if (label != null) { { Text(label) } } else null,
        placeholder = if (placeholder != null) { { Text(placeholder, color = TextMuted) } } else null,
        keyboardOptions = keyboardOptions,
        singleLine = !multiline,
        minLines = if (multiline) 4 else 1,
        shape = RoundedCornerShape(4.dp),
        colors = OutlinedTextFieldDefaults.colors(
            focusedTextColor = TextPrimary,
            unfocusedTextColor = TextPrimary,
            focusedBorderColor = Primary,
            unfocusedBorderColor = Border,
            focusedLabelColor = Primary,
            unfocusedLabelColor = TextSecondary,
            cursorColor = Primary,
            focusedContainerColor = SurfaceColor,
            unfocusedContainerColor = SurfaceColor
        )
    )
}

// ── Cronômetro ──────────────────────────────────────────────────────────────

/** Cronômetro grande com rótulo e uma linha de apoio opcional. */
@Composable
fun AmzTimer(label: String, timeFormatted: String, helperText: String? = null) {
    // The same 4.dp shape is used for fill and border, and all three lines are centered
    // horizontally.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(SurfaceColor, RoundedCornerShape(4.dp))
            .border(1.dp, Border, RoundedCornerShape(4.dp))
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The label sits above the time in a smaller muted style.
        Text(label, color = TextSecondary, fontSize = 15.sp, fontWeight = FontWeight.Medium)
        // The time string is shown exactly as the caller formats it; the component does no
        // formatting or counting of its own.
        Text(
            timeFormatted,
            color = TextPrimary,
            fontSize = 36.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.testTag("timer_value")
        )
        // The helper line is added only for a non-null helperText, so the card shrinks to two
        // lines without it.
        if (helperText != null) Text(helperText, color = TextMuted, fontSize = 14.sp)
    }
}

// ── Barras próprias e recursos ──────────────────────────────────────────────

/** Quantas telas abertas desenham a própria barra superior; com 0 o app mostra a barra global. */
val LocalBarrasProprias = staticCompositionLocalOf<MutableIntState> { mutableIntStateOf(0) }

/** Recursos (feature toggles) liberados pela gestão; chave ausente conta como ligado. */
val LocalRecursos = compositionLocalOf<Map<String, Boolean>> { emptyMap() }

/** Registra, enquanto a tela estiver na composição, que ela desenha a própria barra superior. */
@Composable
fun RegistrarBarraPropria() {
    // Every caller reads the same MutableIntState from the composition, so all registrations
    // change one shared counter.
    val barras = LocalBarrasProprias.current
    // The effect is keyed on the state object. If a different counter is provided, disposal
    // decrements the old one before the new one is incremented, which keeps both balanced.
    DisposableEffect(barras) {
        // Incrementing on entry and decrementing in onDispose keeps the count equal to the
        // registered screens in composition. Two such screens give 2, and when one leaves it drops
        // to 1.
        barras.intValue++
        onDispose { barras.intValue-- }
    }
}

/** Se o recurso está ligado: só um false explícito o desliga (como GestaoPermissions.recurso). */
@Composable
fun recursoLigado(key: String): Boolean = LocalRecursos.current[key] != false


// ── Ícones ──────────────────────────────────────────────────────────────────

/** Menu/hamburger icon. */
@Composable
private fun MenuIcon() =
    Icon(Icons.Default.Menu, "Menu", Modifier.size(24.dp), Primary)

/** Back arrow icon. */
@Composable
private fun BackIcon() =
    Icon(Icons.AutoMirrored.Filled.ArrowBack, "Voltar", Modifier.size(24.dp), Primary)

/** Close (X) icon. */
@Composable
private fun CloseIcon() =
    Icon(Icons.Default.Close, "Fechar", Modifier.size(24.dp), Primary)

/** Delete icon for removing a photo. */
@Composable
private fun DeleteIcon() =
    Icon(Icons.Default.Delete, "Remover foto", tint = Red)
