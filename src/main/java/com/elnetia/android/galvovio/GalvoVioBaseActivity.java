package com.elnetia.android.galvovio;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.elnetia.android.activity.BaseActivity2;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/** Hilt base class for {@link GalvoVioActivity}. */
public abstract class GalvoVioBaseActivity extends BaseActivity2 {
  /** Injection flag. */
  private boolean injected = false;

  /** Creates a new instance. */
  GalvoVioBaseActivity() {
    _initHiltInternal();
  }

  /** Injects once a context is available. */
  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        GalvoVioBaseActivity.this.inject();
      }
    });
  }

  /** Injects the dependencies of this activity. */
  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((GalvoVioInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject(((GalvoVioActivity) UnsafeCasts.unsafeCast(this)));
    }
  }
}
