/*
 * Injects SportyDeskActivity's fields once its context becomes available. The constructor adds a
 * listener that calls inject(), and inject() casts this to GeneratedComponentManagerHolder for the
 * component that fills the fields.
 */
package com.elnetia.plugin.sportydesk.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.elnetia.android.widget.BaseFileChooserActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SportyDeskActivity
    extends BaseFileChooserActivity
{
  private boolean injected = false;

  Hilt_SportyDeskActivity() {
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
    // The flag is set first, so repeated context events never inject a second time.
    if (!injected) {
      injected = true;
      ((SportyDeskActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
          .injectSportyDeskActivity(UnsafeCasts.unsafeCast(this));
    }
  }
}
