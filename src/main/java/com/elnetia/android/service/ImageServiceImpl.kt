/*
 * Wraps Glide behind ImageService: each public method builds one Glide request (bitmap, drawable,
 * file or GIF) from a URL or resource and sends it into a view, a callback target, a notification
 * or only the cache. Every request is started through tryGetGlideInstance, so if Glide cannot be
 * obtained the whole call chain is skipped without error. Most requests cache the original source
 * data on disk. Callers that pass no callback share the three default ImageServiceCallback fields,
 * which all report through the same report helper service.
 */
package com.elnetia.android.service

import android.app.Notification
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.NinePatch
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.NinePatchDrawable
import android.text.TextUtils
import android.widget.ImageView
import android.widget.RemoteViews

import androidx.annotation.DrawableRes

import app.util.ServiceLocator

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.NotificationTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.velravio.commons.tw_commons.service.TargetListener
import com.elnetia.android.App

import java.io.File

class ImageServiceImpl : ImageService {
    /**
     * Fallback listeners for callers that pass none; the report helper is taken from
     * ServiceLocator when this object is built, so the locator must be ready by then.
     */
    private val mDefaultBitmapRequestListener = ImageServiceCallback<Bitmap>(ServiceLocator.getReportHelperService())
    private val mDefaultDrawableRequestListener = ImageServiceCallback<Drawable>(ServiceLocator.getReportHelperService())
    private val mDefaultFileRequestListener = ImageServiceCallback<File>(ServiceLocator.getReportHelperService())

    /**
     * Returns null instead of throwing when Glide cannot be bound to the application context;
     * callers then do nothing.
     */
    private fun tryGetGlideInstance(): GlideRequests? =
            runCatching { GlideApp.with(App.getInstance()) }.getOrNull()

    /**
     * Null or empty URLs are ignored before any Glide work starts.
     */
    override fun fetchImage(url: String?, imageServiceCallback: ImageServiceCallback<Bitmap>?) {
        if (TextUtils.isEmpty(url)) {
            return
        }

        // preload() fetches and caches the bitmap without showing it, so a later load of the same
        // URL can be served from cache.
        tryGetGlideInstance()?.asBitmap()?.load(url)
                ?.listener(imageServiceCallback ?: mDefaultBitmapRequestListener)
                ?.diskCacheStrategy(DiskCacheStrategy.DATA)?.preload()
    }

    override fun fetchNinePatch(url: String?, imageServiceCallback: ImageServiceCallback<File>?) {
        if (TextUtils.isEmpty(url)) {
            return
        }

        // Downloads the raw file only, so the nine-patch chunk survives for
        // loadNinePatchIntoTarget to decode later.
        tryGetGlideInstance()?.asFile()?.load(url)
                ?.listener(imageServiceCallback ?: mDefaultFileRequestListener)
                ?.diskCacheStrategy(DiskCacheStrategy.DATA)?.preload()
    }

    /**
     * There is no empty-URL check here, unlike the fetch methods, so an empty URL is passed on to
     * Glide.
     */
    override fun loadImageFitScreenWidth(screenWidth: Int, imageView: ImageView, url: String?) {
        tryGetGlideInstance()?.asBitmap()?.load(url)
                ?.listener(mDefaultBitmapRequestListener)
                ?.diskCacheStrategy(DiskCacheStrategy.DATA)
                ?.dontTransform()
                ?.dontAnimate()?.into(object : CustomTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                    override fun onLoadCleared(placeholder: Drawable?) {}
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        val imageWidth = resource.width
                        val imageHeight = resource.height
                        // Keeps the image's aspect ratio at the screen width with integer
                        // division, e.g. screenWidth 1080 and a 600x400 image give 1080 * 400 /
                        // 600 = 720.
                        val imageFitHeight = screenWidth * imageHeight / imageWidth
                        val layoutParams = imageView.layoutParams
                        layoutParams.height = imageFitHeight
                        layoutParams.width = screenWidth
                        imageView.setImageBitmap(resource)
                    }
                })
    }

    override fun loadImageInToUnfixedHeightImageview(url: String?, imageView: ImageView) {
        // noFitCenter is false here, so the shared overload adds fitCenter to the request.
        loadImageInto(url, imageView, 0, 0, null, false)
    }

    override fun loadImageInto(url: String?, imageView: ImageView) {
        loadImageInto(url, imageView, 0, 0, null, true)
    }

    override fun loadImageIntoFixSize(url: String?, imageView: ImageView?,
                                      width: Int, height: Int,
                                      @DrawableRes placeHolderResId: Int, @DrawableRes errorResId: Int) {
        if (imageView == null) {
            return
        }

        // The thumbnail is requested at a tenth of the target size, e.g. 40x30 for a 400x300
        // override. It is built from the view's context directly, outside runCatching, so any
        // failure there is not caught.
        val thumbnailRequest = GlideApp.with(imageView.context).asDrawable()
                .sizeMultiplier(0.1f/* thumbnailRatio */)

        tryGetGlideInstance()?.load(url)?.thumbnail(thumbnailRequest)
                ?.override(width, height)
                ?.diskCacheStrategy(DiskCacheStrategy.DATA)
                ?.placeholder(placeHolderResId)
                ?.error(errorResId)
                ?.dontTransform()?.fitCenter()?.into(imageView)
    }

    override fun loadImageIntoTarget(url: String?, listener: TargetListener<Bitmap>?) {
        // Without a listener there is nobody to notify, so the request is not started.
        if (TextUtils.isEmpty(url) || listener == null) {
            return
        }

        tryGetGlideInstance()?.asBitmap()?.load(url)
                ?.diskCacheStrategy(DiskCacheStrategy.DATA)
                ?.listener(mDefaultBitmapRequestListener)?.into(object : CustomTarget<Bitmap>() {

                    // A cleared load is reported to the listener as a failure carrying the
                    // placeholder.
                    override fun onLoadCleared(placeholder: Drawable?) {
                        listener.onFailed(placeholder)
                    }

                    override fun onLoadStarted(placeholder: Drawable?) {
                        listener.onPrepareLoad(placeholder)
                    }

                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        listener.onLoaded(resource)
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        listener.onFailed(errorDrawable)
                    }
                })
    }

    override fun loadNinePatchIntoTarget(url: String?, target: TargetListener<NinePatchDrawable>) {
        if (TextUtils.isEmpty(url)) {
            return
        }

        // Loads the file instead of a bitmap so the nine-patch chunk is not lost in decoding.
        tryGetGlideInstance()?.asFile()?.load(url)
                ?.diskCacheStrategy(DiskCacheStrategy.DATA)
                ?.diskCacheStrategy(DiskCacheStrategy.DATA)
                ?.dontTransform()
                ?.dontAnimate()?.into(object : CustomTarget<File>() {

                    override fun onLoadCleared(placeholder: Drawable?) {
                        target.onFailed(placeholder)
                    }

                    override fun onLoadStarted(placeholder: Drawable?) {
                        target.onPrepareLoad(placeholder)
                    }

                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        target.onFailed(errorDrawable)
                    }

                    override fun onResourceReady(resource: File, transition: Transition<in File>?) {
                        // decodeFile returns null for unreadable data, which falls into the
                        // failure branch below.
                        val bitmap = BitmapFactory.decodeFile(resource.absolutePath)
                        val ninePatchChunk = bitmap?.ninePatchChunk

                        // Only images that carry a valid nine-patch chunk become a
                        // NinePatchDrawable; the empty Rect sets zero padding.
                        if (bitmap != null && NinePatch.isNinePatchChunk(ninePatchChunk)) {
                            val ninePatchDrawable = NinePatchDrawable(App.getInstance().resources,
                                    bitmap, ninePatchChunk, Rect(), null)
                            target.onLoaded(ninePatchDrawable)
                        } else {
                            // Both undecodable files and plain images without a chunk are reported
                            // as failures with no drawable.
                            target.onFailed(null)
                        }
                    }
                })
    }

    override fun loadNotificationImage(url: String?, remoteViews: RemoteViews?, viewId: Int, notifyId: Int, notification: Notification?) {
        // A missing notification or RemoteViews leaves nothing to update, so the request is
        // skipped.
        if (TextUtils.isEmpty(url) || remoteViews == null || notification == null) {
            return
        }

        tryGetGlideInstance()?.asBitmap()?.load(url)
                ?.listener(mDefaultBitmapRequestListener)
                ?.into(NotificationTarget(App.getInstance(), viewId, remoteViews, notification, notifyId))
    }

    override fun loadUrlInto(url: GlideUrl?, imageView: ImageView) {
        tryGetGlideInstance()?.load(url)?.diskCacheStrategy(DiskCacheStrategy.DATA)
                ?.dontTransform()?.fitCenter()?.listener(null)?.into(imageView)
    }

    // Both arguments must be non-null; a null from a Java caller throws NullPointerException here.
    override fun loadGifInto(@DrawableRes resId: Int, imageView: ImageView, onlyWithDisk: Boolean) {
        val options = tryGetGlideInstance()?.asGif()?.load(resId)
        var requestBuilder: GlideRequest<GifDrawable>? = options
        // When onlyWithDisk is true both the disk cache and the memory cache are skipped, so the
        // GIF is decoded again on every call.
        if (onlyWithDisk) {
            requestBuilder = options?.diskCacheStrategy(DiskCacheStrategy.NONE)?.skipMemoryCache(true)
        }
        requestBuilder?.into(imageView)
    }


    override fun loadImageInto(url: String?, imageView: ImageView, imageServiceCallback: ImageServiceCallback<Drawable>?) {
        loadImageInto(url, imageView, 0, 0, imageServiceCallback, true)
    }

    override fun loadImageInto(url: String?, imageView: ImageView, @DrawableRes placeHolderResId: Int, @DrawableRes errorResId: Int) {
        loadImageInto(url, imageView, placeHolderResId, errorResId, null, true)
    }

    /**
     * Shared path for the loadImageInto overloads; noFitCenter true keeps the image untransformed,
     * while false adds fitCenter, which scales the image to fit inside the view.
     */
    private fun loadImageInto(url: String?, imageView: ImageView?,
                              @DrawableRes placeHolderResId: Int, @DrawableRes errorResId: Int,
                              imageServiceCallback: ImageServiceCallback<Drawable>?, noFitCenter: Boolean) {
        if (imageView == null) {
            return
        }
        // A null callback falls back to the shared drawable listener, so failures still reach the
        // report helper.
        val imageRequestListener: ImageServiceCallback<Drawable> = imageServiceCallback ?: mDefaultDrawableRequestListener
        if (noFitCenter) {
            // A placeholder or error id of 0, as the shorter overloads pass, is treated by Glide
            // as no resource.
            tryGetGlideInstance()?.load(url)?.diskCacheStrategy(DiskCacheStrategy.DATA)
                    ?.placeholder(placeHolderResId)
                    ?.error(errorResId)?.dontTransform()?.listener(imageRequestListener)
                    ?.into(imageView)
        } else {
            tryGetGlideInstance()?.load(url)?.diskCacheStrategy(DiskCacheStrategy.DATA)
                    ?.placeholder(placeHolderResId)
                    ?.error(errorResId)?.dontTransform()?.listener(imageRequestListener)?.fitCenter()
                    ?.into(imageView)
        }
    }
}
