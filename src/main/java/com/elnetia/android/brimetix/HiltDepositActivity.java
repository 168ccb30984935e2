/*
 * Same once-only injection as the activity injector above, but for GlobalDepositActivity. A
 * listener registered in the constructor calls inject() when the context becomes available, and
 * inject() hands the activity to the component through DepositActivityInjector.
 */
package com.elnetia.android.brimetix;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltDepositActivity extends BrimeTixBaseActivity {
    private boolean injected19 = false;


    HiltDepositActivity() {
        super();
        this._initHiltInternal();
    }

    private void _initHiltInternal() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                HiltDepositActivity.this.inject();
            }
        });
    }

    @Override
    protected void inject() {
        if (!injected19) {
            // injected19 is set first, so any later call to inject() returns without touching the
            // component.
            injected19 = true;
            ((DepositActivityInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .injectDepositActivity((GlobalDepositActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
