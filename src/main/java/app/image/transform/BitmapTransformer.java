package app.image.transform;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import app.image.size.ImageScale;

import uu.d_2;

/**
 * Bitmap transform identified by a string key and completed through d_2.
 */
public interface BitmapTransformer {

    String getKey();

    /**
     * Transforms the given bitmap; suspending, completed through the continuation.
     */
    Object transform(@NonNull Bitmap bitmap, @NonNull ImageScale imageScale, @NonNull d_2<? super Bitmap> continuation);
}
