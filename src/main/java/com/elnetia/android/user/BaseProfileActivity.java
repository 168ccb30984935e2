/*
 * Base profile activity that injects its members once a context is available. The constructor
 * registers a listener, and inject passes this activity, cast to ProfileActivity, to the generated
 * component.
 */
package com.elnetia.android.user;

import com.elnetia.feature.profile.ProfileActivity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.elnetia.android.activity.BaseActivity2;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseProfileActivity extends BaseActivity2 {

  private boolean injected = false;

  public BaseProfileActivity() {
    _initHiltInternal();
  }

  // Injects dependencies as soon as a context becomes available.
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
    // The flag keeps injection to one run even if inject is called again.
    if (!injected) {
      injected = true;
      ((ProfileActivityComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this))
        .generatedComponent()).injectProfileActivity((ProfileActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
