/*
 * Injects StreamingActivity's members through the component that the activity itself holds. The
 * constructor only registers a listener, and injection runs once the activity's context becomes
 * available.
 */
package com.dorrimex.android.jalrevan.ui;

import android.content.Context;
import androidx.activity.contextaware.OnContextAvailableListener;
import com.dorrimex.android.common.base.BaseActivity;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/** The Hilt base of {@link StreamingActivity}: injects it through the activity component. */
public abstract class BaseStreamingActivity extends BaseActivity {
  /**
   * Set before injecting, so any later call to inject does nothing.
   */
  private boolean injected = false;

  BaseStreamingActivity() {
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
      ((StreamingActivityInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
          .inject(UnsafeCasts.<StreamingActivity>unsafeCast(this));
    }
  }
}
