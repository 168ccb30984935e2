/*
 * Decodes a GIF into a GifDrawable using Android's Movie. When the flag is set, the source is
 * first wrapped in MinimumFrameDelaySource. The loop count, animation callbacks and animated
 * transformation are then copied from the options extras onto the drawable. The factory returns a
 * decoder only when DecodeChecks.isGif accepts the source, and returns null otherwise.
 */
package app.image

import android.graphics.Bitmap
import android.graphics.Movie
import app.image.drawable.GifDrawable
import app.image.util.Utils
import app.imagerequest.Options
import kotlinx.coroutines.runInterruptible
import okio.buffer

internal class GifDecoder(
    private val source: Cache2,
    private val options: Options,
    private val enforceMinimumFrameDelay: Boolean,
) : Decoder {

    override suspend fun decode(): DecodeResult = runInterruptible {
        val stream = if (enforceMinimumFrameDelay) {
            MinimumFrameDelaySource(source.source()).buffer()
        } else {
            source.source()
        }
        val movie = stream.use { Movie.decodeStream(it.inputStream()) }
        // This throws IllegalStateException if Movie could not decode the stream or reported a
        // zero width or height.
        check(movie != null && movie.width() > 0 && movie.height() > 0) { "Failed to decode GIF." }

        val bitmapConfig = when {
            // The order of the cases matters. An opaque GIF with RGB565 allowed gets RGB_565 even
            // when the requested config is hardware.
            movie.isOpaque && options.allowRgb565 -> Bitmap.Config.RGB_565
            // Hardware configs fall back to ARGB_8888.
            Utils.isHardware(options.config) -> Bitmap.Config.ARGB_8888
            else -> options.config
        }

        val drawable = GifDrawable(movie, bitmapConfig, options.premultipliedAlpha)
        // A missing repeat count is passed on as -1.
        drawable.setLoopCount(options.extras.repeatCount ?: -1)
        val onAnimationStart = options.extras.animationStartCallback
        val onAnimationEnd = options.extras.animationEndCallback
        // The combined callback is registered only when at least one of the two callbacks is set.
        if (onAnimationStart != null || onAnimationEnd != null) {
            drawable.registerAnimationCallback(Utils.animationCallbackOf(onAnimationStart, onAnimationEnd))
        }
        drawable.setAnimatedTransformation(options.extras.animatedTransformation)
        DecodeResult(drawable = drawable, isSampled = false)
    }

    class GifFactory(private val enforceMinimumFrameDelay: Boolean = true) : Decoder.Factory {

        override fun create(
            result: SourceResult,
            options: Options,
            imageLoader: ImageLoader
        ): Decoder? {
            if (!DecodeChecks.isGif(result.source.source())) return null
            return GifDecoder(result.source, options, enforceMinimumFrameDelay)
        }

        /**
         * All GifFactory instances compare equal whatever their flag is, and the class-based
         * hashCode matches this.
         */
        override fun equals(other: Any?) = other is GifFactory

        override fun hashCode() = javaClass.hashCode()
    }
}
