package imaging

import android.content.Context
import android.widget.ImageView
import imagesize.ScaleMode

/** An image to load: its address, the view it goes into and how it fits there. */
class ImageLoadRequest private constructor(val data: String?, val target: ImageView?, val scale: ScaleMode) {
    class Builder(private val context: Context) {
        private var data: String? = null
        private var target: ImageView? = null
        private var scale = ScaleMode.FIT

        fun data(data: String?) = apply { this.data = data }
        fun target(target: ImageView?) = apply { this.target = target }
        fun scale(scale: ScaleMode) = apply { this.scale = scale }
        fun build() = ImageLoadRequest(data, target, scale)
    }
}
