/*
 * Contract for loading images by URL or resource into views, notification layouts and listener
 * targets, and for fetching bitmaps, nine-patch drawables and files. Every method returns void, so
 * results reach the caller only through the view, target or callback passed in, and a caller must
 * not expect the image to be present when the call returns.
 */
package com.elnetia.android.service;

import android.app.Notification;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.widget.ImageView;
import android.widget.RemoteViews;

import com.bumptech.glide.load.model.GlideUrl;
import com.velravio.commons.tw_commons.service.TargetListener;

import java.io.File;

public interface ImageService {
    void loadUrlInto(final GlideUrl url, final ImageView target);

    void loadImageInto(final String url, final ImageView target);

    void loadImageInto(final String url, final ImageView target, int w, int h);

    void loadImageInto(String url, ImageView target, final ImageServiceCallback<Drawable> callback);

    void loadImageIntoFixSize(final String url, final ImageView target, int w, int h, int holderId, int errResId);

    void fetchImage(final String url, final ImageServiceCallback<Bitmap> callback);

    void loadImageInToUnfixedHeightImageview(String url, ImageView imageView);

    void loadNotificationImage(String imgUrl, RemoteViews remoteViews, int imageViewId, int notificationId, Notification notification);

    void loadImageFitScreenWidth(int screenWidth, final ImageView imageView, String imageUrl);

    void loadImageIntoTarget(String url, final TargetListener<Bitmap> target);

    void loadNinePatchIntoTarget(String url, final TargetListener<NinePatchDrawable> target);

    void fetchNinePatch(String url, ImageServiceCallback<File> callback);

    void loadGifInto(Integer gifResId, final ImageView target, Boolean overrideSize);
}
