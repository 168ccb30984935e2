package imagesize

import android.widget.ImageView

/** How a loaded image fits its view. */
enum class ScaleMode(val scaleType: ImageView.ScaleType) {
    FIT(ImageView.ScaleType.FIT_CENTER),
    FILL(ImageView.ScaleType.CENTER_CROP),
}
