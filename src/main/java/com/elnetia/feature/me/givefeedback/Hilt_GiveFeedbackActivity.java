/*
 * Injects GiveFeedbackActivity's fields through its generated injector when the activity's context
 * first becomes available, once per instance.
 */
package com.elnetia.feature.me.givefeedback;

import android.content.Context;
import androidx.activity.contextaware.OnContextAvailableListener;
import com.dorrimex.android.common.base.BaseActivity;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base for GiveFeedbackActivity; its fields are injected as soon as the activity's
 * context first becomes available.
 */
public abstract class Hilt_GiveFeedbackActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_GiveFeedbackActivity() {
    // Added in the constructor so the listener exists before the context is available.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    // The flag makes every call after the first do nothing.
    if (!injected) {
      injected = true;
      ((GiveFeedbackActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
          .injectGiveFeedbackActivity(UnsafeCasts.unsafeCast(this));
    }
  }
}
