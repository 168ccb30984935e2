/*
 * The constructor registers the injection to run when the activity's context becomes available,
 * and inject() casts the component holder's component to the generated injector; the injected flag
 * makes every later inject() call do nothing.
 */
package com.elnetia.feature.inappreview;

import android.content.Context;
import androidx.activity.contextaware.OnContextAvailableListener;
import com.dorrimex.android.common.base.BaseActivity;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base for InAppReviewDialogActivity; its fields are injected as soon as the activity's
 * context first becomes available.
 */
public abstract class Hilt_InAppReviewDialogActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_InAppReviewDialogActivity() {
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
      // Set before injecting so that a re-entrant or repeated call cannot inject twice.
      injected = true;
      ((InAppReviewDialogActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
          .injectInAppReviewDialogActivity(UnsafeCasts.unsafeCast(this));
    }
  }
}
