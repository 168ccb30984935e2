package com.velravio.commons.utils

import android.content.Context
import android.graphics.Bitmap
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

/** Loads the games' pictures that ship with the app, by their drawable name. */
object ImageLoader {
    /** The named drawable as a bitmap, or null when the app holds no picture of that name. */
    fun loadGenericImage(context: Context, name: String): Bitmap? {
        val id = context.resources.getIdentifier(name, "drawable", context.packageName)
        if (id == 0) return null
        return ContextCompat.getDrawable(context, id)?.toBitmap()
    }
}
