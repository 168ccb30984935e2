/*
 * Injects dependencies into the activity once. The constructor registers a context-available
 * listener that calls inject, and the injected flag blocks any repeat call. inject casts the
 * activity's component to NgDepositActivityListener and passes this activity as an
 * NgDepositActivity, so a subclass must be that type or the cast throws.
 */
package com.elnetia.android.paystack;

import android.content.Context;

import com.elnetia.android.widget.KycBaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class HiltActivityBase extends KycBaseActivity {
    private boolean injected = false;

    HiltActivityBase() {
        super();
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
        if (!injected) {
            injected = true;
            ((NgDepositActivityListener) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).onDepositActivityAttached((NgDepositActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
