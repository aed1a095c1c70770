package com.example.ui.theme

import android.content.Context
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.material3.Text

/**
 * Tema escolhido em Configurações: "auto" segue o sistema, "claro" e "escuro" fixam o tema.
 * SettingsScreen troca o modo e grava a escolha em amz_prefs/tema; AmzTheme a lê ao abrir o app.
 */
object AmzTema {
    /**
     * Any value other than "escuro" or "claro", including one read from preferences, behaves as
     * "auto".
     */
    var modo by mutableStateOf("auto")

    // Tema escuro do sistema, atualizado por AmzTheme; vale quando o modo é "auto".
    internal var sistemaEscuro by mutableStateOf(false)

    val escuro: Boolean
        get() = when (modo) {
            "escuro" -> true
            "claro" -> false
            else -> sistemaEscuro
        }
}

/** Tema Material3 do app com as cores de Color.kt, claras ou escuras conforme AmzTema. */
@Composable
fun AmzTheme(content: @Composable () -> Unit) {
    val context = LocalContext.current
    // remember with no keys reads the preference once while AmzTheme stays in composition; a
    // missing key keeps the current modo, and later writes are not re-read here.
    remember {
        context.getSharedPreferences("amz_prefs", Context.MODE_PRIVATE).getString("tema", null)
            ?.let { AmzTema.modo = it }
    }
    // Set on every composition so that in "auto" mode the colors follow the system dark setting as
    // it changes.
    AmzTema.sistemaEscuro = isSystemInDarkTheme()
    // Both schemes take the same getters, which already return dark or light values; this choice
    // only changes the Material defaults for roles not listed.
    val esquema = if (AmzTema.escuro) {
        darkColorScheme(
            primary = Primary, onPrimary = Color.White, primaryContainer = PrimarySoft, secondary = Amber,
            background = Background, onBackground = TextPrimary, surface = SurfaceColor, onSurface = TextPrimary,
            onSurfaceVariant = TextSecondary, outline = Border, error = Red
        )
    } else {
        lightColorScheme(
            primary = Primary, onPrimary = Color.White, primaryContainer = PrimarySoft, secondary = Amber,
            background = Background, onBackground = TextPrimary, surface = SurfaceColor, onSurface = TextPrimary,
            onSurfaceVariant = TextSecondary, outline = Border, error = Red
        )
    }
    MaterialTheme(colorScheme = esquema, content = content)
}

/** Tamanhos de texto dos diálogos compactos. */
object SapTypography {
    val smallLabelSize = 11.sp
}

/** Título de seção dos diálogos compactos. */
@Composable
fun SapSectionHeader(title: String) {
    Text(text = title, color = TextPrimary, fontSize = 15.sp, fontWeight = FontWeight.Bold)
}
