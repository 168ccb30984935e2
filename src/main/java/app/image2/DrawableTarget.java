/*
 * Image request listener that also supplies the placeholder drawable used when a load request is
 * built.
 */
package app.image2;

import android.graphics.drawable.Drawable;

import imagetarget.ImageRequestListener;

public interface DrawableTarget extends ImageRequestListener {
    Drawable getPlaceholder();
}
