package com.example.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.example.ui.theme.TextPrimary

/**
 * Close icon at 24dp, tinted TextPrimary, with "Fechar" as the spoken description.
 */
@Composable
private fun CloseIcon() =
    Icon(Icons.Default.Close, "Fechar", Modifier.size(24.dp), TextPrimary)
