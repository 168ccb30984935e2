/*
 * Injects RedeemCodeActivity's members once, through a listener that the constructor registers for
 * when the context becomes available. It reaches the component by casting itself to
 * GeneratedComponentManagerHolder.
 */
package com.elnetia.feature.gift.redeemcode;

import android.content.Context;

import com.dorrimex.android.common.base.BaseActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_RedeemCodeActivity extends BaseActivity {
   private boolean injected = false;

   Hilt_RedeemCodeActivity() {
      this._initHiltInternal();
   }

   private void _initHiltInternal() {
      this.addOnContextAvailableListener(new OnContextAvailableListener() {
         @Override
         public void onContextAvailable(Context context) {
            Hilt_RedeemCodeActivity.this.inject();
         }
      });
   }

   @Override
   protected void inject() {
      // The flag is set first, so a second call from the listener or from BaseActivity returns
      // without injecting again.
      if (!this.injected) {
         this.injected = true;
         ((RedeemCodeActivity_GeneratedInjector)((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this))
               .generatedComponent())
            .injectRedeemCodeActivity((RedeemCodeActivity) UnsafeCasts.unsafeCast(this));
      }
   }
}
