package com.example.ui.screens

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.Base64
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.example.data.remote.AlmoxCartaoDto
import com.example.ui.theme.border
import com.example.ui.theme.textColor
import com.example.ui.theme.textMuted
import java.io.ByteArrayOutputStream

fun invokeAction(function: () -> Unit) {
    function()
}

fun resetSelection(selection: MutableState<Int>, error: MutableState<String?>, i: Int) {
    selection.value = i
    setErrorText(error, null)
}

fun updateSignerName(name: MutableState<String>, error: MutableState<String?>, text: String) {
    setSignerName(name, text)
    setErrorText(error, null)
}

fun submitSignature(
    strokes: SnapshotStateList<Traco>,
    onSubmit: (String, String?, String?, (Boolean, String?) -> Unit) -> Unit,
    z: Boolean,
    canvasSize: MutableState<IntSize>,
    error: MutableState<String?>,
    submitting: MutableState<Boolean>,
    nameState: MutableState<String>,
    selection: MutableState<Int>
) {
    val png = assinaturaPng(strokes, canvasSize.value)
    // Without strokes or a measured board no request is made and submitting stays unchanged.
    if (png == null) {
        setErrorText(error, "Assine no quadro ao lado.")
        return
    }
    // Set before calling onSubmit so the busy state is visible even if the callback runs at once;
    // onSubmitResult always clears it.
    submitting.value = true
    setErrorText(error, null)
    onSubmit(
        nameState.value.trim(),
        png,
        if (z) (if (selection.value == 1) "maquina" else "peca") else null
    ) { ok, msg ->
        onSubmitResult(submitting, error, ok, msg)
    }
}

fun onSubmitResult(
    submitting: MutableState<Boolean>,
    error: MutableState<String?>,
    success: Boolean,
    message: String?
) {
    submitting.value = false
    // A failure with no message still shows a generic error; success leaves the error as is.
    if (!success) setErrorText(error, message ?: "Não foi possível registrar a retirada.")
}

fun clearStrokes(strokes: SnapshotStateList<Traco>, refresh: MutableState<Int>) {
    strokes.clear()
    // Bumping the counter forces drawSignature to run again, since clearing alone may not trigger
    // a redraw.
    refresh.value = refresh.value + 1
}

fun updateCanvasSize(canvasSize: MutableState<IntSize>, size: IntSize) {
    canvasSize.value = size
}

fun drawSignature(strokes: SnapshotStateList<Traco>, refresh: MutableState<Int>, drawScope: DrawScope) {
    // Tornar o desenho dependente do refresh garante que ressurja a cada alteracao.
    if (refresh.value < 0) return

    // Moldura do quadro.
    drawScope.drawRoundRect(
        color = textMuted,
        style = Stroke(
            width = with(drawScope) { 1.5f.dp.toPx() },
            pathEffect = PathEffect.dashPathEffect(floatArrayOf(16f, 10f), 0f)
        )
    )
    // Linha de base do quadro.
    val baseY = drawScope.size.height - with(drawScope) { 44f.dp.toPx() }
    drawScope.drawLine(
        color = border,
        start = androidx.compose.ui.geometry.Offset(with(drawScope) { 24f.dp.toPx() }, baseY),
        end = androidx.compose.ui.geometry.Offset(drawScope.size.width - with(drawScope) { 24f.dp.toPx() }, baseY),
        strokeWidth = with(drawScope) { 1f.dp.toPx() }
    )
    for (traco in strokes) {
        // A stroke with fewer than two points draws nothing on screen, although the PNG still
        // shows it.
        for (i in 1 until traco.pontos.size) {
            val a = traco.pontos[i - 1]
            val b = traco.pontos[i]
            drawScope.drawLine(
                color = textColor,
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
    // An unmeasured board (zero size) would make the scale divide by zero and the bitmap creation
    // fail, so it is treated like an empty signature.
    if (tracos.isEmpty() || tamanho.width <= 0 || tamanho.height <= 0) return null
    // Limita a largura do bitmap a 800 px, mantendo a proporcao.
    val maxDim = 800f
    // Scale only shrinks, never enlarges: a 1080 px wide board gives 800/1080 ≈ 0.74, so 1080x600
    // becomes 800x444; a 600 px board keeps scale 1.
    val escala = minOf(1f, maxDim / tamanho.width)
    val w = (tamanho.width * escala).toInt().coerceAtLeast(1)
    val h = (tamanho.height * escala).toInt().coerceAtLeast(1)

    val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    // PNG keeps transparency, so the white fill is needed for the ink to show on dark viewers.
    canvas.drawColor(Color.WHITE)

    val paint = Paint().apply {
        color = Color.rgb(15, 23, 42)
        // Stroke width follows the scale but never drops below 3 px, so a very wide board still
        // yields a legible line.
        strokeWidth = 6f * escala.coerceAtLeast(0.5f)
        style = Paint.Style.STROKE
        strokeCap = Paint.Cap.ROUND
        strokeJoin = Paint.Join.ROUND
        isAntiAlias = true
    }
    for (traco in tracos) {
        if (traco.pontos.isEmpty()) continue
        val path = Path()
        path.moveTo(traco.pontos[0].x * escala, traco.pontos[0].y * escala)
        for (i in 1 until traco.pontos.size) {
            path.lineTo(traco.pontos[i].x * escala, traco.pontos[i].y * escala)
        }
        // Um toque sem deslocamento ainda deve gerar um ponto visivel.
        if (traco.pontos.size == 1) {
            // A single moveTo draws nothing with a STROKE paint; the half-pixel segment plus the
            // round cap turns a tap into a dot.
            path.lineTo(traco.pontos[0].x * escala + 0.5f, traco.pontos[0].y * escala)
        }
        canvas.drawPath(path, paint)
    }

    val baos = ByteArrayOutputStream()
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)
    // The bitmap is no longer needed once compressed, so its pixel memory is released before
    // encoding.
    bitmap.recycle()
    // NO_WRAP keeps the Base64 on one line, with no embedded newlines in the submitted value.
    return Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP)
}

/* ------------------------------------------------------------------ */
/*  Mutacoes de estado                                                */
/* ------------------------------------------------------------------ */

fun setScreenText(state: MutableState<String>, s: String) { state.value = s }
private fun setScreenDto(state: MutableState<AlmoxCartaoDto?>, dto: AlmoxCartaoDto) { state.value = dto }
private fun setReceiptBitmap(state: MutableState<ImageBitmap?>, bitmap: ImageBitmap) { state.value = bitmap }
private fun setSignerName(state: MutableState<String>, s: String) { state.value = s }
private fun setErrorText(state: MutableState<String?>, s: String?) { state.value = s }
