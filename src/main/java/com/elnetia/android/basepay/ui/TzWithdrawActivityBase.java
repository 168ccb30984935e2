/*
 * Abstract activity base that injects TzWithdrawActivity once. A context-available listener
 * registered at construction triggers inject(), which casts the activity to a component holder and
 * passes it to TzWithdrawActivityInjector.
 */
package com.elnetia.android.basepay.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.elnetia.android.activity.BaseActivity2;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class TzWithdrawActivityBase extends BaseActivity2 {
  /**
   * Set on the first inject() call; every later call returns without injecting.
   */
  private boolean injected = false;

  TzWithdrawActivityBase() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Fires when the activity's context becomes available early in onCreate, so fields are set
    // before code that runs after super.onCreate.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        TzWithdrawActivityBase.this.inject();
      }
    });
  }

  @Override
  protected void inject() {
    if ((!injected)) {
      injected = true;
      ((TzWithdrawActivityInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectTzWithdrawActivity(((TzWithdrawActivity) UnsafeCasts.unsafeCast(this)));
    }
  }
}
