package app.util

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.OutputStream

/**
 * Saves images into the device gallery (MediaStore pictures). Each call returns whether the image
 * was written.
 */
object ImageSaver {

    /** Writes [bitmap] as PNG when [png] is true, else as JPEG, under [fileName]. */
    @JvmStatic
    fun saveBitmap(context: Context, bitmap: Bitmap, fileName: String, png: Boolean): Boolean {
        val mimeType = if (png) "image/png" else "image/jpeg"
        val format = if (png) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG
        return write(context, fileName, mimeType) { bitmap.compress(format, 100, it) }
    }

    /** Copies the image behind [source] into the gallery under [fileName]. */
    @JvmStatic
    fun saveToGallery(context: Context, source: Uri?, fileName: String, mimeType: String): Boolean {
        if (source == null) return false
        return write(context, fileName, mimeType) { out ->
            context.contentResolver.openInputStream(source)?.use { it.copyTo(out) } != null
        }
    }

    private fun write(context: Context, fileName: String, mimeType: String, body: (OutputStream) -> Boolean): Boolean {
        val resolver = context.contentResolver
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
            put(MediaStore.Images.Media.MIME_TYPE, mimeType)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            }
        }
        val uri = runCatching {
            resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        }.getOrNull() ?: return false
        val ok = runCatching {
            resolver.openOutputStream(uri)?.use(body) ?: false
        }.getOrDefault(false)
        // A failed write leaves no empty entry behind in the gallery.
        if (!ok) runCatching { resolver.delete(uri, null, null) }
        return ok
    }
}
