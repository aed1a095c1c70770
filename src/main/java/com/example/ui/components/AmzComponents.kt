package com.example.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.example.ui.theme.Primary
import com.example.ui.theme.Red

/** Menu/hamburger icon. */
@Composable
private fun MenuIcon() =
    Icon(Icons.Default.Menu, "Menu", Modifier.size(24.dp), Primary)

/** Back arrow icon. */
@Composable
private fun BackIcon() =
    Icon(Icons.AutoMirrored.Filled.ArrowBack, "Voltar", Modifier.size(24.dp), Primary)

/** Close (X) icon. */
@Composable
private fun CloseIcon() =
    Icon(Icons.Default.Close, "Fechar", Modifier.size(24.dp), Primary)

/** Delete icon for removing a photo. */
@Composable
private fun DeleteIcon() =
    Icon(Icons.Default.Delete, "Remover foto", tint = Red)
