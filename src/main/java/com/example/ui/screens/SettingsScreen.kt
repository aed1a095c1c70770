/*
 * Renders the technician settings screen as one scrolling column of bordered cards: the signed-in
 * user's name, login and masked phone, a three-way theme picker, and the device model with the
 * server environment, followed by sync and logout buttons. User data comes from the view model's
 * flows, which the composable collects. The theme choice is written both to AmzTema.modo and to
 * shared preferences. Sync runs in a coroutine tied to the composition and holds a local busy flag
 * that disables its button and swaps its label until the call and a one-second pause finish. Sair
 * hands off straight to the view model's logout.
 */
package com.example.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.example.data.remote.EndpointConfig
import com.example.ui.components.AmzButton
import com.example.ui.components.AmzButtonType
import com.example.ui.components.AmzSegmented
import com.example.ui.components.AmzTag
import com.example.ui.components.AmzTagType
import com.example.ui.theme.AmzTema
import com.example.ui.theme.Background
import com.example.ui.theme.Border
import com.example.ui.theme.Primary
import com.example.ui.theme.SurfaceColor
import com.example.ui.theme.TextMuted
import com.example.ui.theme.TextPrimary
import com.example.ui.theme.TextSecondary
import com.example.ui.viewmodel.FieldServiceViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Configuracoes do tecnico: dados do usuario, tema, aparelho e sincronizacao.
@Composable
fun SettingsScreen(
    viewModel: FieldServiceViewModel,
    modifier: Modifier = Modifier
) {
    // The context is used both to build EndpointConfig and, inside the theme callback, to open
    // shared preferences.
    val context = LocalContext.current
    // Coroutines launched from this scope are cancelled when the screen leaves composition, so a
    // pending delay and the state updates after it are dropped in that case.
    val scope = rememberCoroutineScope()
    
    // Built once and kept across recompositions; only its endpointUrl is read here, to pick the
    // environment label.
    val config = remember { EndpointConfig(context) }
    // True from the tap until the post-sync pause ends; it drives both the button label and its
    // enabled flag, so a second tap cannot start an overlapping sync.
    var isSyncing by remember { mutableStateOf(false) }
    // Null hides the confirmation text; once set, nothing here clears it, so it stays visible for
    // as long as the screen stays composed.
    var syncMessage by remember { mutableStateOf<String?>(null) }

    // Ambiente atual (Producao = false, Homologacao = true)
    var isHomologEnvironment by remember { mutableStateOf(config.endpointUrl.contains("api-hml")) }

    // Both flows are collected only while the lifecycle is at least started, and each new value
    // recomposes the screen.
    val authenticatedUser by viewModel.authenticatedUser.collectAsStateWithLifecycle()
    val registeredDevice by viewModel.registeredDevice.collectAsStateWithLifecycle()

    // Each field falls back to a placeholder when there is no user or the property itself is null;
    // e.g. a null user shows Técnico de Campo, técnico and Não informado.
    val ownerName = authenticatedUser?.displayName ?: "Técnico de Campo"
    val ownerLogin = authenticatedUser?.iclass_login ?: "técnico"
    val maskedPhone = authenticatedUser?.phone_masked ?: "Não informado"

    // Fabricante e modelo do aparelho
    val deviceName = android.os.Build.MANUFACTURER.replaceFirstChar { it.uppercase() } + " " + android.os.Build.MODEL

    // Background comes before verticalScroll so it fills the viewport, while padding comes after
    // so the 16dp inset scrolls with the content.
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Background)
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        // === SECTION: Dados do Tecnico ===
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(SurfaceColor, RoundedCornerShape(4.dp))
                .border(1.dp, Border, RoundedCornerShape(4.dp))
                .padding(16.dp)
        ) {
            // Each card repeats the same surface, 1dp border and 4dp rounded shape, with a muted
            // label stacked over its value for every field.
            Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                Text(
                    text = "Dados do Técnico",
                    color = Primary,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold
                )

                Column {
                    Text(text = "Nome", color = TextSecondary, fontSize = 14.sp)
                    Text(
                        text = ownerName,
                        color = TextPrimary,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Bold
                    )
                }

                Column {
                    Text(text = "Login iClass", color = TextSecondary, fontSize = 14.sp)
                    Text(
                        text = ownerLogin,
                        color = TextPrimary,
                        fontSize = 15.sp
                    )
                }

                Column {
                    Text(text = "WhatsApp", color = TextSecondary, fontSize = 14.sp)
                    Text(
                        text = maskedPhone,
                        color = TextPrimary,
                        fontSize = 15.sp
                    )
                }
            }
        }

        // === SECTION: Tema ===
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(SurfaceColor, RoundedCornerShape(4.dp))
                .border(1.dp, Border, RoundedCornerShape(4.dp))
                .padding(16.dp)
        ) {
            val temaOptions = listOf("auto", "claro", "escuro")
            // Labels match temaOptions by position, so both lists must keep the same order and
            // length.
            val temaLabels = listOf("Automático", "Claro", "Escuro")
            // indexOf returns -1 for any mode not in the list, and coerceAtLeast(0) turns that
            // into 0, the auto entry; e.g. escuro gives 2, while an unknown string gives 0.
            val favIndex = temaOptions.indexOf(AmzTema.modo).coerceAtLeast(0)
            Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                Text("Tema", color = Primary, fontSize = 17.sp, fontWeight = FontWeight.Bold)
                // onSelect receives the label index, which also indexes temaOptions; the chosen
                // key is set on AmzTema.modo and saved under tema in amz_prefs with apply(), which
                // updates memory at once and writes to disk in the background.
                AmzSegmented(
                    options = temaLabels,
                    selectedIndex = favIndex,
                    onSelect = { idx ->
                        AmzTema.modo = temaOptions[idx]
                        context.getSharedPreferences("amz_prefs", android.content.Context.MODE_PRIVATE)
                            .edit().putString("tema", temaOptions[idx]).apply()
                    }
                )
            }
        }

        // === SECTION: Aparelho Autorizado ===
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(SurfaceColor, RoundedCornerShape(4.dp))
                .border(1.dp, Border, RoundedCornerShape(4.dp))
                .padding(16.dp)
        ) {
            Column(verticalArrangement = Arrangement.spacedBy(10.dp)) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "Aparelho",
                        color = Primary,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Bold
                    )
                    AmzTag(label = "Autorizado", type = AmzTagType.Green)
                }

                Column {
                    Text(text = "Modelo", color = TextSecondary, fontSize = 14.sp)
                    // deviceName joins Build.MANUFACTURER, with its first character uppercased,
                    // and Build.MODEL; e.g. manufacturer samsung and model SM-A1 give Samsung
                    // SM-A1.
                    Text(
                        text = deviceName,
                        color = TextPrimary,
                        fontSize = 15.sp
                    )
                }

                Column {
                    Text(text = "Servidor", color = TextSecondary, fontSize = 14.sp)
                    // isHomologEnvironment is computed once, at first composition, from whether
                    // the endpoint URL contains api-hml, and is never reassigned here, so this
                    // label does not follow later URL changes while the screen stays composed.
                    Text(
                        text = if (isHomologEnvironment) "Homologação" else "Produção",
                        color = TextPrimary,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
            }
        }

        // syncMessage is a delegated var, which Kotlin cannot smart-cast, so the text below reads
        // it again with !! after this null check.
        if (syncMessage != null) {
            Text(
                text = syncMessage!!,
                color = Primary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium
            )
        }

        // With spacedBy(14.dp) applied on both sides, this spacer puts 14 + 6 + 14 = 34dp between
        // the last card or message and the sync button.
        Spacer(modifier = Modifier.height(6.dp))

        // Botao: Sincronizar
        AmzButton(
            text = if (isSyncing) "Sincronizando..." else "Sincronizar",
            type = AmzButtonType.Secondary,
            onClick = {
                scope.launch {
                    // Setting the flag first disables the button right away, before syncNow runs.
                    isSyncing = true
                    viewModel.syncNow()
                    delay(1000) // keeps the syncing state visible briefly
                    // The flag is cleared just before the message is set, so the label returns to
                    // Sincronizar as the confirmation appears.
                    isSyncing = false
                    syncMessage = "Dados sincronizados com o servidor."
                }
            },
            enabled = !isSyncing,
            testTag = "settings_sync"
        )

        // Botao: Sair
        AmzButton(
            text = "Sair",
            type = AmzButtonType.Danger,
            onClick = {
                viewModel.logout()
            },
            testTag = "settings_logout"
        )

        // Together with the column spacing, this leaves 14 + 8 + 14 = 36dp between the logout
        // button and the footer box.
        Spacer(modifier = Modifier.height(8.dp))

        // Footer info
        Box(
            modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = "Versão 2.4.1",
                color = TextMuted,
                fontSize = 14.sp
            )
        }
    }
}
