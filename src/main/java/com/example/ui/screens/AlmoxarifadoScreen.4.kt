package com.example.ui.screens

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.example.data.remote.AlmoxCartaoDto
import com.example.ui.theme.border
import com.example.ui.theme.surfaceColor
import com.example.ui.theme.textColor
import com.example.ui.theme.textSecondary
import java.text.SimpleDateFormat
import java.util.Locale

// Receipt showing a withdrawal's name, date, item summary and signature image.
@Composable
private fun Comprovante(
    dto: AlmoxCartaoDto,
    onCarregarAssinatura: (retiradaId: String, onResult: (String?) -> Unit) -> Unit,
) {
    val r = dto.retirada
    val ts = parseIso(r?.retirado_at)
    // An unparseable or absent timestamp gives an empty string, which the summary line then omits.
    val dataFmt = ts?.let { SimpleDateFormat("dd/MM/yyyy 'às' HH:mm", Locale("pt", "BR")).format(it) }.orEmpty()
    val total = totalItens(dto)

    // Cabeçalho do recibo
    Column(
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = r?.nome ?: "—",
            color = textColor,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
        )
        // Blank parts are dropped so a missing date or total leaves no stray " · " separator.
        Text(
            text = listOf(dataFmt, total).filter { it.isNotBlank() }.joinToString(" · "),
            color = textSecondary,
            fontSize = 17.sp,
        )
    }

    // Assinatura (carregada sob demanda)
    val assinaturaImg = remember(r?.id) { mutableStateOf<ImageBitmap?>(null) }
    // Keyed on the withdrawal id so switching receipts starts a new load; the state above is keyed
    // the same way, so an old signature is dropped before the new one arrives.
    LaunchedEffect(r?.id) {
        // With no withdrawal id nothing is requested and the signature area stays blank.
        r?.id?.let { id ->
            onCarregarAssinatura(id) { data ->
                assinaturaImg.value = decodificarPng(data)
            }
        }
    }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(surfaceColor, RoundedCornerShape(4.dp))
            .border(1.dp, border, RoundedCornerShape(4.dp))
            .padding(16.dp),
        contentAlignment = Alignment.Center,
    ) {
        assinaturaImg.value?.let { img ->
            val desc = "Assinatura de ${r?.nome ?: ""}"
            Image(
                bitmap = img,
                contentDescription = desc,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit,
            )
        }
    }
}

private fun decodificarPng(dataUrl: String?): ImageBitmap? {
    if (dataUrl.isNullOrBlank()) return null
    return try {
        // Accepts either a data URL or bare Base64: substringAfter returns the whole string when
        // "base64," is absent, so a payload with no prefix still decodes.
        val base64 = dataUrl.substringAfter("base64,", dataUrl)
        val bytes = Base64.decode(base64, Base64.DEFAULT)
        // decodeByteArray returns null rather than throwing when the bytes are not a readable
        // image.
        val bmp: Bitmap? = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        bmp?.asImageBitmap()
    } catch (_: Exception) {
        null
    }
}
