package com.example.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue

import com.example.data.remote.AlmoxCartaoDto

/**
 * Renders one row of the almoxarifado list from its index.
 */
private class AlmoxarifadoItemContent(private val items: List<AlmoxCartaoDto>, private val selecionado: AlmoxCartaoDto?, private val abaState: MutableState<Int>, private val selecionadoIdState: MutableState<String?>) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    public override fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val dto: com.example.data.remote.AlmoxCartaoDto = items[index]
        val aba: Int by abaState
        // Tab 0 shows the queued-since time; other tabs show the withdrawal time, null when there
        // is no retirada.
        val desde = if (aba == 0) dto.desde else dto.retirada?.retirado_at
        val horaTxt = hora(desde)
        // A null selecionado never matches, so no row is highlighted.
        val isSelected = dto.id == selecionado?.id
        // Stores only the id, so the selection is looked up again after the list reloads.
        val onClick = { selecionadoIdState.value = dto.id }
        LinhaFila(dto = dto, hora = horaTxt, selecionado = isSelected, onClick = onClick)
    }
}
