package com.elnetia.android.account;

import android.content.Context;

import com.elnetia.android.activity.BaseActivity2;

import d.b_2;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class AccountActivityBase extends BaseActivity2 {
  AccountActivityBase() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Injection waits until a context is available.
    addOnContextAvailableListener(new b_2() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private boolean injected = false;

  @Override
  protected void inject() {
    // The flag is set before injecting, so repeated calls never inject twice.
    if (!injected) {
      injected = true;
      ((AccountActivationListener) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).onActivationFinished((AccountActivationActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
