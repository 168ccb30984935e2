package com.elnetia.android.payment.transaction.presentation.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.elnetia.android.activity.BaseActivity2;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/** Hilt base class for {@link TxFixStatusActivity}. */
public abstract class Hilt_TxFixStatusActivity extends BaseActivity2 {
  /** Injection flag. */
  private boolean injected = false;

  /** Creates a new instance. */
  Hilt_TxFixStatusActivity() {
    _initHiltInternal();
  }

  /** Injects once a context is available. */
  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        Hilt_TxFixStatusActivity.this.inject();
      }
    });
  }

  /** Injects the dependencies of this activity. */
  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((TxFixStatusActivity_GeneratedInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectTxFixStatusActivity(((TxFixStatusActivity) UnsafeCasts.unsafeCast(this)));
    }
  }
}
