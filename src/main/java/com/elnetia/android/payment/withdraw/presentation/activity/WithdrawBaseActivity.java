package com.elnetia.android.payment.withdraw.presentation.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.elnetia.android.account.BaseAccountActivity;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/** Hilt base class for {@link WithdrawKycAgentActivity}. */
public abstract class WithdrawBaseActivity extends BaseAccountActivity {
  /** Injection flag. */
  private boolean injected = false;

  /** Creates a new instance. */
  WithdrawBaseActivity() {
    _initHiltInternal();
  }

  /** Injects once a context is available. */
  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        WithdrawBaseActivity.this.inject();
      }
    });
  }

  /** Injects the dependencies of this activity. */
  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((WithdrawKycAgentComponent) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject(((WithdrawKycAgentActivity) UnsafeCasts.unsafeCast(this)));
    }
  }
}
