/*
 * A photo card that takes an image from the camera preview or from the gallery, saves it as a JPEG
 * in app storage off the main thread, and reports the file's absolute path through onCapture. The
 * card does not keep the photo itself. The caller stores the path and passes it back as localPath
 * (or one of its alias names), and that value decides between the preview and the capture buttons.
 * The only state local to the card is an error message, which a successful save clears. Alias
 * parameters resolve through default chains, so for example reachedPhotoUri reaches localPath by
 * way of photoPath.
 */
package com.example.ui.components

import android.graphics.Bitmap
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.example.util.PhotoUtils
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import com.example.ui.theme.Border
import com.example.ui.theme.Red
import com.example.ui.theme.SurfaceColor
import com.example.ui.theme.TextMuted
import com.example.ui.theme.TextPrimary
import com.example.ui.theme.TextSecondary

/**
 * Cartão de foto: sem foto, oferece câmera e galeria; com foto, mostra a miniatura e o botão de
 * remover. A foto vira um JPEG em filesDir/pending_photos (a galeria passa por
 * PhotoUtils.compressAndSavePhoto) e onCapture recebe o caminho do arquivo.
 * As telas chamam com três conjuntos de nomes, um por linha abaixo; cada nome cai no seu par:
 * sectionTitle/standardRequirement/reachedPhotoUri/onPhotoCaptured/onRemovePhoto/isRequired/testTag,
 * title/description/photoPath/testTagPrefix e label/originalUrl/localPath/onCapture/onRemove/required.
 * originalUrl é a foto já enviada, mostrada enquanto não há foto local.
 */
@Composable
fun PhotoCaptureCard(
    sectionTitle: String = "",
    standardRequirement: String = "",
    reachedPhotoUri: String? = null,
    onPhotoCaptured: (String) -> Unit = {},
    onRemovePhoto: () -> Unit = {},
    isRequired: Boolean = false,
    testTag: String = "photo",
    modifier: Modifier = Modifier,
    title: String = sectionTitle,
    description: String = standardRequirement,
    photoPath: String? = reachedPhotoUri,
    testTagPrefix: String = testTag,
    label: String = title,
    originalUrl: String = "",
    localPath: String? = photoPath,
    onCapture: (String) -> Unit = onPhotoCaptured,
    onRemove: () -> Unit = onRemovePhoto,
    required: Boolean = isRequired
) {
    // The context supplies filesDir for camera captures and is handed to PhotoUtils for gallery
    // imports.
    val context = LocalContext.current
    // The scope is tied to this card's composition, so a save still running when the card leaves
    // the screen is cancelled and onCapture is not called.
    val scope = rememberCoroutineScope()
    // remember keeps the error across recompositions. Only the gallery branch sets it, and a later
    // successful save from either source clears it.
    var erro by remember { mutableStateOf<String?>(null) }
    // This is only a path; the folder is created later by mkdirs, right before the first camera
    // write.
    val pasta = remember { File(context.filesDir, "pending_photos") }

    // TakePicturePreview returns an in-memory Bitmap, or null when the user backs out. Null does
    // nothing, so the card stays as it was.
    val camera = rememberLauncherForActivityResult(ActivityResultContracts.TakePicturePreview()) { bitmap ->
        if (bitmap != null) {
            // The coroutine starts on the main dispatcher, so after the IO block the state change
            // and onCapture run back on the UI thread.
            scope.launch {
                val arquivo = withContext(Dispatchers.IO) {
                    // mkdirs runs before each write because the folder may not exist yet, and it
                    // does nothing when the folder is already there.
                    pasta.mkdirs()
                    // A random UUID in the name keeps successive captures from overwriting one
                    // another. use closes the stream after compress, with JPEG quality set to 90.
                    File(pasta, "img_${UUID.randomUUID()}.jpg").also { f ->
                        f.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
                    }
                }
                // The error is cleared before reporting the path, so a message from an earlier
                // gallery attempt disappears once a photo exists.
                erro = null
                onCapture(arquivo.absolutePath)
            }
        }
    }
    // GetContent returns the picked content Uri, or null on cancel, which again leaves the card
    // untouched.
    val galeria = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            scope.launch {
                // Only IllegalStateException is caught and shown; any other exception from the
                // import is not handled here.
                try {
                    val arquivo = withContext(Dispatchers.IO) {
                        // PhotoUtils takes a fresh random id and the Uri as a string, and its
                        // returned file's absolute path is reported. The call runs on
                        // Dispatchers.IO because it reads and compresses the image.
                        PhotoUtils.compressAndSavePhoto(context, UUID.randomUUID().toString(), uri.toString())
                    }
                    erro = null
                    onCapture(arquivo.absolutePath)
                } catch (e: IllegalStateException) {
                    // The exception message becomes the red text under the card; a null message
                    // leaves no error shown.
                    erro = e.message
                }
            }
        }
    }

    // A non-blank localPath wins over originalUrl, and two blank values give null, which shows the
    // capture buttons. With localPath = "" and a non-blank originalUrl, the uploaded photo is
    // shown.
    val foto = localPath?.takeIf { it.isNotBlank() } ?: originalUrl.takeIf { it.isNotBlank() }
    // The card's own test tag is the plain prefix, and child tags add suffixes such as _preview,
    // _remove, _camera and _gallery.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(SurfaceColor, RoundedCornerShape(4.dp))
            .border(1.dp, Border, RoundedCornerShape(4.dp))
            .padding(14.dp)
            .testTag(testTagPrefix),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // A required card gets an asterisk after its label.
        Text(
            text = if (required) "$label *" else label,
            color = TextPrimary,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
        if (description.isNotBlank()) Text(description, color = TextSecondary, fontSize = 14.sp)
        if (foto != null) {
            Box(modifier = Modifier.fillMaxWidth()) {
                // A value starting with "/" is loaded as a local File, and anything else, such as
                // an http URL or content string, goes to Coil as is.
                AsyncImage(
                    model = if (foto.startsWith("/")) File(foto) else foto,
                    contentDescription = label,
                    contentScale = ContentScale.Crop,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(180.dp)
                        .testTag("${testTagPrefix}_preview")
                )
                // The remove button depends only on localPath being non-null. A photo shown only
                // from originalUrl has no remove button, while a blank but non-null localPath
                // still shows one.
                if (localPath != null) {
                    IconButton(
                        onClick = onRemove,
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .background(SurfaceColor, RoundedCornerShape(4.dp))
                            .size(40.dp)
                            .testTag("${testTagPrefix}_remove")
                    ) { DeleteIcon() }
                }
            }
        } else {
            // Both buttons use weight(1f), so they split the row equally.
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                AmzButton(
                    text = "Tirar foto",
                    onClick = {
                        // Sem app de câmera (ou sem permissão), abre a galeria.
                        try {
                            // TakePicturePreview takes no input, hence null. If the launch throws,
                            // for example because no camera app exists, the catch falls back to
                            // the gallery picker.
                            camera.launch(null)
                        } catch (e: Exception) {
                            galeria.launch("image/*")
                        }
                    },
                    modifier = Modifier.weight(1f),
                    type = AmzButtonType.Secondary,
                    testTag = "${testTagPrefix}_camera"
                )
                AmzButton(
                    text = "Galeria",
                    onClick = { galeria.launch("image/*") },
                    modifier = Modifier.weight(1f),
                    type = AmzButtonType.Secondary,
                    testTag = "${testTagPrefix}_gallery"
                )
            }
            // The "required" hint appears only while there is no photo, under the two buttons.
            if (required) Text("Foto obrigatória", color = TextMuted, fontSize = 13.sp)
        }
        // The error line is outside the photo/no-photo branches, so it shows in either state until
        // a save succeeds.
        erro?.let { Text(it, color = Red, fontSize = 14.sp, fontWeight = FontWeight.Medium) }
    }
}

/**
 * This private delete icon is visible only in this file and is tinted Red at 22.dp.
 */
@Composable
private fun DeleteIcon() {
    Icon(Icons.Default.Delete, "Remover foto",
        Modifier.size(22.dp), Red)
}
