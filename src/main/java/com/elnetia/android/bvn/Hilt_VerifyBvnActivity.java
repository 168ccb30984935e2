package com.elnetia.android.bvn;

import android.content.Context;

import c40.c_2;

abstract class Hilt_VerifyBvnActivity extends AbstractVerifyBvnActivity {
  /**
   * Keeps injection to one time per instance, because inject() overrides a base hook and also runs
   * from the context listener.
   */
  private boolean injected = false;

  Hilt_VerifyBvnActivity() {
    super();
    _initHiltInternal();
  }

  /**
   * Registered in the constructor so fields are injected once the context exists, before onCreate.
   */
  private void _initHiltInternal() {
    addOnContextAvailableListener(new e.b_2() {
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
      ((com.elnetia.android.bvn.VerifyBvnActivity_GeneratedInjector) ((c_2) c40.f_2.a(this))
          .generatedComponent()).injectVerifyBvnActivity((VerifyBvnActivity) c40.f_2.a(this));
    }
  }
}
