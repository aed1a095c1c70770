package com.example.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.data.remote.ResultCodeItemDto
import com.example.ui.components.AmzButton
import com.example.ui.components.AmzButtonType
import com.example.ui.components.AmzTextField
import com.example.ui.theme.border
import com.example.ui.theme.primary
import com.example.ui.theme.primarySoft
import com.example.ui.theme.surface
import com.example.ui.theme.text
import com.example.ui.theme.textMuted

// Card content of the result-code dialog: header with close button, the selectable list of codes
// (or a spinner while loading) with an optional comment field, and the cancel/confirm actions.
@Composable
private fun SelectResultCodeDialogCard(
    onDismiss: () -> Unit,
    isLoading: Boolean,
    resultCodes: List<ResultCodeItemDto>,
    selectedCode: String,
    highlightedCode: String,
    comment: String,
    onConfirm: (String, String) -> Unit,
    onSelectCode: (String) -> Unit,
    onCommentChanged: (String) -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Row(
            modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically
        ) {
            Text("Código de encerramento", color = text, fontSize = 19.sp, fontWeight = FontWeight.Bold)
            // The close icon and Cancelar both call onDismiss, so they behave the same.
            IconButton(onClick = onDismiss) { Text("✕", color = text, fontSize = 18.sp) }
        }
        Spacer(Modifier.height(14.dp))

        // While loading, the list and the comment field are not shown. The comment text is held by
        // the caller, so it comes back when loading ends.
        if (isLoading) {
            Box(modifier = Modifier.fillMaxWidth().height(140.dp), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = primary, strokeWidth = 3.dp)
            }
        } else {
            val availableCodes = resultCodes

            // The list grows up to 260dp and then scrolls. Every item is composed eagerly by
            // forEach, so a long list is fully built.
            Column(
                modifier = Modifier.fillMaxWidth().heightIn(max = 260.dp).verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                availableCodes.forEach { item ->
                    val isSelected = selectedCode == item.codigo
                    // Highlight and selection are independent: the badge can sit on one item while
                    // another is selected. Items sharing a codigo all match together.
                    val isHighlighted = item.codigo == highlightedCode
                    Surface(
                        modifier = Modifier.fillMaxWidth().clickable { onSelectCode(item.codigo) },
                        shape = RoundedCornerShape(4.dp),
                        color = if (isSelected) primarySoft else surface,
                        border = androidx.compose.foundation.BorderStroke(1.dp, if (isSelected) primary else border)
                    ) {
                        Row(
                            modifier = Modifier.padding(horizontal = 10.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically
                        ) {
                            Column(modifier = Modifier.weight(1f)) {
                                Row(verticalAlignment = Alignment.CenterVertically) {
                                    // fill = false lets a long title shrink so the badge stays
                                    // visible, without stretching a short title across the row.
                                    Text("${item.codigo} | ${item.titulo}", color = text, fontSize = 13.sp, fontWeight = FontWeight.SemiBold, modifier = Modifier.weight(1f, fill = false))
                                    if (isHighlighted) {
                                        Spacer(Modifier.width(7.dp))
                                        KpiBadge(text = "Višu klientam", tone = KpiBadgeTone.Success)
                                    }
                                }
                                Spacer(Modifier.height(2.dp))
                                Text("Recomendação: ${item.recomendacao}", color = textMuted, fontSize = 11.sp)
                            }
                        }
                    }
                }
            }

            Spacer(Modifier.height(14.dp))
            AmzTextField(value = comment, onValueChange = onCommentChanged, modifier = Modifier.fillMaxWidth(), label = "Comentário", placeholder = "Opcional", enabled = true)
        }

        Spacer(Modifier.height(16.dp))
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
            // Equal weights split the row into two equal-width buttons.
            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                AmzButton(
                    text = "Cancelar",
                    type = AmzButtonType.Secondary,
                    onClick = onDismiss,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
            Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.TopStart) {
                AmzButton(
                    text = "Confirmar",
                    type = AmzButtonType.Primary,
                    enabled = !isLoading && selectedCode.isNotBlank(),
                    modifier = Modifier.fillMaxWidth(),
                    onClick = { onConfirm(selectedCode, comment) },
                    testTag = "button_confirm_result_code"
                )
            }
        }
    }
}
