/*
 * Dagger Hilt injection base for VerifyBvnWithdrawActivity. Injection is hooked to the moment a
 * Context becomes available, which happens inside super.onCreate, so fields are set before the
 * shared views load data, and the injected flag keeps it to one pass.
 */
package com.elnetia.android.bvn;

import android.content.Context;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

abstract class Hilt_VerifyBvnWithdrawActivity extends AbstractVerifyBvnActivity {
  private boolean injected = false;

  Hilt_VerifyBvnWithdrawActivity() {
    super();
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

  /**
   * Reaches the component through this activity's holder and injects it as the concrete
   * VerifyBvnWithdrawActivity.
   */
  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((VerifyBvnWithdrawActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) dagger.hilt.internal.UnsafeCasts.unsafeCast(this))
          .generatedComponent()).injectVerifyBvnWithdrawActivity((VerifyBvnWithdrawActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }
}
