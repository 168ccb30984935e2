/*
 * Injects the fields of AccountActivationActivity once, as soon as the activity has a context. The
 * constructor registers a listener that calls inject(). inject() then casts this activity to its
 * component holder and asks that component to fill in the AccountActivationActivity fields.
 */
package com.elnetia.android.account;

import android.content.Context;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import com.dorrimex.android.common.base.BaseActivity;

public abstract class Hilt_AccountActivationActivity extends BaseActivity {

    private boolean injected = false;

    Hilt_AccountActivationActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(
            new androidx.activity.contextaware.OnContextAvailableListener() {
                @Override
                public void onContextAvailable(Context context) {
                    inject();
                }
            }
        );
    }

    @Override
    protected void inject() {
        // The flag turns repeated calls into no-ops, so each instance is injected at most once.
        if (!injected) {
            injected = true;
            ((AccountActivationActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectAccountActivationActivity(
                ((AccountActivationActivity) UnsafeCasts.unsafeCast(this))
            );
        }
    }
}
