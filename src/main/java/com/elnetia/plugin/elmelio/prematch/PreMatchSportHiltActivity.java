/*
 * Runs PreMatchSportActivity's member injection at most once, triggered when the activity's
 * context becomes available through a listener added in the constructor.
 */
package com.elnetia.plugin.elmelio.prematch;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.elnetia.android.activity.BaseActivity2;

import dagger.hilt.internal.UnsafeCasts;

public abstract class PreMatchSportHiltActivity
    extends BaseActivity2 {

  private boolean injected = false;

  PreMatchSportHiltActivity() {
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
      // Set ahead of the call, so a repeat call does nothing; the casts throw ClassCastException
      // if this is not a PreMatchSportActivity holding a generated component.
      injected = true;
      ((PreMatchSportInjector) ((dagger.hilt.internal.GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((PreMatchSportActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
