package app.image.transform;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import app.image.size.ImageScale;

import kotlin.coroutines.Continuation;

/**
 * Bitmap transform identified by a string key and completed through Continuation.
 */
public interface BitmapTransformer {

    String getKey();

    /**
     * Transforms the given bitmap; suspending, completed through the continuation.
     */
    Object transform(@NonNull Bitmap bitmap, @NonNull ImageScale imageScale, @NonNull Continuation<? super Bitmap> continuation);
}
