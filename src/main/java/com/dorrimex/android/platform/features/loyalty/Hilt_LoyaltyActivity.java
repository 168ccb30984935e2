/*
 * The activity holds its own component. inject reaches that component by casting the activity to
 * GeneratedComponentManagerHolder, then passes the activity to the component's LoyaltyActivity
 * injector.
 */
package com.dorrimex.android.platform.features.loyalty;

import android.content.Context;
import androidx.activity.contextaware.OnContextAvailableListener;
import com.dorrimex.android.common.base.BaseActivity;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/** Hilt base for LoyaltyActivity; its fields are injected once the activity's context is available. */
public abstract class Hilt_LoyaltyActivity extends BaseActivity {
  /**
   * Set before injecting, so a second inject call, from the listener or elsewhere, leaves the
   * fields as they are.
   */
  private boolean injected = false;

  Hilt_LoyaltyActivity() {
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
      ((LoyaltyActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
          .injectLoyaltyActivity(UnsafeCasts.unsafeCast(this));
    }
  }
}
