/*
 * The blur runs on the CPU over the shrunken copy's pixel array, averaging each of the four
 * channels separately.
 */
package imaging

import android.content.Context
import android.graphics.Bitmap
import coil.size.Size
import coil.transform.Transformation

/**
 * Blurs a bitmap: it is scaled down by [sampling], box-blurred with [radius] pixels and scaled
 * back to its size.
 */
class BlurTransformation(
    private val context: Context,
    private val radius: Float = 10f,
    private val sampling: Float = 1f,
) : Transformation {

    /**
     * Both parameters go into the key, so Coil caches each radius and sampling pair apart.
     */
    override val cacheKey: String = "${BlurTransformation::class.java.name}-$radius-$sampling"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        // Sampling 4 turns 400×300 into 100×75; the floor of 1 keeps tiny inputs from reaching
        // zero size.
        val w = (input.width / sampling).toInt().coerceAtLeast(1)
        val h = (input.height / sampling).toInt().coerceAtLeast(1)
        val small = Bitmap.createScaledBitmap(input, w, h, true).copy(Bitmap.Config.ARGB_8888, true)
        val px = IntArray(w * h)
        small.getPixels(px, 0, w, 0, 0, w, h)
        // Radius 10 averages up to a 21×21 square; radii below 1 act as 1.
        val r = radius.toInt().coerceAtLeast(1)
        val out = IntArray(w * h)
        for (y in 0 until h) for (x in 0 until w) {
            var a = 0; var rr = 0; var g = 0; var b = 0; var n = 0
            for (dy in -r..r) for (dx in -r..r) {
                val xx = x + dx; val yy = y + dy
                // Out-of-bounds neighbours are skipped and n counts only the rest, so edges
                // average fewer pixels.
                if (xx in 0 until w && yy in 0 until h) {
                    val c = px[yy * w + xx]
                    a += c ushr 24; rr += (c shr 16) and 0xFF; g += (c shr 8) and 0xFF; b += c and 0xFF; n++
                }
            }
            out[y * w + x] = ((a / n) shl 24) or ((rr / n) shl 16) or ((g / n) shl 8) or (b / n)
        }
        small.setPixels(out, 0, w, 0, 0, w, h)
        return Bitmap.createScaledBitmap(small, input.width, input.height, true)
    }
}
