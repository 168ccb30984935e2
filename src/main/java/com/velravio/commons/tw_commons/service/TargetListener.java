/*
 * Callback contract for a load, receiving a failure drawable, a preparing drawable, or the loaded
 * resource of type T.
 */
package com.velravio.commons.tw_commons.service;

import android.graphics.drawable.Drawable;

public interface TargetListener<T> {

    void onFailed(Drawable drawable);

    void onPrepareLoad(Drawable drawable);

    void onLoaded(T resource);
}
