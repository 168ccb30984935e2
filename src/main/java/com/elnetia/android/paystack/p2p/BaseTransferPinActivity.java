/*
 * Runs a one-time setup step for the activity as soon as it has a context. A listener registered
 * in the constructor calls inject, which fetches the activity's component as a TransferPinCallback
 * and calls onPinVerified with this activity cast to TransferPinActivity.
 */
package com.elnetia.android.paystack.p2p;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.elnetia.android.activity.BaseActivity2;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class BaseTransferPinActivity extends BaseActivity2 {

    private boolean injected = false;

    /**
     * Registered from the constructor so the listener is in place before onCreate makes the
     * context available.
     */
    BaseTransferPinActivity() {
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
        // The flag limits the callback to one call even if inject is reached again.
        if (!injected) {
            injected = true;
            TransferPinCallback callback = ((TransferPinCallback) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent());
            callback.onPinVerified((TransferPinActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
