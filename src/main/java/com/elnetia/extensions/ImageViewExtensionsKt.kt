/*
 * Loads images into an ImageView, either through Glide directly or through ImageService once the
 * view has a size. A pending deferred load lives as an ImageLayoutChangeListener in the view's tag
 * under ViewIds.iconViewId. That lets a new request find and drop the old one, and lets the
 * private loader detach it after a successful load.
 */
package com.elnetia.extensions

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.elnetia.android.service.ImageService
import app.resources.ids.ViewIds

// Lets the layout listener reach the file-private loader.
internal fun tryLoadImage(
    view: ImageView,
    url: String,
    service: ImageService,
    listener: ImageLayoutChangeListener?
): Boolean {
    return tryLoadImageNow(view, url, service, listener)
}

fun ImageView.loadImage(
    url: String,
    scaleType: ImageView.ScaleType = ImageView.ScaleType.FIT_CENTER,
    circleCrop: Boolean = false
) {
    // Scale types other than the three handled add no transform, and circle crop is applied on top
    // of whichever one was chosen.
    var builder = Glide.with(context).load(url)
    when (scaleType) {
        ImageView.ScaleType.FIT_CENTER -> builder = builder.fitCenter()
        ImageView.ScaleType.CENTER_INSIDE -> builder = builder.centerInside()
        ImageView.ScaleType.CENTER_CROP -> builder = builder.centerCrop()
        else -> {}
    }
    if (circleCrop) {
        builder = builder.apply(RequestOptions.circleCropTransform())
    }
    builder = builder.dontAnimate()
    builder.into(this)
}

// Loads right away when the view has a size, otherwise waits for its next layout.
fun ImageView.loadImageWhenLaidOut(service: ImageService, url: String) {
    val holder = ViewIds.iconViewId
    val value = getTag(holder)
    // Dropping the earlier listener keeps at most one pending load per view, so an older URL
    // cannot load after a newer one.
    if (value != null && value is ImageLayoutChangeListener) {
        removeOnLayoutChangeListener(value)
        setTag(holder, null)
    }
    if (!tryLoadImageNow(this, url, service)) {
        val listener = ImageLayoutChangeListener(service, url)
        setTag(holder, listener)
        addOnLayoutChangeListener(listener)
    }
}

private fun tryLoadImageNow(
    view: ImageView,
    url: String,
    service: ImageService,
    listener: ImageLayoutChangeListener? = null
): Boolean {
    // A view 120 wide and 0 high returns false here, so the caller registers a layout listener
    // instead.
    if (view.height == 0 || view.width == 0) {
        return false
    }
    service.loadImageInto(url, view)
    if (listener != null) {
        view.removeOnLayoutChangeListener(listener)
        view.setTag(ViewIds.iconViewId, null)
    }
    return true
}
