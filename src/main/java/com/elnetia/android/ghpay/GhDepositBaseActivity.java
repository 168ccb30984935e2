/*
 * Base for the deposit screen that injects its members once, when the activity's context first
 * becomes available. The constructor registers the listener, and inject hands the activity to
 * GhDepositInjector. The injected flag stops repeated calls from injecting twice.
 */
package com.elnetia.android.ghpay;

import android.content.Context;

import com.elnetia.android.widget.KycBaseActivity;

import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class GhDepositBaseActivity extends KycBaseActivity {

  private boolean injected = false;

  GhDepositBaseActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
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
      ((GhDepositInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject(((GhDepositActivity) UnsafeCasts.unsafeCast(this)));
    }
  }
}
