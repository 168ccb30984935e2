/*
 * Registers a context-available listener from the constructor so that, once the activity has a
 * context, inject() reaches the activity's component through the GeneratedComponentManagerHolder
 * cast and injects MainActivity's members. The injected flag makes any later call do nothing.
 */
package com.elnetia.android.home;

import android.content.Context;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

import com.dorrimex.android.common.base.BaseActivity;

public abstract class Hilt_MainActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_MainActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(
        new androidx.activity.contextaware.OnContextAvailableListener() {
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
      ((MainActivityInjector) ((GeneratedComponentManagerHolder) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent())
          .injectMainActivity((MainActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }
}
