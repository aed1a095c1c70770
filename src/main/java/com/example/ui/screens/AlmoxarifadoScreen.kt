package com.example.ui.screens

import android.app.Activity
import android.content.pm.ActivityInfo
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.LocalContext
import com.example.data.remote.AlmoxCartaoDto
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// Forces landscape while the screen is shown and restores the previous orientation afterwards.
@Composable
private fun LockOrientation() {
    val activity = LocalContext.current as? Activity
    DisposableEffect(activity) {
        // The current orientation is read before overriding it so onDispose can restore it.
        // Without an Activity nothing changes.
        val old = activity?.requestedOrientation ?: ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        onDispose { activity?.requestedOrientation = old }
    }
}

private fun selectedIndexOf(state: MutableState<Int>): Int = state.value

private fun setSelectedIndex(state: MutableState<Int>, value: Int) {
    state.value = value
}

private fun textOf(state: MutableState<String?>): String? = state.value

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
    registrarRetirada(card, operator, png, formaDevolucao) { ok, errMsg ->
        onDone(ok, errMsg)
        // On failure the selection and podio stay, so the user can retry. onDone runs in both
        // cases.
        if (ok) {
            setSelected(selectedCard, null)
            setText(podio, null)
            toast("Retirada registrada")
        }
    }
}

private fun onIndexSelected(
    index: Int,
    selectedIndex: MutableState<Int>,
    podio: MutableState<String?>,
) {
    setSelectedIndex(selectedIndex, index)
    setText(podio, null)
}

private fun LazyListScope.cardItems(
    cards: List<AlmoxCartaoDto>,
    selected: AlmoxCartaoDto?,
    selectedState: MutableState<AlmoxCartaoDto?>,
    podio: MutableState<String?>,
) {
    // Keys are card ids, so ids must be unique in the list; Compose rejects duplicate keys.
    items(cards, key = ::cardKey) { c ->
        AlmoxCartaoItem(
            card = c,
            isSelected = selected?.id == c.id,
            onClick = {
                setSelected(selectedState, c)
                setText(podio, null)
            },
        )
    }
}

private fun clearSelected(selected: MutableState<AlmoxCartaoDto?>) {
    setSelected(selected, null)
}

private fun cardKey(card: AlmoxCartaoDto): Any = card.id

private fun selectCard(
    card: AlmoxCartaoDto,
    selected: MutableState<AlmoxCartaoDto?>,
) {
    setSelected(selected, card)
}

private fun titulo(c: AlmoxCartaoDto): String =
    if (!c.nf.isNullOrBlank()) "NF ${c.nf}" else "FE · OS ${c.os_number ?: "—"}"

private fun qtdTexto(q: Double?): String {
    // A missing quantity counts as one unit, here and in the item total.
    val v = q ?: 1.0
    // Whole quantities print without decimals and others use a comma, e.g. 2.0 gives "2" and 1.5
    // gives "1,5".
    return if (v % 1.0 == 0.0) v.toLong().toString() else v.toString().replace('.', ',')
}

private fun totalItens(c: AlmoxCartaoDto): String {
    val total = c.itens.sumOf { it.qtd ?: 1.0 }
    val txt = qtdTexto(total)
    // Only a total of exactly 1 takes the singular, so 0.5 still reads "0,5 itens".
    return if (total == 1.0) "$txt item" else "$txt itens"
}

private fun parseIso(s: String?): Date? {
    if (s.isNullOrBlank()) return null
    // A trailing "Z" is rewritten as a numeric UTC offset, so both patterns see the same offset
    // form.
    val t = s.replace("Z", "+00:00")
    // The pattern with milliseconds is tried first. Timestamps without a fraction fall through to
    // the second pattern; if neither matches, the result is null.
    for (pat in listOf("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX")) {
        try {
            return SimpleDateFormat(pat, Locale.US).parse(t)
        } catch (_: Exception) { /* tenta o próximo formato */ }
    }
    return null
}

/**
 * Missing or unparsable timestamps yield an empty string, not an error.
 */
private fun hora(s: String?): String = parseIso(s)
    ?.let { SimpleDateFormat("HH:mm", Locale("pt", "BR")).format(it) } ?: ""
