package com.elnetia.android.ghpay;

import android.content.Context;

import com.elnetia.android.widget.KycBaseActivity;

import d.b_2;
import zs.c_2;
import zs.f_2;

abstract class GhDepositBaseActivity extends KycBaseActivity {

  private boolean injected = false;

  GhDepositBaseActivity() {
    // Registered in the constructor, so injection runs once the context becomes available.
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new b_2() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    // The guard means only the first call injects, even if inject() is also called from elsewhere.
    if (!injected) {
      injected = true;
      ((GhDepositInjector) ((c_2) f_2.a(this)).generatedComponent()).inject(((GhDepositActivity) f_2.a(this)));
    }
  }
}
