/*
 * Injects GiftDetailActivity's members once, through a listener that the constructor registers for
 * when the context becomes available. To reach the component, it casts itself to
 * GeneratedComponentManagerHolder, an interface this class does not declare itself.
 */
package com.elnetia.feature.gift;

import android.content.Context;

import com.dorrimex.android.common.base.BaseActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_GiftDetailActivity extends BaseActivity {
   private boolean injected = false;

   Hilt_GiftDetailActivity() {
      this._initHiltInternal();
   }

   private void _initHiltInternal() {
      this.addOnContextAvailableListener(new OnContextAvailableListener() {
         @Override
         public void onContextAvailable(Context context) {
            Hilt_GiftDetailActivity.this.inject();
         }
      });
   }

   @Override
   protected void inject() {
      // The flag is set before injecting, so a repeated callback or a direct call to inject() does
      // nothing.
      if (!this.injected) {
         this.injected = true;
         ((com.elnetia.feature.gift.Hilt_GiftDetailActivity_GeneratedInjector)((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this))
               .generatedComponent())
            .injectGiftDetailActivity((GiftDetailActivity) UnsafeCasts.unsafeCast(this));
      }
   }
}
