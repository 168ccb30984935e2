package com.elnetia.android.account;

import android.content.Context;

import com.elnetia.android.activity.BaseActivity2;

import d.b_2;

import zs.c_2;
import zs.f_2;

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
      ((AccountActivationListener) ((c_2) f_2.a(this)).generatedComponent()).onActivationFinished((AccountActivationActivity) f_2.a(this));
    }
  }
}
