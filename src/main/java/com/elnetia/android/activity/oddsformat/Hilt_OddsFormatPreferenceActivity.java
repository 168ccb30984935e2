/*
 * Injects the activity's dependencies when its context first becomes available, through the
 * generated component cast to OddsFormatPreferenceActivity_GeneratedInjector.
 */
package com.elnetia.android.activity.oddsformat;

import android.content.Context;
import androidx.activity.contextaware.OnContextAvailableListener;
import com.dorrimex.android.common.base.BaseActivity;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base for OddsFormatPreferenceActivity; it is injected as soon as the activity's
 * context first becomes available.
 */
public abstract class Hilt_OddsFormatPreferenceActivity extends BaseActivity {
  /**
   * Guards inject() so that the listener and any other caller inject at most once per instance.
   */
  private boolean injected = false;

  Hilt_OddsFormatPreferenceActivity() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    // The flag is set before injecting, so a nested or repeated call returns at once.
    if (!injected) {
      injected = true;
      ((OddsFormatPreferenceActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
          .injectOddsFormatPreferenceActivity(UnsafeCasts.unsafeCast(this));
    }
  }
}
