package com.example.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.data.remote.AlmoxCartaoDto
import com.example.ui.components.AmzTag
import com.example.ui.components.AmzTagType
import com.example.ui.theme.border
import com.example.ui.theme.surfaceColor
import com.example.ui.theme.textColor
import com.example.ui.theme.textMuted
import com.example.ui.theme.textSecondary

@Composable
private fun Cabecalho(dto: AlmoxCartaoDto, retirado: Boolean) {
    Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Text(
                titulo(dto),
                color = textColor,
                fontSize = 26.sp,
                fontWeight = FontWeight.Bold
            )
            // The tag is shown only when the card is withdrawn; otherwise the title stands alone
            // in the row.
            if (retirado) {
                AmzTag("Retirado", type = AmzTagType.Green)
            }
        }
        // A null client name shows a dash, and long names are cut to one ellipsized line so the
        // header height stays fixed.
        Text(
            dto.cliente_nome ?: "—",
            color = textSecondary,
            fontSize = 18.sp,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}

@Composable
private fun ListaItens(dto: AlmoxCartaoDto) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(4.dp),
        color = surfaceColor,
        border = BorderStroke(1.dp, border)
    ) {
        Column {
            dto.itens.forEachIndexed { i, it ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(56.dp)
                        .padding(horizontal = 18.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(16.dp)
                ) {
                    // The fixed 44.dp width keeps the descriptions aligned in one column no matter
                    // how wide each quantity string is.
                    Text(
                        "${qtdTexto(it.qtd)}×",
                        color = textColor,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier.width(44.dp)
                    )
                    // Falls back from descricao to code and then to a dash, so the row always has
                    // text even when both are null.
                    Text(
                        it.descricao ?: it.code ?: "—",
                        color = textColor,
                        fontSize = 18.sp,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
                // Only rows before the last get a divider, so n items get n-1 separators and the
                // card's border closes off the last row (3 items: 2 dividers).
                if (i < dto.itens.lastIndex) {
                    HorizontalDivider(thickness = 1.dp, color = border)
                }
            }
            // With an empty list the loop above draws nothing, so this placeholder is all the card
            // shows; it never appears when any item exists.
            if (dto.itens.isEmpty()) {
                Text(
                    "Sem itens informados",
                    color = textMuted,
                    fontSize = 17.sp,
                    modifier = Modifier.padding(18.dp)
                )
            }
        }
    }
}
