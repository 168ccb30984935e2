/*
 * Abstract activity base that fills CommonDepositActivity's injected fields once. A
 * context-available listener calls inject(), which casts the activity to a component holder,
 * treats its component as a CommonDepositActivityInjector and passes the activity in.
 */
package com.elnetia.android.basepay.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.elnetia.android.widget.KycBaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class CommonDepositActivityBase extends KycBaseActivity {
  /**
   * Set before the injector call, so every later inject() call returns without injecting a second
   * time.
   */
  private boolean injected = false;

  CommonDepositActivityBase() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Registered in the constructor so it is in place before creation begins; it fires when the
    // activity's context becomes available early in onCreate.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        CommonDepositActivityBase.this.inject();
      }
    });
  }

  @Override
  protected void inject() {
    if ((!injected)) {
      injected = true;
      ((CommonDepositActivityInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectCommonDepositActivity(((CommonDepositActivity) UnsafeCasts.unsafeCast(this)));
    }
  }
}
