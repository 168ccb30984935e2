package com.elnetia.android.home;

import android.content.Context;

import c40.c_2;

import com.dorrimex.android.common.base.BaseActivity;

abstract class Hilt_MainActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_MainActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Injection waits until a context is available, because the constructor runs before the
    // activity is attached.
    addOnContextAvailableListener(
        new e.b_2() {
          @Override
          public void onContextAvailable(Context context) {
            inject();
          }
        });
  }

  @Override
  protected void inject() {
    // Guarded so injection runs at most once, however often this is called.
    if (!injected) {
      injected = true;
      ((MainActivityInjector) ((c_2) c40.f_2.a(this)).generatedComponent())
          .injectMainActivity((MainActivity) c40.f_2.a(this));
    }
  }
}
