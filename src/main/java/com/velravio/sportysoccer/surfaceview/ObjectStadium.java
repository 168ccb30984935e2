/*
 * Holds one background element for the drawing surface and fills it from a remote bitmap fetched
 * through Glide whenever the surface size changes. onSurfaceChanged records the width, waits on
 * the load, and sizes the element inside the request listener. addElements then adds whatever
 * background is current to the inherited element list, so it should run after a load has finished.
 */
package com.velravio.sportysoccer.surfaceview;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.velravio.commons.VelraVioManager;

import base.PasswordRule;

public class ObjectStadium extends PasswordRule {

  public ElementBmp background;

  public ObjectStadium(Context context) {
  }

  /**
   * Adds background as it currently stands, which stays null until a load has succeeded.
   */
  public void addElements() {
    addElement(background);
  }

  public void onSurfaceChanged(int width, int height) {
    // Stored before the request so that the listener, which runs during get(), sees the new width.
    surfaceWidth = width;
    // get() blocks this thread until the load ends. Failures are logged in the catch, so background
    // keeps its previous value, which may be null.
    try {
      // Loads the stadium bitmap synchronously and scales it to at least the surface width
      Glide.with(VelraVioManager.getApplicationContext())
          .asBitmap()
          .load("https://cdn.example/common/main/res/49f4b8fbe62539fc74d39a0adf7c8878.webp")
          .listener(
              new RequestListener<Bitmap>() {
                @Override
                public boolean onResourceReady(
                    Bitmap resource,
                    Object model,
                    Target<Bitmap> target,
                    DataSource dataSource,
                    boolean isFirstResource
                ) {
                  // For a 1080 by 1920 surface this gives bw = 576 (30 percent of the height) and
                  // bh = 1080.
                  float bw = height * 0.3f;
                  float bh = width;
                  // When bh falls short of surfaceWidth, bh grows to it and bw is scaled by the
                  // same ratio to keep the proportion. For example, bh 720 against 1080 multiplies
                  // bw by 1.5.
                  if (bh < surfaceWidth) {
                    bw *= surfaceWidth / bh;
                    bh = surfaceWidth;
                  }
                  // bh goes in the slot where ObjectStatusBar passes a width, and bw in the slot
                  // for a height.
                  background = new ElementBmp(resource, 0, 0, bh, bw);
                  return true;
                }

                @Override
                public boolean onLoadFailed(
                    GlideException e,
                    Object model,
                    Target<Bitmap> target,
                    boolean isFirstResource
                ) {
                  // Returning false keeps Glide's own failure handling, so get() throws and the
                  // catch below logs it.
                  return false;
                }
              }
          )
          .submit()
          .get();
    } catch (Exception e) {
      // Restores the interrupt flag so that code further up can still see the interruption.
      if (e instanceof InterruptedException) {
        Thread.currentThread().interrupt();
      }
      Log.e("ObjectStadium", "Stadium background load failed", e);
    }
  }
}
