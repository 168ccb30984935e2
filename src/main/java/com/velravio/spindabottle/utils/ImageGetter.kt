/*
 * Looks up an Html image source name as a drawable resource and returns it sized to its natural
 * bounds.
 */
package com.velravio.spindabottle.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Html

@Suppress("DEPRECATION")
internal class ImageGetter(var context: Context): Html.ImageGetter {
    override fun getDrawable(source: String?): Drawable? {
        var id: Int = context.resources.getIdentifier(source, "drawable",context.packageName)
        // An id of 0 means no such drawable, so the platform's drawables are tried next, and an id
        // still 0 returns null.
        if(id == 0){
            id = context.resources.getIdentifier(source, "drawable","android")
        }
        return if (id == 0) null else {
            val d = context.resources.getDrawable(id)
            d.setBounds(0, 0, d.intrinsicWidth, d.intrinsicHeight)
            d
        }
    }

}
