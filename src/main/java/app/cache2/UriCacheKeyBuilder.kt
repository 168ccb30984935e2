/*
 * Builds image-cache keys from a Uri. Android resource Uris get the current resource configuration
 * key appended, so each configuration caches a separate image; other Uris use their plain string
 * form.
 */
package app.cache2

import android.content.ContentResolver
import android.net.Uri
import coil.request.ImageRequest
import imageutils.configurationKey

class UriCacheKeyBuilder : CacheKeyBuilder<Uri> {
    override fun buildCacheKey(
        data: Uri,
        request: ImageRequest,
    ): String {
        return if (data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            "$data-${request.context.resources.configuration.configurationKey()}"
        } else {
            data.toString()
        }
    }
}
