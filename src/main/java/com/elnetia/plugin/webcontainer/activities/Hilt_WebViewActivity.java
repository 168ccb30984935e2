/*
 * Injects WebViewActivity's fields once, when the activity's context arrives. The constructor
 * registers the listener, and inject() asks the component behind GeneratedComponentManagerHolder
 * to fill the fields.
 */
package com.elnetia.plugin.webcontainer.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_WebViewActivity
    extends BaseWebViewActivity
{
  /**
   * Checked and set in inject(), so extra context events cause no second injection.
   */
  private boolean injected = false;

  Hilt_WebViewActivity() {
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
      injected = true;
      ((WebViewActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
          .injectWebViewActivity(UnsafeCasts.unsafeCast(this));
    }
  }
}
