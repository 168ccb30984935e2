package com.elnetia.android.payment.common.presentation.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.elnetia.android.activity.BaseActivity2;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/** Hilt base class for {@link TradingActivity}. */
public abstract class TradingBaseActivity extends BaseActivity2 {
  /** Injection flag. */
  private boolean injected = false;

  /** Creates a new instance. */
  TradingBaseActivity() {
    _initHiltInternal();
  }

  /** Injects once a context is available. */
  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        TradingBaseActivity.this.inject();
      }
    });
  }

  /** Injects the dependencies of this activity. */
  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((TradingActivityComponent) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject(((TradingActivity) UnsafeCasts.unsafeCast(this)));
    }
  }
}
