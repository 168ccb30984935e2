package com.elnetia.android.service;

import android.graphics.drawable.Drawable;

/**
 * Receives an image loaded by ImageService into a target: the placeholder when loading starts,
 * the resource when ready, and a drawable (may be null) when the load fails or is cleared.
 */
public interface TargetListener<T> {

    void onFailed(Drawable drawable);

    void onPrepareLoad(Drawable drawable);

    void onLoaded(T resource);
}
