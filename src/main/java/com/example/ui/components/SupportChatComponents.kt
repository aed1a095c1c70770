package com.example.ui.components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.example.ui.theme.TextPrimary

/**
 * Close icon with no size modifier, so the Icon composable's default size applies; tinted
 * TextPrimary.
 */
@Composable
private fun SupportChatCloseIcon() =
    Icon(Icons.Default.Close, "Fechar", tint = TextPrimary)

/**
 * Same icon and description but tinted White, for use on dark backgrounds.
 */
@Composable
private fun SupportChatCloseIconWhite() =
    Icon(Icons.Default.Close, "Fechar", tint = Color.White)
