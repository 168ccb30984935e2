/*
 * A Glide listener that dims the tab's category image to half opacity when a load fails and brings
 * it back to full opacity when a drawable arrives.
 */
package com.velravio.lobby.views.activity

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target
import com.velravio.sglibrary.databinding.CustomLobbyTabLayoutBinding

class CategoryRequestListener(val binding: CustomLobbyTabLayoutBinding) :
    com.bumptech.glide.request.RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<Drawable>,
            isFirstResource: Boolean
        ): Boolean {
            binding.categoryImg.alpha = 0.5f
            // Returning false leaves the event unhandled, so Glide still passes the failure to the
            // target.
            return false
        }
        override fun onResourceReady(
            resource: Drawable,
            model: Any,
            target: Target<Drawable>?,
            dataSource: com.bumptech.glide.load.DataSource,
            isFirstResource: Boolean
        ): Boolean {
            binding.categoryImg.alpha = 1.0f
            // False lets Glide still set the drawable on the target.
            return false
        }
    }
