/*
 * Has Hilt inject fields into a BaseJalveDorActivity subclass. The constructor registers a
 * context-available listener that calls inject, and ComponentActivity dispatches it during
 * onCreate. The injected flag makes the overridden inject run at most once.
 */
package com.elnetia.plugin.elmelio.jalvedor.widget;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * A {@link BaseJalveDorActivity} that is injected with Hilt once its context becomes available.
 */
abstract class Hilt_JalvedorActivity extends BaseJalveDorActivity {
  private boolean injected = false;

  Hilt_JalvedorActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Registered in the constructor so the listener is in place before onCreate dispatches it.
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
      ((JalvedorActivityComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectJalvedorActivity(UnsafeCasts.unsafeCast(this));
    }
  }
}
