/*
 * Runs field injection for the activity exactly once. The constructor registers a
 * context-available listener, and that listener calls inject(). inject() casts this to
 * GeneratedComponentManagerHolder to fetch its component and passes the activity to
 * GalveTraActivity_GeneratedInjector.
 */
package com.elnetia.plugin.galvetra.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.dorrimex.android.common.base.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base for GalveTraActivity; its fields are injected once the activity's context becomes
 * available.
 */
abstract class Hilt_GalveTraActivity
    extends BaseActivity
{
  /**
   * Set before injecting, so a second context event or an extra inject() call does nothing.
   */
  private boolean injected = false;

  Hilt_GalveTraActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((GalveTraActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
          .injectGalveTraActivity(UnsafeCasts.unsafeCast(this));
    }
  }
}
