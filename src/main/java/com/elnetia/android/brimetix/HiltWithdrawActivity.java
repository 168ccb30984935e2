/*
 * Injects a GlobalWithdrawActivity once its context becomes available. The constructor registers a
 * listener that calls inject(), and inject() passes the activity to the generated component
 * through WithdrawActivityInjector.
 */
package com.elnetia.android.brimetix;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltWithdrawActivity extends BrimeTixBaseActivity {
    private boolean injected20 = false;


    HiltWithdrawActivity() {
        super();
        this._initHiltInternal();
    }

    private void _initHiltInternal() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                HiltWithdrawActivity.this.inject();
            }
        });
    }

    @Override
    protected void inject() {
        if (!injected20) {
            // injected20 is set before the component call, so repeated calls to inject() do
            // nothing after the first.
            injected20 = true;
            ((WithdrawActivityInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .injectWithdrawActivity((GlobalWithdrawActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
