package com.example.ui.screens

import android.graphics.Bitmap
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asAndroidPath
import androidx.compose.ui.graphics.vector.PathParser
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.example.data.auth.GestaoAuthManager
import com.example.data.model.OrderStatus
import com.example.data.model.PendingPhotoUpload
import com.example.data.model.ServiceOrder
import com.example.data.remote.EndpointConfig
import com.example.data.remote.ImagemOsPhotoItemDto
import com.example.data.repository.ImagemOsUploadResult
import com.example.ui.components.AmzBanner
import com.example.ui.components.AmzBannerType
import com.example.ui.components.AmzButton
import com.example.ui.components.AmzButtonType
import com.example.ui.components.AmzListRow
import com.example.ui.components.AmzSegmented
import com.example.ui.components.AmzTag
import com.example.ui.components.AmzTagType
import com.example.ui.components.AmzTextField
import com.example.ui.components.FullscreenSignatureDialog
import com.example.ui.theme.Background
import com.example.ui.theme.Primary
import com.example.ui.theme.Red
import com.example.ui.theme.TextPrimary
import com.example.ui.theme.TextMuted
import com.example.ui.theme.TextSecondary
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Imagem OS: escolhe a O.S., envia fotos com descrição (fila de envio), mostra o histórico e
 * encerra ou cancela a O.S. com o KM rodado.
 */
@Composable
fun ImagemOsScreen(
    orders: List<ServiceOrder>,
    onUploadPhoto: (osNumber: String, photoUri: String, category: String, description: String) -> Unit,
    getPendingPhotosFlow: (osNumber: String) -> Flow<List<PendingPhotoUpload>>,
    onRetryFailedPhoto: (photoId: String) -> Unit,
    onDiscardFailedPhoto: (photoId: String) -> Unit,
    onClearCompletedPhotos: (osNumber: String) -> Unit,
    onSubmitImagemOs: (osNumber: String, kmRodado: String, signatureBitmap: Bitmap?, printPhotos: List<String>, linkedPhotos: List<String>) -> Unit,
    onCancelImagemOs: (osNumber: String, kmRodado: String, motivo: String, observacao: String) -> Unit,
    onPreloadSignature: (osNumber: String) -> Unit,
    onEnqueuePhotos: (suspend (String, List<String>, String, String) -> List<String>)? = null,
    onUploadPhotos: suspend (String, List<String>, String, String, (Int, Int) -> Unit) -> Result<List<ImagemOsUploadResult>> =
        { _, _, _, _, _ -> Result.failure(IllegalStateException("Envio indisponível.")) },
    onFetchPhotos: suspend (String) -> List<ImagemOsPhotoItemDto> = { emptyList() },
    modifier: Modifier = Modifier
) {
    var selectedOs by remember { mutableStateOf<String?>(null) }
    val order = orders.firstOrNull { it.osNumber == selectedOs }

    if (order == null) {
        // Lista de O.S. para escolher.
        if (orders.isEmpty()) {
            Column(modifier = modifier.fillMaxSize().background(Background).padding(32.dp)) {
                Text("Nenhuma OS disponível", color = TextPrimary, fontSize = 18.sp, fontWeight = FontWeight.Bold)
            }
        } else {
            val onSelectOrder: (ServiceOrder) -> Unit = { selectedOs = it.osNumber }
            LazyColumn(modifier = modifier.fillMaxSize().background(Background).testTag("imagem_os_list")) {
                items(
                    count = orders.size,
                    key = ImagemOsListKeyByIndex({ it.id }, orders),
                    contentType = ImagemOsListContentTypeByIndex(ImagemOsListNullContentType, orders),
                    itemContent = { index -> ImagemOsListItemContent(orders, onSelectOrder).invoke(this, index) }
                )
            }
        }
        return
    }

    val scope = rememberCoroutineScope()
    val pending by remember(order.osNumber) { getPendingPhotosFlow(order.osNumber) }.collectAsState(initial = emptyList())
    val isUploading = remember(order.osNumber) { mutableStateOf(false) }
    val selectedPhotos = remember(order.osNumber) { mutableStateOf<List<String>>(emptyList()) }
    val description = remember(order.osNumber) { mutableStateOf("") }
    val feedbackMessage = remember(order.osNumber) { mutableStateOf("") }
    val photosHistory = remember(order.osNumber) { mutableStateOf<List<ImagemOsPhotoItemDto>>(emptyList()) }
    var kmRodado by remember(order.osNumber) { mutableStateOf("") }
    var motivo by remember(order.osNumber) { mutableStateOf("") }
    var observacao by remember(order.osNumber) { mutableStateOf("") }
    var categoria by remember(order.osNumber) { mutableStateOf(0) }
    var assinatura by remember(order.osNumber) { mutableStateOf<Bitmap?>(null) }
    var assinando by remember(order.osNumber) { mutableStateOf(false) }
    val context = LocalContext.current
    val imageLoader = remember { EndpointConfig(context).buildAuthenticatedImageLoader(context, GestaoAuthManager(context)) }

    LaunchedEffect(order.osNumber) { onPreloadSignature(order.osNumber) }
    // O histórico é recarregado ao abrir e a cada foto que a fila conclui.
    val concluidas = pending.count { it.status == PendingPhotoUpload.STATUS_COMPLETED }
    LaunchedEffect(order.osNumber, concluidas) {
        photosHistory.value = onFetchPhotos(order.osNumber)
    }
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
        selectedPhotos.value = selectedPhotos.value + uris.map { it.toString() }
    }

    Column(
        modifier = modifier.fillMaxSize().background(Background).verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        Text(
            "‹  Voltar",
            color = Primary,
            fontSize = 17.sp,
            fontWeight = FontWeight.Medium,
            modifier = Modifier.clickable { selectedOs = null }.testTag("imagem_os_voltar")
        )
        Text("OS ${order.osNumber} · ${order.clientName}", color = TextPrimary, fontSize = 19.sp, fontWeight = FontWeight.Bold)

        AmzSegmented(
            options = categoriasFoto.map { it.first },
            selectedIndex = categoria,
            onSelect = { categoria = it },
            modifier = Modifier.fillMaxWidth()
        )

        AmzTextField(
            value = description.value,
            onValueChange = { description.value = it },
            label = "Descrição",
            placeholder = "Descrição das fotos",
            modifier = Modifier.testTag("imagem_os_descricao")
        )
        AmzButton(
            text = "Escolher fotos (${selectedPhotos.value.size})",
            onClick = { picker.launch("image/*") },
            type = AmzButtonType.Secondary,
            modifier = Modifier.fillMaxWidth(),
            testTag = "imagem_os_escolher"
        )
        AmzButton(
            text = if (isUploading.value) "Enviando…" else "Enviar fotos",
            onClick = {
                scope.launch {
                    uploadImagemOsPhotos(
                        onEnqueuePhotos, order, categoriasFoto[categoria].second, onUploadPhotos, onFetchPhotos,
                        isUploading, selectedPhotos, description, feedbackMessage, photosHistory
                    )
                }
            },
            enabled = !isUploading.value && selectedPhotos.value.isNotEmpty(),
            modifier = Modifier.fillMaxWidth(),
            testTag = "imagem_os_enviar"
        )
        if (feedbackMessage.value.isNotBlank()) {
            Text(feedbackMessage.value, color = TextSecondary, fontSize = 15.sp)
        }

        // Fila de envio: falhas podem ser reenviadas ou descartadas.
        if (pending.isNotEmpty()) {
            Text("Fila de envio", color = TextSecondary, fontSize = 15.sp, fontWeight = FontWeight.Medium)
            pending.forEach { p ->
                Row(modifier = Modifier.fillMaxWidth().testTag("imagem_os_pendente_${p.id}"), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text(p.description.ifBlank { p.localFilePath.substringAfterLast('/') }, color = TextPrimary, fontSize = 14.sp, modifier = Modifier.weight(1f))
                    AmzTag(
                        text = when (p.status) {
                            PendingPhotoUpload.STATUS_COMPLETED -> "Concluída"
                            PendingPhotoUpload.STATUS_FAILED -> "Falhou"
                            PendingPhotoUpload.STATUS_UPLOADING -> "Enviando"
                            else -> "Na fila"
                        },
                        type = when (p.status) {
                            PendingPhotoUpload.STATUS_COMPLETED -> AmzTagType.Green
                            PendingPhotoUpload.STATUS_FAILED -> AmzTagType.Amber
                            else -> AmzTagType.Gray
                        }
                    )
                }
                if (p.status == PendingPhotoUpload.STATUS_FAILED) {
                    p.errorMessage?.let { Text(it, color = Red, fontSize = 13.sp) }
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        AmzButton(text = "Reenviar", onClick = { onRetryFailedPhoto(p.id) }, type = AmzButtonType.Text)
                        AmzButton(text = "Descartar", onClick = { onDiscardFailedPhoto(p.id) }, type = AmzButtonType.Text)
                    }
                }
            }
            if (pending.any { it.status == PendingPhotoUpload.STATUS_COMPLETED }) {
                AmzButton(text = "Limpar concluídas", onClick = { onClearCompletedPhotos(order.osNumber) }, type = AmzButtonType.Text, testTag = "imagem_os_limpar")
            }
        }

        Text("Fotos enviadas (${photosHistory.value.size})", color = TextSecondary, fontSize = 15.sp, fontWeight = FontWeight.Medium)
        photosHistory.value.forEach { photo ->
            Column(modifier = Modifier.fillMaxWidth().testTag("imagem_os_foto_${photo.id}")) {
                AsyncImage(
                    model = photo.photo_url,
                    imageLoader = imageLoader,
                    contentDescription = photo.description,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.fillMaxWidth().height(160.dp)
                )
                Text(
                    listOfNotNull(photo.tipo, photo.description, photo.created_at, photo.tecnico_nome).joinToString(" · ").ifBlank { photo.photo_url ?: "—" },
                    color = TextMuted,
                    fontSize = 14.sp
                )
            }
        }

        AmzTextField(
            value = kmRodado,
            onValueChange = { kmRodado = it },
            label = "KM rodado",
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            modifier = Modifier.testTag("imagem_os_km")
        )
        AmzButton(
            text = if (assinatura != null) "Assinatura coletada" else "Coletar assinatura",
            onClick = { assinando = true },
            type = AmzButtonType.Secondary,
            modifier = Modifier.fillMaxWidth(),
            testTag = "imagem_os_assinatura"
        )
        if (assinando) {
            FullscreenSignatureDialog(
                onDismissRequest = { assinando = false },
                onConfirmSignature = { path -> assinatura = assinaturaBitmap(path) }
            )
        }
        AmzButton(
            text = "Encerrar Imagem OS",
            onClick = {
                // As fotos escolhidas e ainda não enviadas vão com o KM rodado; as já enviadas ficam no portal.
                onSubmitImagemOs(order.osNumber, kmRodado, assinatura, selectedPhotos.value, emptyList())
                selectedPhotos.value = emptyList()
            },
            enabled = order.statusEnum != OrderStatus.COMPLETED,
            modifier = Modifier.fillMaxWidth(),
            testTag = "imagem_os_encerrar"
        )
        AmzTextField(value = motivo, onValueChange = { motivo = it }, label = "Motivo do cancelamento", modifier = Modifier.testTag("imagem_os_motivo"))
        AmzTextField(value = observacao, onValueChange = { observacao = it }, label = "Observação", multiline = true, modifier = Modifier.testTag("imagem_os_observacao"))
        AmzButton(
            text = "Cancelar Imagem OS",
            onClick = { onCancelImagemOs(order.osNumber, kmRodado, motivo, observacao) },
            type = AmzButtonType.Danger,
            enabled = motivo.isNotBlank(),
            modifier = Modifier.fillMaxWidth(),
            testTag = "imagem_os_cancelar"
        )
    }
}

/** Categorias das fotos: rótulo e o tipo enviado ao Gestão. */
private val categoriasFoto = listOf("Imagem OS" to "imagem_os", "Equipamento" to "equipamento", "Impressão" to "impressao")

/** Rasteriza o traço da assinatura (caminho "M x,y L x,y …" do quadro) num bitmap de fundo branco. */
private fun assinaturaBitmap(caminho: String): Bitmap {
    val path = PathParser().parsePathString(caminho).toPath().asAndroidPath()
    val limites = android.graphics.RectF().also { path.computeBounds(it, true) }
    val bitmap = Bitmap.createBitmap((limites.right + 16).toInt().coerceAtLeast(1), (limites.bottom + 16).toInt().coerceAtLeast(1), Bitmap.Config.ARGB_8888)
    android.graphics.Canvas(bitmap).apply {
        drawColor(android.graphics.Color.WHITE)
        drawPath(path, android.graphics.Paint().apply {
            color = android.graphics.Color.BLACK; style = android.graphics.Paint.Style.STROKE
            strokeWidth = 4f; strokeCap = android.graphics.Paint.Cap.ROUND; isAntiAlias = true
        })
    }
    return bitmap
}

// Status id 48 is Gestão's "suporte" status.
private fun isSuporteGestao48(order: ServiceOrder): Boolean = order.statusId == 48

/** Linha da lista de atendimentos no fluxo IMAGEM OS. */
private class ImagemOsListItemContent(
    private val items: List<ServiceOrder>,
    private val onSelectOrder: (ServiceOrder) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val order = items[index]
        // Suporte Gestão 48 overrides the order status for both label and tag colour.
        val suporteGestao48 = isSuporteGestao48(order)
        val statusLabel =
            if (suporteGestao48) {
                "Em suporte"
            } else {
                // Any status not listed, including unknown ones, shows as "Designada".
                when (order.statusEnum) {
                    OrderStatus.IN_SERVICE -> "Em atendimento"
                    OrderStatus.IN_TRANSIT -> "Em rota"
                    OrderStatus.COMPLETED -> "Concluída"
                    else -> "Designada"
                }
            }
        val tagType =
            if (suporteGestao48) {
                AmzTagType.Amber
            } else {
                when (order.statusEnum) {
                    // In-service and completed share green; only the label tells them apart.
                    OrderStatus.IN_SERVICE, OrderStatus.COMPLETED -> AmzTagType.Green
                    OrderStatus.IN_TRANSIT -> AmzTagType.Amber
                    else -> AmzTagType.Gray
                }
            }
        // Remembered per order and callback so the row receives a stable click lambda across
        // recompositions.
        val onSelect = remember(order, onSelectOrder) { { onSelectOrder(order) } }
        AmzListRow(
            title = order.osNumber,
            clientName = order.clientName,
            subtitle = if (order.printerModel.isNotBlank()) "${order.printerModel} • ${order.clientAddress}" else order.clientAddress,
            onClick = onSelect,
            tag = { AmzTag(text = statusLabel, type = tagType) },
            modifier = Modifier.testTag("imagem_os_card_${order.osNumber}"),
        )
    }
}

/**
 * Maps a list index to the key of the order at that index.
 */
private class ImagemOsListKeyByIndex(
    private val key: (ServiceOrder) -> Any,
    private val items: List<ServiceOrder>,
) : (Int) -> Any {
    override fun invoke(
        index: Int,
    ): Any = key(items[index])
}

/**
 * Maps a list index to the content type of the order at that index.
 */
private class ImagemOsListContentTypeByIndex(
    private val contentType: (ServiceOrder) -> Any?,
    private val items: List<ServiceOrder>,
) : (Int) -> Any? {
    override fun invoke(
        index: Int,
    ): Any? = contentType(items[index])
}

/**
 * Returns null for any item, for callers that need no content type.
 */
private object ImagemOsListNullContentType : (Any) -> Nothing? {
    override fun invoke(
        item: Any,
    ): Nothing? = null
}

/**
 * Enfileira as fotos selecionadas quando há fila de envio; senão envia diretamente e recarrega o histórico.
 */
suspend fun uploadImagemOsPhotos(
    onEnqueuePhotos: (suspend (String, List<String>, String, String) -> List<String>)?,
    order: ServiceOrder,
    tipoChosen: String,
    onUploadPhotos: suspend (String, List<String>, String, String, (Int, Int) -> Unit) -> Result<List<ImagemOsUploadResult>>,
    onFetchPhotos: suspend (String) -> List<ImagemOsPhotoItemDto>,
    isUploading: MutableState<Boolean>,
    selectedPhotos: MutableState<List<String>>,
    description: MutableState<String>,
    feedbackMessage: MutableState<String>,
    photosHistory: MutableState<List<ImagemOsPhotoItemDto>>
) {
    // The flag stays true until a return; it resets on both paths, but an exception escaping
    // onUploadPhotos or onFetchPhotos would leave it true.
    isUploading.value = true
    // With a queue present, direct upload and history reload are skipped entirely.
    if (onEnqueuePhotos != null) {
        try {
            onEnqueuePhotos.invoke(order.osNumber, selectedPhotos.value, description.value, tipoChosen)
            // Selection and description are cleared only after enqueue returns; on a thrown
            // exception they are kept so the user can retry.
            selectedPhotos.value = emptyList()
            description.value = ""
            feedbackMessage.value = "Fotos adicionadas à fila de envio."
        } catch (e: Exception) {
            feedbackMessage.value = e.message ?: "Não foi possível ler a foto."
        }
        isUploading.value = false
        return
    }
    // The progress callback ignores its counts, so no per-photo progress is shown.
    val result = onUploadPhotos(
        order.osNumber,
        selectedPhotos.value,
        description.value,
        tipoChosen
    ) { _, _ -> }
    if (result.isFailure) {
        feedbackMessage.value = "Falha no envio: ${result.exceptionOrNull()?.message}"
    } else {
        selectedPhotos.value = emptyList()
        description.value = ""
        feedbackMessage.value = "Fotos enviadas com sucesso ao Gestão."
        // History is refetched only on success, keeping the old list after a failure.
        photosHistory.value = onFetchPhotos(order.osNumber)
    }
    isUploading.value = false
}
