/*
 * Provides Hilt field injection for an activity. The constructor registers a context-available
 * listener that calls inject(). inject() casts this to the generated component holder and injects
 * it as a TransactionSuccessActivity, so only such an instance can pass the cast. The injected
 * flag turns every later call into a no-op.
 */
package com.elnetia.android.basepay;

import android.content.Context;

import com.elnetia.android.activity.BaseActivity2;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

abstract class InjectableActivity extends BaseActivity2 {
    /**
     * Starts false, and inject() sets it on the first call so the component injects this activity
     * at most once.
     */
    private boolean injected = false;

    InjectableActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                InjectableActivity.this.inject();
            }
        });
    }

    @Override
    protected void inject() {
        if (!injected) {
            // The flag is set before the component call, so a re-entrant inject() during injection
            // returns at once.
            injected = true;
            ((TransactionSuccessActivity_GeneratedInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this).generatedComponent())
                    .injectTransactionSuccessActivity(
                            UnsafeCasts.<TransactionSuccessActivity>unsafeCast(this)
                    );
        }
    }
}
