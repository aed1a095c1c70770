/*
 * Signature capture for a service order. DigitalSignaturePad shows signer name and e-mail fields
 * and a dashed tap target that opens FullscreenSignatureDialog. The dialog turns drag gestures
 * into straight segments for drawing. At the same time it builds a path string of "M" and "L"
 * commands with whole-pixel coordinates. On confirm it hands that string to onConfirmSignature and
 * then calls onDismissRequest, in that order. The pad keeps only the open/closed flag. Field
 * values and whether a signature exists (hasSignature) come from the caller.
 */
package com.example.ui.components

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Create
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.example.ui.theme.Border
import com.example.ui.theme.Primary
import com.example.ui.theme.PrimarySoft
import com.example.ui.theme.SurfaceColor
import com.example.ui.theme.TextMuted
import com.example.ui.theme.TextPrimary
import com.example.ui.theme.TextSecondary

/**
 * The stroke state is remembered inside the dialog. Because the pad removes the dialog from
 * composition on dismiss, every opening starts with an empty canvas.
 */
@Composable
fun FullscreenSignatureDialog(
    onDismissRequest: () -> Unit,
    onConfirmSignature: (String) -> Unit
) {
    // Each entry is one straight segment from start to end, and the Canvas redraws them all. This
    // list, not the path string, decides whether anything was signed.
    val lines = remember { mutableStateListOf<Line>() }
    // This text is built in step with the segments. A drag starting at (10.7, 20.2) and moving by
    // (5, 0) produces "M10,20L15,20", since each coordinate is truncated by toInt.
    var currentPathString by remember { mutableStateOf(value = "") }
    // The error is cleared by starting a new stroke or pressing "Limpar", and set only by
    // confirming an empty canvas.
    var validationError by remember { mutableStateOf<String?>(null) }
    
    // An outside tap does not close the dialog, so a stray touch cannot discard a signature, while
    // back does. usePlatformDefaultWidth = false lets the Surface fill the whole screen.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = false,
            usePlatformDefaultWidth = false
        )
    ) {
        // The Surface gives the full-screen dialog an opaque SurfaceColor background and carries
        // the dialog's test tag.
        Surface(
            modifier = Modifier.fillMaxSize().testTag("fullscreen_signature_dialog"),
            color = SurfaceColor
        ) {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Header Row: Close button on left and Clear button on right
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(56.dp)
                        .statusBarsPadding()
                        .padding(horizontal = 16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // Close and title are grouped in their own Row, so SpaceBetween pushes only
                    // "Limpar" to the far right.
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // Back/Close action
                        IconButton(
                            onClick = onDismissRequest,
                            modifier = Modifier
                                .size(44.dp)
                                .testTag("signature_close_button")
                        ) {
                            // Closing calls onDismissRequest without onConfirmSignature, so the
                            // strokes drawn so far are discarded.
                            CloseIcon()
                        }
                        Spacer(modifier = Modifier.width(8.dp))
                        Text(
                            text = "Assinatura do cliente",
                            fontSize = 19.sp,
                            fontWeight = FontWeight.Bold,
                            color = TextPrimary
                        )
                    }
                    
                    // Clear action
                    Text(
                        text = "Limpar",
                        color = Primary,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier
                            .clickable {
                                // The segments, the path string and the error are reset together;
                                // clearing only one would leave the drawing and the submitted text
                                // out of step.
                                lines.clear()
                                currentPathString = ""
                                validationError = null
                            }
                            .padding(8.dp)
                            .testTag("signature_clear_button")
                    )
                }
                
                // The red banner is inserted above the canvas only while an error exists, so the
                // canvas shifts down while it is shown.
                if (validationError != null) {
                    AmzBanner(
                        message = validationError!!,
                        type = AmzBannerType.Red,
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp)
                    )
                }
                
                // Main Drawing Area
                Box(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                        .padding(16.dp)
                        .clip(RoundedCornerShape(4.dp))
                        .background(SurfaceColor)
                        .drawBehind {
                            // Dashed boundary
                            val strokeStyle = Stroke(
                                width = 2f,
                                pathEffect = PathEffect.dashPathEffect(floatArrayOf(8f, 8f))
                            )
                            // The dashed outline uses an 8px dash and an 8px gap in pixels, not
                            // dp, and is drawn behind the strokes.
                            drawRoundRect(
                                color = Border,
                                style = strokeStyle
                            )
                            
                            // Baseline to sign on
                            val midY = size.height * 0.75f
                            // The signing line sits at 75% of the box height, inset 32px on each
                            // side. For a box 800px tall it is drawn at y = 600.
                            drawLine(
                                color = Border,
                                start = Offset(32f, midY),
                                end = Offset(size.width - 32f, midY),
                                strokeWidth = 2f
                            )
                        }
                        .pointerInput(Unit) {
                            // pointerInput comes after the 16.dp padding in the chain, so offsets
                            // are relative to the inner drawing area. Each drag start adds a
                            // zero-length segment at the touch point and an "M" command, which
                            // also clears any error.
                            detectDragGestures(
                                onDragStart = { offset ->
                                    lines.add(Line(offset, offset))
                                    currentPathString += "M${offset.x.toInt()},${offset.y.toInt()}"
                                    validationError = null
                                },
                                onDrag = { change, dragAmount ->
                                    change.consume()
                                    val lastLine = lines.lastOrNull()
                                    if (lastLine != null) {
                                        // A move continues from the end of the last segment. Since
                                        // every stroke opens with its own zero-length segment, a
                                        // new stroke does not join the previous one.
                                        val start = lastLine.end
                                        // The end point comes from adding dragAmount to the
                                        // previous end rather than from reading change.position,
                                        // so the segments form one unbroken polyline.
                                        val end = start + dragAmount
                                        // Each move appends one short segment; a stroke is the run
                                        // of segments that starts after its zero-length opener.
                                        lines.add(Line(start, end))
                                        // Each segment end is added as an "L" command, so the
                                        // string holds one "M" per stroke followed by its "L"
                                        // points.
                                        currentPathString += "L${end.x.toInt()},${end.y.toInt()}"
                                    } else {
                                        // This branch runs only when the list is empty during a
                                        // drag, such as after "Limpar" mid-drag, and it starts
                                        // from the pointer's current position.
                                        val start = change.position
                                        val end = start + dragAmount
                                        lines.add(Line(start, end))
                                        // Here too only the end point is written, so after a clear
                                        // mid-drag the string continues with "L" and has no "M" in
                                        // front.
                                        currentPathString += "L${end.x.toInt()},${end.y.toInt()}"
                                    }
                                }
                            )
                        }
                        .testTag("fullscreen_signature_canvas"),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The Canvas reads the snapshot list while drawing, so every added segment
                    // triggers a redraw of all segments.
                    Canvas(modifier = Modifier.fillMaxSize()) {
                        // Segments are drawn 4px wide with round caps, so consecutive short
                        // segments join into a smooth line.
                        lines.forEach { line ->
                            drawLine(
                                color = TextPrimary,
                                start = line.start,
                                end = line.end,
                                strokeWidth = 4f,
                                cap = StrokeCap.Round
                            )
                        }
                    }
                    
                    // Placeholder "Assine aqui" centered
                    if (lines.isEmpty()) {
                        // The "Assine aqui" hint is shown only while no segment exists, and the
                        // first drag start hides it.
                        Text(
                            text = "Assine aqui",
                            color = TextMuted,
                            fontSize = 16.sp,
                            modifier = Modifier.align(Alignment.Center)
                        )
                    }
                }
                
                // Bottom action button bar
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .navigationBarsPadding()
                        .padding(horizontal = 16.dp, vertical = 12.dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The button sits in a Box with navigationBarsPadding, so it stays above the
                    // system navigation bar.
                    AmzButton(
                        label = "Confirmar assinatura",
                        onClick = {
                            if (lines.isEmpty()) {
                                // An empty canvas keeps the dialog open and shows the banner
                                // instead of calling any callback.
                                validationError = "Faça a assinatura antes de confirmar."
                            } else {
                                // Serialized strokes, or a fixed token when no path was recorded
                                val encoded = if (currentPathString.isNotBlank()) {
                                    // The recorded path string is sent when it is not blank, and a
                                    // fixed token is sent otherwise.
                                    currentPathString
                                } else {
                                    "PATH_SIGNATURE_CONFIRMED"
                                }
                                // The parent gets the signature first, and only then is the dialog
                                // dismissed.
                                onConfirmSignature(encoded)
                                // The dialog closes itself after a confirm, so callers of
                                // onConfirmSignature do not need to close it.
                                onDismissRequest()
                            }
                        },
                        modifier = Modifier.testTag("fullscreen_signature_confirm_button"),
                        type = AmzButtonType.Primary
                    )
                }
            }
        }
    }
}

/**
 * A card with name and e-mail fields and a dashed tap target that opens the full-screen signature
 * dialog. Field values and hasSignature are controlled by the caller; the card keeps only whether
 * the dialog is open.
 */
@Composable
fun DigitalSignaturePad(
    signerName: String,
    onSignerNameChange: (String) -> Unit,
    signerDocument: String = "",
    onSignerDocumentChange: (String) -> Unit = {},
    signerEmail: String = "",
    onSignerEmailChange: ((String) -> Unit)? = null,
    hasSignature: Boolean,
    onSignatureConfirmed: (String) -> Unit,
    onClearSignature: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Plain remember is used, so an open dialog is not restored after the activity is recreated.
    var showDialog by remember { mutableStateOf(false) }
    
    // The dialog is in composition only while showDialog is true, so dismissing it also throws
    // away its strokes.
    if (showDialog) {
        // onConfirmSignature only forwards the path. The dialog itself then calls
        // onDismissRequest, which sets showDialog to false.
        FullscreenSignatureDialog(
            onDismissRequest = { showDialog = false },
            onConfirmSignature = { path ->
                onSignatureConfirmed(path)
            }
        )
    }
    
    // clip comes before background, so the fill follows the rounded corners, and the 1.dp border
    // is drawn on the same shape.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(4.dp))
            .background(SurfaceColor)
            .border(1.dp, Border, RoundedCornerShape(4.dp))
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(14.dp),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "Cliente",
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold,
            color = TextPrimary
        )
        
        // Edits go straight to onSignerNameChange, and the field shows only the signerName value
        // passed back in.
        AmzTextField(
            value = signerName,
            onValueChange = onSignerNameChange,
            label = "Nome do responsável",
            placeholder = "Nome do responsável no cliente",
            modifier = Modifier.testTag("signature_name_input")
        )

        // When onSignerEmailChange is null, keystrokes are dropped, so the field keeps showing
        // signerEmail unchanged. The Email keyboard type only changes the soft keyboard layout and
        // does not validate the input.
        AmzTextField(
            value = signerEmail,
            onValueChange = { onSignerEmailChange?.invoke(it) },
            label = "E-mail",
            placeholder = "email@empresa.com.br",
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Email
            ),
            modifier = Modifier.testTag("signature_email_input")
        )
        
        // Entrance slot for clickable interactive modal
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(110.dp)
                .clip(RoundedCornerShape(4.dp))
                .background(if (hasSignature) PrimarySoft else SurfaceColor)
                .drawBehind {
                    // The tap target's dashed outline reuses the dialog's 8px pattern, so the card
                    // and the canvas look alike.
                    val strokeStyle = Stroke(
                        width = 2f,
                        pathEffect = PathEffect.dashPathEffect(floatArrayOf(8f, 8f))
                    )
                    // The outline turns Primary once hasSignature is true, matching the
                    // PrimarySoft fill set just before it.
                    drawRoundRect(
                        color = if (hasSignature) Primary else Border,
                        style = strokeStyle
                    )
                }
                .clickable { showDialog = true }
                .padding(14.dp)
                .testTag("signature_open_card"),
            contentAlignment = Alignment.Center
        ) {
            // The column is centered in the 110.dp box and stacks an icon row or icon over one or
            // two text lines.
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                // hasSignature comes from the caller, so this switches only after the parent
                // records the confirmed path. Tapping again reopens an empty dialog, and a new
                // confirm replaces the old signature.
                if (hasSignature) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The check icon has no content description, so screen readers read only
                        // the text next to it.
                        Icon(
                            imageVector = Icons.Default.Check,
                            contentDescription = null,
                            modifier = Modifier.size(20.dp),
                            tint = Primary
                        )
                        Spacer(modifier = Modifier.width(6.dp))
                        Text(
                            text = "Assinatura coletada",
                            fontSize = 16.sp,
                            fontWeight = FontWeight.Bold,
                            color = Primary
                        )
                    }
                    // "Toque para alterar" tells the user that tapping opens the dialog again to
                    // replace the signature.
                    Text(
                        text = "Toque para alterar",
                        fontSize = 14.sp,
                        color = TextSecondary,
                        modifier = Modifier.padding(top = 2.dp)
                    )
                } else {
                    // In the empty state the pencil icon is muted and the call to action is
                    // Primary and bold.
                    Icon(
                        imageVector = Icons.Default.Create,
                        contentDescription = null,
                        modifier = Modifier.size(24.dp),
                        tint = TextMuted
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    Text(
                        text = "Toque para assinar",
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        color = Primary
                    )
                }
            }
        }
    }
}

/**
 * This private close icon uses TextPrimary on the dialog's light header and is visible only in
 * this file.
 */
@Composable
private fun CloseIcon() =
    Icon(Icons.Default.Close, "Fechar", Modifier.size(24.dp), TextPrimary)
