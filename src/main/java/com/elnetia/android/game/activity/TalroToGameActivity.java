package com.elnetia.android.game.activity;

import android.content.Context;
import androidx.activity.contextaware.OnContextAvailableListener;
import com.dorrimex.android.common.base.BaseActivity;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/** Hilt base of the games' activities that need an account (AccountRequiredActivity); its fields are injected once the activity's context is available. */
public abstract class TalroToGameActivity extends BaseActivity {
  private boolean injected = false;

  TalroToGameActivity() {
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
      ((AccountRequiredActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
          .injectAccountRequiredActivity(UnsafeCasts.unsafeCast(this));
    }
  }
}
