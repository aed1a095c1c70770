package com.example.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.example.ui.theme.Red

/**
 * Trash icon at 22dp, tinted Red; the string "Remover foto" is what accessibility services
 * announce for it.
 */
@Composable
private fun DeleteIcon() {
    Icon(Icons.Default.Delete, "Remover foto",
        Modifier.size(22.dp), Red)
}
