/*
 * Extension entry points that create and start ImageLoadTask instances. View loads keep their task
 * in the view's tag under R.id.load_bo_config_image and cancel any task already stored there, so
 * each view keeps at most one active load. Context loads have no view and only preload. Both
 * resolve a LifecycleOwner by unwrapping the context.
 */
package app.imageload

import android.content.Context
import android.content.ContextWrapper
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import com.elnetia.android.gp.R
import com.elnetia.repository.imageBOConfigs.ImageBOConfigRepo.ImageKey

/**
 * Tags that are not an ImageLoadTask are ignored, and the tag is left in place.
 */
fun ImageView.cancelLoad() {
    val current = getTag(R.id.load_bo_config_image)
    if (current != null) {
        (current as? ImageLoadTask)?.cancel()
    }
}

// Walks up the ContextWrapper chain, at most 20 levels deep
private fun findLifecycleOwner(context: Context): LifecycleOwner? {
    var ctx = context
    var i = 20
    // An Activity that is itself a LifecycleOwner exits with zero iterations.
    while (i > 0 && ctx !is LifecycleOwner) {
        // A context that is not a ContextWrapper ends the search with null.
        ctx = (ctx as? ContextWrapper)?.baseContext ?: return null
        i--
    }
    // After 20 unwraps without an owner, this cast yields null.
    return ctx as? LifecycleOwner
}

fun ImageView.loadImage(placeholderRes: Int, image: ImageKey): ImageLoadTask {
    return loadImageWithCallback(placeholderRes, image)
}

fun ImageView.loadImageWithCallback(
    placeholderRes: Int,
    image: ImageKey,
    callback: ErrorCallback = object : ErrorCallback {
        override fun onStateChanged(isExpired: Boolean, success: Boolean) = Unit
        override fun onError(throwable: Throwable) = Unit
    }
): ImageLoadTask {
    // Throws IllegalArgumentException rather than loading without a lifecycle.
    val lifecycleOwner = findLifecycleOwner(context)
        ?: throw IllegalArgumentException("Can not find lifecycleOwner in this imageView. Are you using AppCompatActivity?")
    return startLoad(lifecycleOwner, placeholderRes, image, callback)
}

fun ImageView.startLoad(
    lifecycleOwner: LifecycleOwner,
    placeholderRes: Int,
    image: ImageKey,
    callback: ErrorCallback,
): ImageLoadTask {
    // The previous task is cancelled before its tag is replaced, so its results cannot overwrite
    // the new image.
    val current = getTag(R.id.load_bo_config_image)
    if (current != null) {
        (current as? ImageLoadTask)?.cancel()
    }
    val task = ImageLoadTask()
    setTag(R.id.load_bo_config_image, task)
    task.start(image, lifecycleOwner, this, placeholderRes, callback)
    return task
}

fun Context.loadImageForContext(
    placeholderRes: Int,
    image: ImageKey,
    callback: ErrorCallback,
): ImageLoadTask {
    val lifecycleOwner = findLifecycleOwner(this)
        ?: throw IllegalArgumentException("Can not find lifecycleOwner in this imageView. Are you using AppCompatActivity?")
    return startLoadForContext(lifecycleOwner, placeholderRes, image, callback)
}

fun Context.startLoadForContext(
    lifecycleOwner: LifecycleOwner,
    placeholderRes: Int,
    image: ImageKey,
    callback: ErrorCallback,
): ImageLoadTask {
    // The task is stored nowhere, so the caller must keep the returned task to cancel it; the
    // placeholder serves only as Glide's error resource.
    val task = ImageLoadTask()
    task.start(image, lifecycleOwner, null, placeholderRes, callback)
    return task
}
