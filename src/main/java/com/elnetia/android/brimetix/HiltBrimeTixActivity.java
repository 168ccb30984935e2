/*
 * Injects the activity once its context becomes available. The constructor registers a listener,
 * and that listener calls inject(), which asks the activity's generated component, through
 * ActivityInjector, to fill the activity's fields.
 */
package com.elnetia.android.brimetix;

import android.content.Context;

import com.elnetia.android.activity.BaseActivity2;

import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltBrimeTixActivity extends BaseActivity2 {
    private boolean injected = false;


    HiltBrimeTixActivity() {
        super();
        // Registering in the constructor puts the listener in place before any context is
        // available, so injection cannot be missed.
        this._initHiltInternal();
    }

    private void _initHiltInternal() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                HiltBrimeTixActivity.this.inject();
            }
        });
    }

    @Override
    protected void inject() {
        // Runs once. Although the class extends BaseActivity2, the cast succeeds only for
        // BrimeTixBaseActivity instances.
        if (!injected) {
            // Set before the component call, so later calls to inject(), from the listener or
            // elsewhere, do nothing.
            injected = true;
            ((ActivityInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .injectActivity((BrimeTixBaseActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
