/*
 * Base of CodeHubActivity that gives it Hilt injection: the constructor registers a listener that
 * injects the activity's members as soon as a context is available, which ComponentActivity
 * signals at the start of onCreate.
 */
package com.elnetia.android.codehub.ui;

import android.content.Context;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import com.dorrimex.android.common.base.BaseActivity;

public abstract class Hilt_CodeHubActivity extends BaseActivity {
  private boolean injected = false;

  public Hilt_CodeHubActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    // inject overrides the base's hook, so whichever caller comes first injects and later calls do
    // nothing.
    if (!injected) {
      injected = true;
      ((CodeHubActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectCodeHubActivity((CodeHubActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
