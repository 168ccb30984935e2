/*
 * Injects SocialActivity's fields once the activity has a context: the constructor registers a
 * listener that calls inject, and the injected flag stops later calls from injecting again.
 */
package com.elnetia.android.social.presentation;

import android.content.Context;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import com.dorrimex.android.common.base.BaseActivity;

public abstract class Hilt_SocialActivity extends BaseActivity {
  private boolean injected = false;

  public Hilt_SocialActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  protected void inject() {
    // The casts need this activity to be a GeneratedComponentManagerHolder and a SocialActivity,
    // else a ClassCastException is thrown.
    if (!injected) {
      injected = true;
      ((SocialActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectSocialActivity((SocialActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
