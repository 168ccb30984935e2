/*
 * Abstract activity base that injects TzDepositActivity once. A listener added in the constructor
 * calls inject() when the context becomes available; inject() casts the activity to a component
 * holder and passes it to TzDepositActivityInjector.
 */
package com.elnetia.android.basepay.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.elnetia.android.activity.BaseActivity2;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class TzDepositActivityBase extends BaseActivity2 {
  /**
   * Makes inject() run only once, however many times it is called.
   */
  private boolean injected = false;

  TzDepositActivityBase() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Added during construction so it is registered before the activity's context becomes
    // available in onCreate.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        TzDepositActivityBase.this.inject();
      }
    });
  }

  @Override
  protected void inject() {
    if ((!injected)) {
      injected = true;
      ((TzDepositActivityInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectTzDepositActivity(((TzDepositActivity) UnsafeCasts.unsafeCast(this)));
    }
  }
}
