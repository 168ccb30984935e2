/*
 * Retries a deferred image load on each layout change of an ImageView; the shared loader detaches
 * this listener once the view has a nonzero width and height.
 */
package com.elnetia.extensions

import android.view.View
import android.widget.ImageView
import com.elnetia.android.service.ImageService

internal class ImageLayoutChangeListener(private val service: ImageService, private val url: String) : View.OnLayoutChangeListener {
    override fun onLayoutChange(
        view: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        (view as? ImageView)?.let { tryLoadImage(it, url, service, this) }
    }
}
