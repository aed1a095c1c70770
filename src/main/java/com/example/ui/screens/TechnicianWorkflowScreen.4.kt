package com.example.ui.screens

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.example.ui.theme.border
import com.example.ui.theme.surface

/**
 * Lets the user pick a result code for the order and add an optional note, then hands both to
 * onConfirmFinalize. The dialog does not close itself on confirm; the caller decides when to
 * remove it.
 */
@Composable
fun SelectResultCodeDialog(
    osNumber: String,
    onDismissRequest: () -> Unit,
    onFetchCodes: (String, (com.example.data.remote.OrderResultCodesResponseDto?) -> Unit) -> Unit,
    onConfirmFinalize: (code: String, note: String) -> Unit
) {
    // Starts true, so the spinner shows until onFetchCodes calls its callback. onFetchCodes must
    // call the callback on every path, passing null on failure, or the dialog stays on the spinner
    // and only dismissal closes it.
    var isLoading by remember { mutableStateOf(true) }
    var codes by remember { mutableStateOf<List<com.example.data.remote.ResultCodeItemDto>>(emptyList()) }
    // Stays empty until the callback runs, and confirm is disabled while it is empty.
    var selectedCode by remember { mutableStateOf<String>("") }
    var padraoCode by remember { mutableStateOf<String>("") }
    var note by remember { mutableStateOf<String>("") }

    // Keyed on osNumber, so the fetch runs once per order number, not on every recomposition. The
    // remembered state is not keyed, so values from a previous order stay until the new callback
    // overwrites them.
    LaunchedEffect(osNumber) {
        onFetchCodes(osNumber) { result ->
            isLoading = false
            // A null result and an empty list both use the built-in list, so after loading the
            // list is never empty and a code is always preselected.
            if (result != null && result.codes.isNotEmpty()) {
                codes = result.codes
                padraoCode = result.padrao ?: ""
                // A non-blank padrao wins. Otherwise the first fetched code is preselected, for
                // example codes [A, B] with a null padrao selects A.
                selectedCode = result.padrao?.takeIf { it.isNotBlank() } ?: result.codes.first().codigo
            } else {
                // Built-in codes used when the fetch returns nothing
                codes = listOf(
                    com.example.data.remote.ResultCodeItemDto("ENCERRADO VIA API", "Sucesso"),
                    com.example.data.remote.ResultCodeItemDto("ENCERRADO COM SUCESSO", "Sucesso"),
                    com.example.data.remote.ResultCodeItemDto("CLIENTE AUSENTE", "Sucesso"),
                    com.example.data.remote.ResultCodeItemDto("ENCERRADO COM PENDECIA DE PEÇA.", "Pendente")
                )
                // The built-in default both gets the suggested tag and is preselected, matching
                // the fetched-result path.
                padraoCode = "ENCERRADO VIA API"
                selectedCode = "ENCERRADO VIA API"
            }
        }
    }

    // Turning off the platform default width lets the card below take 94% of the window width
    // instead of the system dialog width.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        Card(
            modifier = Modifier.fillMaxWidth(0.94f).padding(vertical = 16.dp),
            shape = RoundedCornerShape(4.dp),
            colors = CardDefaults.cardColors(containerColor = surface),
            elevation = CardDefaults.cardElevation(defaultElevation = 1.dp),
            border = BorderStroke(1.dp, border)
        ) {
            com.example.ui.theme.SapSectionHeader(title = "Classificar Encerramento")
            
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = "Selecione o código padrão de resultado técnico para encerrar OS ${osNumber}.",
                fontSize = com.example.ui.theme.SapTypography.smallLabelSize,
                color = com.example.ui.theme.onSurfaceVariant
            )
            
            Spacer(modifier = Modifier.height(12.dp))
            HorizontalDivider(thickness = 0.5.dp, color = com.example.ui.theme.border)
            Spacer(modifier = Modifier.height(10.dp))
            
            // While loading, the code list and both buttons are hidden, so no confirm can fire
            // before a selection exists.
            if (isLoading) {
                Box(Modifier.fillMaxWidth().padding(vertical = 24.dp), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = com.example.ui.theme.primaryAmber)
                }
            } else {
                Text(
                    text = "CÓDIGOS DE RESULTADOS LIBERADOS:",
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Bold,
                    color = com.example.ui.theme.onSurfaceVariant
                )
                
                Spacer(modifier = Modifier.height(6.dp))
                
                // Rows are compared by codigo, so two items with the same codigo would both show
                // as selected.
                codes.forEach { code ->
                    val isSelected = selectedCode == code.codigo
                    val isPadrao = padraoCode == code.codigo
                    
                    // The whole row is clickable, not just the radio, and both set the same
                    // selection. Keep the two handlers in step.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 3.dp)
                            .border(
                                width = 1.dp,
                                color = if (isSelected) com.example.ui.theme.primaryAmber else com.example.ui.theme.border,
                                shape = androidx.compose.foundation.shape.RoundedCornerShape(4.dp)
                            )
                            .background(
                                color = if (isSelected) com.example.ui.theme.primaryAmber.copy(alpha = 0.05f) else androidx.compose.ui.graphics.Color.Transparent,
                                shape = androidx.compose.foundation.shape.RoundedCornerShape(4.dp)
                            )
                            .clickable { selectedCode = code.codigo }
                            .padding(8.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        RadioButton(
                            selected = isSelected,
                            onClick = { selectedCode = code.codigo },
                            colors = RadioButtonDefaults.colors(
                                selectedColor = com.example.ui.theme.primaryAmber,
                                unselectedColor = com.example.ui.theme.border
                            ),
                            modifier = Modifier.size(32.dp).padding(0.dp)
                        )
                        
                        Spacer(modifier = Modifier.width(6.dp))
                        
                        Column(modifier = Modifier.weight(1f)) {
                            Text(
                                text = code.codigo,
                                fontSize = 11.sp,
                                fontWeight = if (isSelected) FontWeight.Bold else FontWeight.Medium,
                                color = com.example.ui.theme.onSurface
                            )
                            // The suggested tag follows padraoCode, not the selection, so it stays
                            // on its row when the user picks another code.
                            if (isPadrao) {
                                Text(
                                    text = "PADRÃO SUGERIDO",
                                    fontSize = 8.sp,
                                    fontWeight = FontWeight.Bold,
                                    color = com.example.ui.theme.infoBlue
                                )
                            }
                        }
                    }
                    Spacer(modifier = Modifier.height(2.dp))
                }
                
                Spacer(modifier = Modifier.height(12.dp))
                Text(
                    text = "OBSERVAÇÃO COMPLEMENTAR (OPCIONAL):",
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Bold,
                    color = com.example.ui.theme.onSurfaceVariant
                )
                Spacer(modifier = Modifier.height(4.dp))
                // The note is optional and goes to onConfirmFinalize as typed, so it may be empty.
                OutlinedTextField(
                    value = note,
                    onValueChange = { note = it },
                    placeholder = { Text("Ex: Equipamento liberado ao cliente, aguardando peças na contabilidade...", fontSize = 10.sp, color = com.example.ui.theme.onSurfaceVariant) },
                    modifier = Modifier.fillMaxWidth().height(80.dp),
                    textStyle = androidx.compose.ui.text.TextStyle(fontSize = 11.sp, color = com.example.ui.theme.onSurface),
                    shape = androidx.compose.foundation.shape.RoundedCornerShape(4.dp),
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedBorderColor = com.example.ui.theme.primaryAmber,
                        unfocusedBorderColor = com.example.ui.theme.border
                    )
                )
                
                Spacer(modifier = Modifier.height(16.dp))
                HorizontalDivider(thickness = 0.5.dp, color = com.example.ui.theme.border)
                Spacer(modifier = Modifier.height(14.dp))
                
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.End
                ) {
                    TextButton(
                        onClick = onDismissRequest,
                        colors = ButtonDefaults.textButtonColors(contentColor = com.example.ui.theme.errorRed),
                        contentPadding = PaddingValues(horizontal = 10.dp, vertical = 0.dp),
                        modifier = Modifier.height(32.dp)
                    ) {
                        Text("Cancelar", fontSize = 11.sp, fontWeight = FontWeight.Bold)
                    }
                    
                    Spacer(modifier = Modifier.width(6.dp))
                    
                    // Sends the current selectedCode and note.
                    Button(
                        onClick = { onConfirmFinalize(selectedCode, note) },
                        colors = ButtonDefaults.buttonColors(containerColor = com.example.ui.theme.successGreen, disabledContainerColor = com.example.ui.theme.border),
                        enabled = selectedCode.isNotEmpty(),
                        shape = androidx.compose.foundation.shape.RoundedCornerShape(4.dp),
                        contentPadding = PaddingValues(horizontal = 14.dp, vertical = 0.dp),
                        modifier = Modifier.height(32.dp)
                    ) {
                        Text("Confirmar Encerramento", fontSize = 11.sp, fontWeight = FontWeight.Bold)
                    }
                }
            }
        }
    }
}
