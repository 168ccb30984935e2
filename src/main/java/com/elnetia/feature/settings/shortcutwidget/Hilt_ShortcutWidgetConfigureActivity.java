/*
 * Reaches the generated injector by casting itself to the component holder, and runs member
 * injection from the activity's context-available callback.
 */
package com.elnetia.feature.settings.shortcutwidget;

import android.content.Context;
import androidx.activity.contextaware.OnContextAvailableListener;
import com.dorrimex.android.common.base.BaseActivity;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base for ShortcutWidgetConfigureActivity; its fields are injected as soon as the activity's
 * context first becomes available.
 */
public abstract class Hilt_ShortcutWidgetConfigureActivity extends BaseActivity {
  private boolean injected = false;

  Hilt_ShortcutWidgetConfigureActivity() {
    // Registered in the constructor, so the listener is in place before the activity is created
    // and its context becomes available.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    // The flag prevents a second injection if inject is also called directly.
    if (!injected) {
      injected = true;
      ((ShortcutWidgetConfigureActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
          .injectShortcutWidgetConfigureActivity(UnsafeCasts.unsafeCast(this));
    }
  }
}
