/*
 * Injects PreMatchMyFavoriteActivity's fields once its context becomes available, using a listener
 * registered in the constructor.
 */
package com.elnetia.plugin.myfavorite.activities;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import com.dorrimex.android.common.base.BaseActivity;

abstract class Hilt_PreMatchMyFavoriteActivity extends BaseActivity {

    private boolean injected = false;

    Hilt_PreMatchMyFavoriteActivity() {
        super();
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // Registered in the constructor so the callback is in place before the activity is created
        // and its context becomes available.
        addOnContextAvailableListener(
                new OnContextAvailableListener() {
                    @Override
                    public void onContextAvailable(Context context) {
                        Hilt_PreMatchMyFavoriteActivity.this.inject();
                    }
                });
    }

    @Override
    protected void inject() {
        // The flag turns any second call, from the listener or elsewhere, into a no-op.
        if (!injected) {
            injected = true;
            ((PreMatchMyFavoriteActivityInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this))
                    .generatedComponent())
                    .injectPreMatchMyFavoriteActivity((PreMatchMyFavoriteActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
