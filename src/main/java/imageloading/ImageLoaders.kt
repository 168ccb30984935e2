/*
 * Hands each image request to the service locator's image service, after setting the target view's
 * scale type.
 */
package imageloading

import android.content.Context
import app.util.ServiceLocator
import imaging.ImageLoadRequest

/** Loads requests through the app's image service. */
class ImageLoaders private constructor() {
    fun enqueue(request: ImageLoadRequest) {
        // A request missing its target or its data is dropped silently.
        val target = request.target ?: return
        val url = request.data ?: return
        target.scaleType = request.scale.scaleType
        ServiceLocator.getImageService().loadImageInto(url, target)
    }

    companion object {
        private val instance = ImageLoaders()

        @JvmStatic
        fun get(context: Context): ImageLoaders = instance
    }
}
