/*
 * Loads an image from a URL string through Glide as a bitmap and sets it as the TextView's left
 * compound drawable at a caller-given size.
 */
package app.ui.drawable

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

fun TextView.setDrawableFromUrl(flag: String, width: Int, height: Int) {
    Glide.with(context).asBitmap().load(flag).into(object : CustomTarget<Bitmap>() {
        override fun onLoadCleared(placeholder: Drawable?) {

        }

        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            val drawable = BitmapDrawable(context.resources, resource)
            // setCompoundDrawables uses these bounds as given, so a width of 24 and a height of 16
            // draw a 24 by 16 pixel box.
            drawable.setBounds(0, 0, width, height)
            // Passing null for the other sides removes any top, right or bottom drawable.
            setCompoundDrawables(drawable, null, null, null)
        }
    })
}
