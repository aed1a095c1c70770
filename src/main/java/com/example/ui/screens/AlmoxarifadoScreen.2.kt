package com.example.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.example.data.remote.AlmoxCartaoDto
import com.example.ui.theme.Border
import com.example.ui.theme.Primary
import com.example.ui.theme.PrimarySoft
import com.example.ui.theme.SurfaceColor
import com.example.ui.theme.TextColor
import com.example.ui.theme.TextSecondary

/**
 * One queue row for a card: highlighting changes the background and the side stripe, and every row
 * ends with its own divider. The test tag carries the card id, so ids must be unique in a list for
 * tests to find a single row.
 */
@Composable
private fun LinhaFila(
    dto: AlmoxCartaoDto, hora: String,
    destacado: Boolean, onClick: () -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth()
            .background(if (destacado) PrimarySoft else SurfaceColor)
            .clickable { onClick() }
            .testTag("almox_linha_${dto.id}"),
    ) {
        // Faixa lateral que marca a linha destacada.
        Box(modifier = Modifier.width(5.dp).height(78.dp)
            .background(if (destacado) Primary else SurfaceColor))

        // Weight makes the text column take all width left after the 5 dp stripe.
        Column(modifier = Modifier.weight(1f).padding(start = 14.dp, top = 14.dp, end = 16.dp, bottom = 14.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The title takes the free width, so the time stays at the right edge and is never
                // pushed out.
                Text(
                    text = titulo(dto), modifier = Modifier.weight(1f),
                    color = TextColor, fontSize = 19.sp, fontWeight = FontWeight.Bold,
                )
                Text(hora, color = TextSecondary, fontSize = 16.sp)
            }
            Spacer(modifier = Modifier.height(4.dp))
            // A null client name shows a dash. One ellipsized line keeps every row the same
            // height.
            Text(
                text = dto.cliente_nome ?: "—", color = TextSecondary, fontSize = 16.sp,
                maxLines = 1, overflow = TextOverflow.Ellipsis,
            )
        }
    }
    // The divider sits outside the Row, so the highlight colour never tints it.
    HorizontalDivider(thickness = 1.dp, color = Border)
}
