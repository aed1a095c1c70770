/*
 * Compresses a photo given as a file path or content URI into a JPEG in the app's private storage.
 * compressAndSavePhoto opens the source three times through openInputStream: first to read only
 * the image bounds and pick a power-of-two sample size, then to decode the downsampled bitmap, and
 * then inside getExifOrientation to read the rotation. One Matrix then scales the longer side down
 * to MAX_DIMENSION and applies that rotation before the JPEG is written. Any exception in that
 * sequence deletes the output file and is rethrown as IllegalStateException.
 */
package com.example.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.media.ExifInterface
import android.net.Uri
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream

object PhotoUtils {

    /**
     * Caps the longer side of the saved image and also limits the sampling loop.
     */
    private const val MAX_DIMENSION = 1600
    private const val JPEG_QUALITY = 80

    /**
     * Comprime URI/File de foto no disco local:
     * - leitura por EXIF orientation para corrigir rotação
     * - subamostragem inSampleSize para não estourar memória
     * - resize final para MAX_DIMENSION px
     * - JPEG quality configurado
     * Salva em filesDir/pending_photos/img_{uuid}.jpg
     */
    fun compressAndSavePhoto(context: Context, photoUuid: String, sourceUriString: String): File {
        val outputDir = File(context.filesDir, "pending_photos")
        if (!outputDir.exists()) {
            outputDir.mkdirs()
        }
        // The same photoUuid always maps to the same file, so a later call overwrites the earlier
        // JPEG.
        val outputFile = File(outputDir, "img_$photoUuid.jpg")

        try {
            val uri = Uri.parse(sourceUriString)

            // 1. Decodificar somente bounds
            val options = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }
            openInputStream(context, uri)?.use { inputStream ->
                BitmapFactory.decodeStream(inputStream, null, options)
            }

            // If the bounds decode fails, these sizes are not positive, so sampling stays at 1 and
            // the full decode below is left to fail.
            val width = options.outWidth
            val height = options.outHeight
            var sampleSize = 1

            if (width > MAX_DIMENSION || height > MAX_DIMENSION) {
                val halfHeight = height / 2
                val halfWidth = width / 2
                // Doubles the sample size while half of either side, divided by it, is still at
                // least MAX_DIMENSION. For 4000x3000 the halves are 2000x1500: 2000 >= 1600 gives
                // 2, then 1000 and 750 stop the loop, so the decode is about 2000x1500.
                while ((halfHeight / sampleSize) >= MAX_DIMENSION || (halfWidth / sampleSize) >= MAX_DIMENSION) {
                    sampleSize *= 2
                }
            }

            // 2. Decodificar bitmap completo subamostrado
            options.inJustDecodeBounds = false
            options.inSampleSize = sampleSize
            options.inPreferredConfig = Bitmap.Config.ARGB_8888

            // A fresh stream is needed because the bounds pass consumed and closed the first one.
            var bitmap = openInputStream(context, uri)?.use { inputStream ->
                BitmapFactory.decodeStream(inputStream, null, options)
            } ?: throw IllegalStateException("Não foi possível ler a foto.")

            // 3. Corrigir rotação pelo EXIF
            val orientation = getExifOrientation(context, uri)
            // Mirrored and transposed orientations fall to 0 here, so no flip is applied.
            val rotationDegrees = when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90f
                ExifInterface.ORIENTATION_ROTATE_180 -> 180f
                ExifInterface.ORIENTATION_ROTATE_270 -> 270f
                else -> 0f
            }

            // 4. Calcular dimensões proporcionais finais e aplicar Matrix transformations
            val originalWidth = bitmap.width
            val originalHeight = bitmap.height
            val maxSide = Math.max(originalWidth, originalHeight)
            
            val matrix = Matrix()
            if (maxSide > MAX_DIMENSION) {
                // Scales from the decoded size, not the original. For the 2000x1500 decode the
                // scale is 0.8, giving 1600x1200.
                val scale = MAX_DIMENSION.toFloat() / maxSide.toFloat()
                matrix.postScale(scale, scale)
            }
            if (rotationDegrees != 0f) {
                matrix.postRotate(rotationDegrees)
            }

            if (!matrix.isIdentity) {
                // With filtering on, createBitmap applies scale and rotation in one pass and sizes
                // the result to the rotated bounds.
                val transformedBitmap = Bitmap.createBitmap(bitmap, 0, 0, originalWidth, originalHeight, matrix, true)
                // createBitmap can return the same instance, and recycling it then would destroy
                // the bitmap about to be saved.
                if (transformedBitmap != bitmap) {
                    bitmap.recycle()
                }
                bitmap = transformedBitmap
            }

            // 5. Salvar arquivo
            FileOutputStream(outputFile).use { fos ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, fos)
                fos.flush()
            }
            bitmap.recycle()
            return outputFile

        } catch (e: Exception) {
            // Removes a partly written file so no truncated JPEG is left under the photo's name.
            outputFile.delete()
            throw IllegalStateException("Não foi possível ler a foto. Tire ou escolha de novo.", e)
        }
    }

    private fun openInputStream(context: Context, uri: Uri): InputStream? {
        // Permitir abrir caminhos absolutos locais (file path) ou content resolver
        if (uri.scheme == "file" || uri.scheme.isNullOrBlank()) {
            val file = File(uri.path ?: "")
            // A missing file yields null, which makes the full decode throw.
            return if (file.exists()) FileInputStream(file) else null
        }
        return context.contentResolver.openInputStream(uri)
    }

    private fun getExifOrientation(context: Context, uri: Uri): Int {
        // EXIF failures fall back to normal orientation, so a bad tag never aborts compression.
        return try {
            openInputStream(context, uri)?.use { stream ->
                val exif = ExifInterface(stream)
                exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
            } ?: ExifInterface.ORIENTATION_NORMAL
        } catch (_: Exception) {
            ExifInterface.ORIENTATION_NORMAL
        }
    }

    // Draws a simple placeholder bitmap with the given label
    private fun createFallbackBitmap(label: String): Bitmap {
        // Fixed 800x600 canvas filled white.
        val bitmap = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val paint = Paint().apply {
            color = Color.WHITE
            style = Paint.Style.FILL
        }
        canvas.drawRect(0f, 0f, 800f, 600f, paint)
        
        paint.apply {
            color = Color.parseColor("#0F3E2E")
            textSize = 32f
            isAntiAlias = true
        }
        // Text starts at x=60 with its baseline at y=300, about mid-height; a label wider than
        // about 740px is cut off at the right edge.
        canvas.drawText(label, 60f, 300f, paint)
        return bitmap
    }
}
