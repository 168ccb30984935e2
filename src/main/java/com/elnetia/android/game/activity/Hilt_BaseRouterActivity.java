/*
 * A listener registered at construction injects the router's fields through BaseRouterActivity's
 * injector when a context is first attached. inject does the work at most once.
 */
package com.elnetia.android.game.activity;

import android.content.Context;
import androidx.activity.contextaware.OnContextAvailableListener;
import com.dorrimex.android.common.base.BaseActivity;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/** Hilt base of the games' router activities (BaseRouterActivity); its fields are injected once the activity's context is available. */
public abstract class Hilt_BaseRouterActivity extends BaseActivity {
  /**
   * True after the first injection, so later calls to inject skip the injector.
   */
  private boolean injected = false;

  Hilt_BaseRouterActivity() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    // The argument is cast to BaseRouterActivity without a check, so only instances of that class
    // may use this base.
    if (!injected) {
      injected = true;
      ((BaseRouterActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
          .injectBaseRouterActivity(UnsafeCasts.unsafeCast(this));
    }
  }
}
