package com.example.ui.screens

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.data.remote.AlmoxCartaoDto
import com.example.ui.components.AmzButton
import com.example.ui.components.AmzButtonType
import com.example.ui.components.AmzSegmented
import com.example.ui.components.AmzTextField
import com.example.ui.theme.background
import com.example.ui.theme.border
import com.example.ui.theme.primary
import com.example.ui.theme.red
import com.example.ui.theme.surfaceColor
import com.example.ui.theme.textColor
import com.example.ui.theme.textSecondary
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// ── Etapa 2 — Assinatura ────────────────────────────────────────────

@Composable
private fun AssinarRetirada(
    dto: AlmoxCartaoDto,
    onVoltar: () -> Unit,
    onConfirmar: (nomeRetirador: String, assinatura: String, tipoSaida: String, callback: (Boolean, String?) -> Unit) -> Unit,
    modifier: Modifier = Modifier
) {
    val isFe = dto.tipo == "fe"
    // Keyed on dto.id, so opening another card resets name, choice, error, send state and strokes.
    var nome by remember(dto.id) { mutableStateOf("") }
    // tab is an index into the segment options ("Peça" = 0, "Máquina" = 1). It is only shown and
    // checked when isFe.
    var tab by remember(dto.id) { mutableStateOf(-1) } // -1 ainda não escolhido
    var erro by remember(dto.id) { mutableStateOf<String?>(null) }
    var enviando by remember(dto.id) { mutableStateOf(false) }
    // Assinatura: traços desenhados à mão.
    val tracos = remember(dto.id) { mutableStateListOf<Traco>() }
    // Adding a point changes a list inside a Traco, which the state list does not see. Bumping
    // this counter, read in onDraw, is what triggers the redraw.
    var versao by remember { mutableStateOf(0) } // força recomposição ao mudar o traço
    // Not keyed on dto.id. It always holds the last measured Box size, which drawAssinatura gets
    // along with the strokes.
    var assinaturaSize by remember { mutableStateOf(IntSize.Zero) }

    // Computed once per composition lifetime, so the shown time stays at the moment the screen
    // opened and does not tick.
    val dataStr = remember { SimpleDateFormat("dd/MM/yyyy \u00b7 HH:mm", Locale("pt", "BR")).format(Date()) }
    // Confirming needs a name of at least 3 characters after trim, at least one stroke, and no
    // send in progress. For "fe" cards a segment must be picked too, since tab stays at -1 until
    // then.
    val podeConfirmar = !enviando && nome.trim().length >= 3 && tracos.isNotEmpty() && (!isFe || tab >= 0)

    Column(modifier = modifier.fillMaxSize().background(background)) {
        // Topbar fina
        Row(
            modifier = Modifier.fillMaxWidth().height(56.dp).background(surfaceColor)
                .padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(14.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                "‹  Voltar",
                color = primary,
                fontSize = 18.sp,
                fontWeight = FontWeight.Medium,
                modifier = Modifier
                    .clickable(enabled = !enviando) { onVoltar() }
                    .testTag("almox_voltar")
            )
            Box(Modifier.width(1.dp).height(22.dp).background(border))
            // A null cliente_nome shows as an empty string after the separator. One line with
            // ellipsis keeps the 56dp bar from growing.
            Text(
                "${titulo(dto)} · ${dto.cliente_nome ?: ""}",
                color = textColor, fontSize = 19.sp, fontWeight = FontWeight.Bold,
                maxLines = 1, overflow = TextOverflow.Ellipsis
            )
        }
        HorizontalDivider(thickness = 1.dp, color = border)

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
                if (isFe) {
                    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        Text("O que saiu", color = textSecondary, fontSize = 16.sp, fontWeight = FontWeight.Medium)
                        AmzSegmented(
                            options = listOf("Peça", "Máquina"),
                            selectedIndex = tab,
                            onSelect = { tab = it; erro = null },
                            modifier = Modifier.fillMaxWidth()
                        )
                    }
                }

                AmzTextField(
                    value = nome,
                    onValueChange = { nome = it; erro = null },
                    label = "Nome de quem retira",
                    placeholder = "Nome completo",
                    keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Words),
                    modifier = Modifier.fillMaxWidth().testTag("almox_nome")
                )

                Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    Text(totalItens(dto), color = textColor, fontSize = 18.sp, fontWeight = FontWeight.Medium)
                    Text(dataStr, color = textSecondary, fontSize = 18.sp)
                }

                // Any edit to the name, the segment or the signature clears erro, so the message
                // stays only until the next change.
                if (erro != null) {
                    Text(erro ?: "", color = red, fontSize = 15.sp, fontWeight = FontWeight.Medium)
                }

                // The weighted spacer pushes the confirm button to the bottom of the 320dp column.
                Spacer(Modifier.weight(1f))

                AmzButton(
                    label = if (enviando) "Enviando…" else "Confirmar retirada",
                    onClick = {
                        val seg = if (isFe) tab.coerceAtLeast(0).toString() else ""
                        val assinaturaPng = drawAssinatura(tracos, assinaturaSize)
                        erro = null
                        enviando = true
                        onConfirmar(nome, assinaturaPng, seg) { ok, msg ->
                            enviando = false
                            // The button is re-enabled before the error shows. A failure with a
                            // null message still shows a fixed text.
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
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        "Assinatura",
                        color = textSecondary, fontSize = 16.sp, fontWeight = FontWeight.Medium,
                        modifier = Modifier.weight(1f)
                    )
                    Text(
                        "Limpar",
                        color = primary, fontSize = 17.sp, fontWeight = FontWeight.Medium,
                        modifier = Modifier
                            .clickable(enabled = !enviando) {
                                // Clearing empties the strokes, which makes podeConfirmar false
                                // again until the user signs anew.
                                tracos.clear(); versao = 0
                            }
                            .padding(4.dp)
                    )
                }
                Box(
                    modifier = Modifier.fillMaxSize()
                        .background(surfaceColor, RoundedCornerShape(4.dp))
                        .onSizeChanged { assinaturaSize = it }
                        .testTag("almox_assinatura")
                ) {
                    Canvas(
                        modifier = Modifier.fillMaxSize().pointerInput(dto.id) {
                            detectDragGestures(
                                onDragStart = { p ->
                                    if (!enviando) {
                                        // A new stroke starts with one point. Strokes under two
                                        // points are never drawn, yet they already count for
                                        // tracos.isNotEmpty() in podeConfirmar.
                                        tracos.add(Traco(mutableListOf(p)))
                                        versao++
                                        erro = null
                                    }
                                },
                                onDrag = { change, _ ->
                                    change.consume()
                                    if (!enviando) {
                                        // Points go to the last stroke, the one opened by
                                        // onDragStart; if the list was cleared mid-drag,
                                        // lastOrNull() drops the points instead of throwing.
                                        tracos.lastOrNull()?.pontos?.add(change.position)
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
                                    // A stroke is drawn as a polyline through its points in order.
                                    // With points (0,0), (10,5) and (20,0), that is two segments
                                    // joined with round joins.
                                    val path = Path().apply {
                                        moveTo(traco.pontos[0].x, traco.pontos[0].y)
                                        for (i in 1 until traco.pontos.size) {
                                            lineTo(traco.pontos[i].x, traco.pontos[i].y)
                                        }
                                    }
                                    drawPath(
                                        path = path,
                                        color = textColor,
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
