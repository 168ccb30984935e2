/*
 * Injects LoyalRewardDialogActivity's fields through its generated injector once the activity's
 * context is available, and only once per instance.
 */
package com.elnetia.feature.loyal;

import android.content.Context;
import androidx.activity.contextaware.OnContextAvailableListener;
import com.dorrimex.android.common.base.BaseActivity;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/** Hilt base for LoyalRewardDialogActivity; its fields are injected once the activity's context is available. */
public abstract class Hilt_LoyalRewardDialogActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_LoyalRewardDialogActivity() {
    // The listener is added in the constructor, ahead of the moment the context becomes available,
    // so injection happens then.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    // Set before injecting, so any repeat call of inject does nothing.
    if (!injected) {
      injected = true;
      ((LoyalRewardDialogActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
          .injectLoyalRewardDialogActivity(UnsafeCasts.unsafeCast(this));
    }
  }
}
