/*
 * Abstract activity base that injects CommonMobileMoneyWithdrawActivity once, triggered by a
 * context-available listener registered at construction. inject() casts the activity to a
 * component holder and hands it to CommonMobileMoneyWithdrawActivityInjector.
 */
package com.elnetia.android.basepay.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.elnetia.android.activity.BaseActivity2;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class CommonMobileMoneyWithdrawActivityBase extends BaseActivity2 {
  /**
   * Turns repeated inject() calls into no-ops once the first has run, whether they come from the
   * listener or from another caller.
   */
  private boolean injected = false;

  CommonMobileMoneyWithdrawActivityBase() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        CommonMobileMoneyWithdrawActivityBase.this.inject();
      }
    });
  }

  @Override
  protected void inject() {
    if ((!injected)) {
      // The flag is set before injecting, so a call that re-enters inject() during injection
      // cannot inject twice.
      injected = true;
      ((CommonMobileMoneyWithdrawActivityInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectCommonMobileMoneyWithdrawActivity(((CommonMobileMoneyWithdrawActivity) UnsafeCasts.unsafeCast(this)));
    }
  }
}
