/*
 * Runs member injection for LivePageActivity once, when its context first becomes available; the
 * constructor registers the listener that triggers it.
 */
package com.elnetia.plugin.elmelio.live.livepage;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import base.BaseInjectActivity;

import dagger.hilt.internal.UnsafeCasts;

public abstract class LivePageHiltActivity
    extends BaseInjectActivity {

  private boolean injected = false;

  LivePageHiltActivity() {
    super();

    _initHiltInternal();
  }

  private void _initHiltInternal() {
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
      // Set before the call, so repeat calls do nothing; the casts throw ClassCastException unless
      // this is a LivePageActivity whose class holds a generated component.
      injected = true;
      ((LivePageInjector) ((dagger.hilt.internal.GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((LivePageActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
