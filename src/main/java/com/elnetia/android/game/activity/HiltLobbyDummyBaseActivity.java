/*
 * A listener registered at construction injects the lobby router's fields through its injector
 * interface when a context is first attached. inject does the work at most once, however often it
 * is called.
 */
package com.elnetia.android.game.activity;

import android.content.Context;
import androidx.activity.contextaware.OnContextAvailableListener;
import com.dorrimex.android.common.base.BaseActivity;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/** Hilt base of the games lobby's router (SportyGameLobbyDummyActivity); its fields are injected once the activity's context is available. */
public abstract class HiltLobbyDummyBaseActivity extends BaseActivity {
  /**
   * True after the first injection; keeps later calls from reaching the injector again.
   */
  private boolean injected = false;

  HiltLobbyDummyBaseActivity() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    // The argument is cast to the lobby activity type without a check, so this holds only when the
    // instance is that activity.
    if (!injected) {
      injected = true;
      ((SportyGameLobbyDummyActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
          .injectSportyGameLobbyDummyActivity(UnsafeCasts.unsafeCast(this));
    }
  }
}
