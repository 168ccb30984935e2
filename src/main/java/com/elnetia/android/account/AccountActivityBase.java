/*
 * Injects this activity's members once per instance. The constructor registers a context-available
 * listener that calls inject(), which passes this activity to the generated component's
 * onActivationFinished.
 */
package com.elnetia.android.account;

import android.content.Context;

import com.elnetia.android.activity.BaseActivity2;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class AccountActivityBase extends BaseActivity2 {
  AccountActivityBase() {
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

  private boolean injected = false;

  @Override
  protected void inject() {
    // The flag turns any later inject() call into a no-op, so the component receives this activity
    // only once.
    if (!injected) {
      injected = true;
      ((AccountActivationListener) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).onActivationFinished((AccountActivationActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
