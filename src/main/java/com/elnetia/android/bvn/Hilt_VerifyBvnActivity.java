/*
 * Dagger Hilt injection base for VerifyBvnActivity. The constructor registers a context-available
 * listener, so injection runs during super.onCreate, before initViews and loadData, and the
 * injected flag turns any later call into a no-op.
 */
package com.elnetia.android.bvn;

import android.content.Context;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

abstract class Hilt_VerifyBvnActivity extends AbstractVerifyBvnActivity {
  private boolean injected = false;

  Hilt_VerifyBvnActivity() {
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
   * Casts this to the component holder to reach the injector, then passes itself as the concrete
   * VerifyBvnActivity.
   */
  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((com.elnetia.android.bvn.VerifyBvnActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) dagger.hilt.internal.UnsafeCasts.unsafeCast(this))
          .generatedComponent()).injectVerifyBvnActivity((VerifyBvnActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }
}
