/*
 * Builds three Compose pieces for order screens: a filled full-width action button, an outlined
 * companion button and a small status pill. Both buttons use a 4dp rounded shape and bold text.
 * Each can show an optional leading icon, and each carries a test tag. The primary button is 56dp
 * tall with 18sp text, and the secondary is 52dp with 17sp. The badge turns an OrderStatus and two
 * override flags into a background colour, a text colour and a Portuguese label, then draws the
 * label on a tinted rounded box.
 */
package com.example.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.data.model.OrderStatus
import com.example.ui.theme.Amber
import com.example.ui.theme.AmberBg
import com.example.ui.theme.Border
import com.example.ui.theme.GrayBg
import com.example.ui.theme.Primary
import com.example.ui.theme.PrimarySoft
import com.example.ui.theme.TextMuted
import com.example.ui.theme.TextSecondary

@Composable
fun LargePrimaryActionButton(
    text: String,
    icon: ImageVector? = null,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    label: String? = null,
    containerColor: Color = Primary,
    contentColor: Color = Color.White,
    enabled: Boolean = true,
    loading: Boolean = false,
    testTag: String = "large_primary_action_button"
) {
    // The button reports itself disabled while loading is true as well as when enabled is false,
    // so onClick is not invoked during loading. In either case it shows the GrayBg container with
    // TextMuted content.
    Button(
        onClick = onClick,
        enabled = enabled && !loading,
        shape = RoundedCornerShape(4.dp),
        modifier = modifier
            .fillMaxWidth()
            .height(56.dp)
            .testTag(testTag),
        colors = ButtonDefaults.buttonColors(
            containerColor = containerColor,
            contentColor = contentColor,
            disabledContainerColor = GrayBg,
            disabledContentColor = TextMuted
        )
    ) {
        // The icon has no content description, so the adjacent text is what accessibility services
        // read. The 8dp spacer is added only when an icon exists, so text-only buttons have no
        // leading gap.
        icon?.let {
            Icon(it, contentDescription = null)
            Spacer(modifier = Modifier.width(8.dp))
        }
        Text(
            text = text,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

@Composable
fun LargeSecondaryActionButton(
    text: String,
    icon: ImageVector? = null,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    testTag: String = "large_secondary_action_button"
) {
    OutlinedButton(
        onClick = onClick,
        shape = RoundedCornerShape(4.dp),
        modifier = modifier
            .fillMaxWidth()
            .height(52.dp)
            .testTag(testTag),
        enabled = enabled,
        border = BorderStroke(1.dp, Border),
        colors = ButtonDefaults.outlinedButtonColors(
            contentColor = Primary,
            disabledContentColor = TextMuted
        )
    ) {
        icon?.let {
            Icon(it, contentDescription = null)
            Spacer(modifier = Modifier.width(8.dp))
        }
        // The text colour is chosen here from enabled and matches the Primary and TextMuted pair
        // given to the button colours.
        Text(
            text = text,
            color = if (enabled) Primary else TextMuted,
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

@Composable
fun OrderStatusBadge(
    status: OrderStatus,
    inSupport: Boolean = false,
    paused: Boolean = false,
    modifier: Modifier = Modifier
) {
    // The branches are checked in order: paused beats inSupport, and both beat status. For
    // example, paused=true with COMPLETED gives the amber "Paralisada" label, not "Concluída". Any
    // status not listed falls to the grey "Pendente" case.
    val (bgColor, textColor, label) = when {
        paused -> Triple(AmberBg, Amber, "Paralisada")
        inSupport -> Triple(AmberBg, Amber, "Em suporte")
        status == OrderStatus.PENDING -> Triple(GrayBg, TextSecondary, "Designada")
        status == OrderStatus.IN_TRANSIT -> Triple(AmberBg, Amber, "Em rota")
        status == OrderStatus.IN_SERVICE -> Triple(PrimarySoft, Primary, "Em atendimento")
        status == OrderStatus.COMPLETED -> Triple(PrimarySoft, Primary, "Concluída")
        else -> Triple(GrayBg, TextSecondary, "Pendente")
    }

    // Padding comes after background in the chain, so the tinted area includes the 8dp by 3dp
    // inset around the label.
    Box(
        modifier = modifier
            .background(bgColor, RoundedCornerShape(3.dp))
            .padding(horizontal = 8.dp, vertical = 3.dp)
    ) {
        Text(
            text = label,
            color = textColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
    }
}
