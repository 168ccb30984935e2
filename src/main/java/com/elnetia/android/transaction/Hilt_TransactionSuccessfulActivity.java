/*
 * Runs member injection for the transaction success activity after a context becomes available:
 * the constructor registers a listener, the listener calls inject(), and inject() looks up this
 * activity's Hilt component and injects the concrete subclass.
 */
package com.elnetia.android.transaction;

import android.content.Context;

import com.dorrimex.android.common.base.BaseActivity;

abstract class Hilt_TransactionSuccessfulActivity extends BaseActivity {
    private boolean injected = false;

    Hilt_TransactionSuccessfulActivity() {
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
        // Guard against double injection: the listener and any other caller share this flag, so
        // only the first call reaches the component.
        if (injected) {
            return;
        }
        injected = true;
        ((TransactionSuccessfulComponent) ((dagger.hilt.internal.GeneratedComponentManagerHolder) dagger.hilt.internal.UnsafeCasts.unsafeCast(this))
                .generatedComponent())
                .injectTransactionSuccessfulActivity(
                        (TransactionSuccessfulActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)
                );
    }
}
