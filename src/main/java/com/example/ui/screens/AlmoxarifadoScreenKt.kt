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
import com.example.ui.theme.background
import com.example.ui.theme.border
import com.example.ui.theme.surfaceColor
import com.example.ui.theme.textMuted
import com.example.ui.viewmodel.FieldServiceViewModel
import kotlinx.coroutines.delay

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
    onRegistrar: (cartao: AlmoxCartaoDto, paraNome: String, paraCpf: String, png: String, onResult: (Boolean, String?) -> Unit) -> Unit,
    onCarregarAssinatura: (id: String, onResult: (png: String?) -> Unit) -> Unit,
    onMessage: (String) -> Unit = {},
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current
    // The context may not be an Activity, for example a wrapped context. In that case the
    // orientation is left alone.
    val activity = remember(context) { context as? Activity }

    // Trava a orientação em paisagem enquanto o almoxarifado estiver aberto e a restaura ao sair.
    DisposableEffect(Unit) {
        if (activity != null) {
            // The previous orientation is saved so onDispose restores the caller's value instead
            // of forcing a default.
            val antes = activity.requestedOrientation
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            onDispose { activity.requestedOrientation = antes }
        } else {
            // DisposableEffect must always return an onDispose, even when there is nothing to
            // undo.
            onDispose { }
        }
    }
    // Sincronização periódica: pull já na abertura e a cada 30s. Cancela ao sair da tela.
    LaunchedEffect(Unit) {
        // onRefresh runs before the delay so the first pull happens right when the screen opens.
        // The loop ends only when the effect is cancelled as the screen leaves composition. The
        // Unit key keeps recomposition from restarting it.
        while (true) {
            onRefresh()
            delay(30_000)
        }
    }

    var aba by remember { mutableStateOf(0) } // 0 = A retirar, 1 = Retirados
    var selecionadoId by remember { mutableStateOf<String?>(null) }
    var assinando by remember { mutableStateOf<AlmoxCartaoDto?>(null) }

    val lista = if (aba == 0) state.aRetirar else state.retirados
    // If the selected id is no longer in the list (after a refresh, a tab switch or a successful
    // withdrawal), fall back to the first card so the detail pane is never blank while the list
    // has items.
    val atual = lista.firstOrNull { it.id == selecionadoId } ?: lista.firstOrNull()

    // Captura de assinatura inline.
    val emAssinatura = assinando
    if (emAssinatura != null) {
        AssinarRetirada(
            cartao = emAssinatura,
            onVoltar = { assinando = null },
            onSalvar = { nome, cpf, png, onRes ->
                onRegistrar(emAssinatura, nome, cpf, png) { ok, msg ->
                    onRes(ok, msg)
                    // Leave signing only on success; on failure the signature screen stays open
                    // and onRes receives the message.
                    if (ok) {
                        assinando = null
                        selecionadoId = null
                        onMessage("Retirada registrada — esgotou · cilindro atualizando.")
                    }
                }
            },
            modifier = modifier,
        )
        // The signature capture replaces the whole screen; tab and selection state are kept
        // because they live in remember above this point.
        return
    }

    Row(
        modifier = modifier
            .fillMaxSize()
            .background(background),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // ── Fila à esquerda ───────────────────────────────────────────────
        Column(
            modifier = Modifier
                .width(340.dp)
                .fillMaxHeight()
                .background(surfaceColor),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Box(
                modifier = Modifier
                    .padding(start = 16.dp, top = 14.dp, end = 16.dp, bottom = 12.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                AmzSegmented(
                    items = listOf("A retirar  ${state.aRetirar.size}", "Retirados  ${state.retirados.size}"),
                    selected = aba,
                    onSelect = { aba = it; selecionadoId = null },
                    modifier = Modifier.fillMaxWidth(),
                )
            }
            HorizontalDivider(thickness = 1.dp, color = border)

            // The error banner sits above the list, so a failed refresh still shows the last cards
            // loaded.
            if (state.erro != null) {
                Box(modifier = Modifier.padding(12.dp), contentAlignment = Alignment.TopStart) {
                    AmzBanner(state.erro, type = AmzBannerType.Amber)
                }
            }

            if (lista.isEmpty()) {
                Box(modifier = Modifier.fillMaxSize().padding(24.dp), contentAlignment = Alignment.Center) {
                    val texto = when {
                        // Before the first load finishes, an empty list means "not loaded yet"
                        // rather than "nothing pending".
                        !state.carregadoUmaVez -> "Carregando…"
                        aba == 0 -> "Nada para retirar"
                        else -> "Nenhuma retirada hoje"
                    }
                    Text(texto, color = textMuted, fontSize = 17.sp)
                }
            } else {
                LazyColumn(modifier = Modifier.fillMaxSize()) {
                    // Keying by id keeps row identity across periodic refreshes. LazyColumn
                    // requires these keys to be unique, so duplicate ids would fail at runtime.
                    items(lista, key = { it.id }) { cartao ->
                        FilaRow(
                            cartao = cartao,
                            selected = cartao.id == atual?.id,
                            retiradoMode = aba == 1,
                            onSelect = { selecionadoId = cartao.id },
                        )
                    }
                }
            }
        }
        // A one-dp vertical divider between the queue and the detail pane.
        Box(modifier = Modifier.width(1.dp).fillMaxHeight().background(border))

        // ── Detalhe à direita ─────────────────────────────────────────────
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .padding(horizontal = 24.dp, vertical = 20.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            val a = atual
            if (a == null) {
                // With no card selected, the spacer still takes up the weighted detail column so
                // the layout width stays fixed.
                Spacer(modifier = Modifier.weight(1f))
            } else {
                Cabecalho(cartao = a, retirado = aba == 1)
                if (aba == 0) {
                    // O cartão selecionado mostra o resumo; "Registrar retirada" abre a assinatura.
                    ListaItens(cartao = a)
                    // Pushes the button to the bottom of the detail pane whatever the item count.
                    Spacer(modifier = Modifier.weight(1f))
                    AmzButton(
                        text = "Registrar retirada",
                        onClick = { assinando = a },
                        modifier = Modifier.fillMaxWidth(),
                        type = AmzButtonType.Primary,
                        large = true,
                        tag = "almox_registrar_retirada",
                    )
                } else {
                    Comprovante(cartao = a, onCarregarAssinatura = onCarregarAssinatura)
                }
            }
        }
    }
}
