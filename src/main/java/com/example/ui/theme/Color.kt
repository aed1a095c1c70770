package com.example.ui.theme

import androidx.compose.ui.graphics.Color

// Cores do app. Cada cor tem um valor claro e um escuro; AmzTema decide qual vale (ver Theme.kt).
// Os vários nomes de uma mesma cor apontam para um único valor (JvmName separa os nomes que só
// diferem na maiúscula).

private fun cor(claro: Long, escuro: Long): Color = Color(if (AmzTema.escuro) escuro else claro)

// Verde principal
val Primary: Color get() = cor(0xFF1B7A3D, 0xFF2E9E5B)
@get:JvmName("primaryCor") val primary: Color get() = Primary
val FieldDarkGreen: Color get() = Primary
@get:JvmName("fieldDarkGreenCor") val fieldDarkGreen: Color get() = Primary
val successGreen: Color get() = Primary

// Verde suave (selecionado, tag verde)
val PrimarySoft: Color get() = cor(0xFFE5F3EA, 0xFF1D3A28)
@get:JvmName("primarySoftCor") val primarySoft: Color get() = PrimarySoft
val TagGreenBg: Color get() = PrimarySoft
@get:JvmName("tagGreenBgCor") val tagGreenBg: Color get() = PrimarySoft

// Fundo da tela
val Background: Color get() = cor(0xFFF4F5F7, 0xFF121416)
val BackgroundColor: Color get() = Background
@get:JvmName("backgroundCor") val background: Color get() = Background
@get:JvmName("backgroundColorCor") val backgroundColor: Color get() = Background

// Superfície (cartões, barras)
val SurfaceColor: Color get() = cor(0xFFFFFFFF, 0xFF1E2124)
@get:JvmName("surfaceColorCor") val surfaceColor: Color get() = SurfaceColor
val surface: Color get() = SurfaceColor

// Bordas e divisórias
val Border: Color get() = cor(0xFFD9DCE1, 0xFF3A3F45)
@get:JvmName("borderCor") val border: Color get() = Border
val borderColor: Color get() = Border

// Texto principal
val TextPrimary: Color get() = cor(0xFF1C1F23, 0xFFECEFF1)
@get:JvmName("textPrimaryCor") val textPrimary: Color get() = TextPrimary
val Text: Color get() = TextPrimary
@get:JvmName("textCor") val text: Color get() = TextPrimary
val TextColor: Color get() = TextPrimary
@get:JvmName("textColorCor") val textColor: Color get() = TextPrimary
val fieldTextPrimary: Color get() = TextPrimary
val onSurface: Color get() = TextPrimary

// Texto secundário
val TextSecondary: Color get() = cor(0xFF5F6670, 0xFFB0B7BF)
@get:JvmName("textSecondaryCor") val textSecondary: Color get() = TextSecondary
val textSec: Color get() = TextSecondary
val fieldTextSecondary: Color get() = TextSecondary
val onSurfaceVariant: Color get() = TextSecondary

// Texto apagado
val TextMuted: Color get() = cor(0xFF9AA1A9, 0xFF7C848C)
@get:JvmName("textMutedCor") val textMuted: Color get() = TextMuted

// Vermelho (erro, perigo)
val Red: Color get() = cor(0xFFC62828, 0xFFEF5350)
@get:JvmName("redCor") val red: Color get() = Red
val errorRed: Color get() = Red

// Âmbar (atenção)
val Amber: Color get() = cor(0xFFD97706, 0xFFF59E0B)
val primaryAmber: Color get() = Amber
val AmberBg: Color get() = cor(0xFFFFF3DC, 0xFF3D2E12)

// Cinza (tag neutra, desabilitado)
val GrayBg: Color get() = cor(0xFFEEF0F2, 0xFF2A2E33)

// Azul informativo
val infoBlue: Color get() = cor(0xFF1565C0, 0xFF64B5F6)
