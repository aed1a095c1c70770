package com.example.ui.theme

import androidx.compose.ui.graphics.Color

// Cores do app. Cada cor tem um valor claro e um escuro; AmzTema decide qual vale (ver Theme.kt).

private fun cor(claro: Long, escuro: Long): Color = Color(if (AmzTema.escuro) escuro else claro)

// Verde principal
val Primary: Color get() = cor(0xFF1B7A3D, 0xFF2E9E5B)

// Verde suave (selecionado, tag verde)
val PrimarySoft: Color get() = cor(0xFFE5F3EA, 0xFF1D3A28)

// Fundo da tela
val Background: Color get() = cor(0xFFF4F5F7, 0xFF121416)

// Superfície (cartões, barras)
val SurfaceColor: Color get() = cor(0xFFFFFFFF, 0xFF1E2124)

// Bordas e divisórias
val Border: Color get() = cor(0xFFD9DCE1, 0xFF3A3F45)

// Texto principal
val TextPrimary: Color get() = cor(0xFF1C1F23, 0xFFECEFF1)

// Texto secundário
val TextSecondary: Color get() = cor(0xFF5F6670, 0xFFB0B7BF)

// Texto apagado
val TextMuted: Color get() = cor(0xFF9AA1A9, 0xFF7C848C)

// Vermelho (erro, perigo)
val Red: Color get() = cor(0xFFC62828, 0xFFEF5350)

// Âmbar (atenção)
val Amber: Color get() = cor(0xFFD97706, 0xFFF59E0B)
/**
 * A getter, not a stored value: each read re-evaluates AmzTema.escuro, so a theme switch is picked
 * up the next time the color is read.
 */
val AmberBg: Color get() = cor(0xFFFFF3DC, 0xFF3D2E12)

// Cinza (tag neutra, desabilitado)
val GrayBg: Color get() = cor(0xFFEEF0F2, 0xFF2A2E33)

// Azul informativo
val infoBlue: Color get() = cor(0xFF1565C0, 0xFF64B5F6)
