/*
 * Injects NotificationCenterActivity's fields through its generated injector once the activity's
 * context is available, at most once per instance.
 */
package com.elnetia.feature.notificationcenter;

import android.content.Context;
import androidx.activity.contextaware.OnContextAvailableListener;
import com.dorrimex.android.common.base.BaseActivity;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/** The Hilt shell of {@link NotificationCenterActivity}: injects it through the activity component. */
public abstract class Hilt_NotificationCenterActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_NotificationCenterActivity() {
    // Registered during construction, before the activity's context becomes available, so inject
    // runs at that point.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    // Set before the injector call, so a repeated inject is a no-op.
    if (!injected) {
      injected = true;
      ((NotificationCenterActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
          .injectNotificationCenterActivity(UnsafeCasts.unsafeCast(this));
    }
  }
}
