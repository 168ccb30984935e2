/*
 * Base for MultifactorAuthenticationActivity that registers a context-available listener during
 * construction. When the context is ready, its inject override casts the activity to a component
 * holder and injects it through MultifactorAuthenticationComponent.
 */
package com.elnetia.android.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public abstract class MultifactorAuthenticationTalroTo extends BaseActivity2 {

    private boolean injected = false;

    MultifactorAuthenticationTalroTo() {

        _initHiltInternal();
    }

    private void _initHiltInternal() {

        addOnContextAvailableListener(
                new OnContextAvailableListener() {
                    @Override
                    public void onContextAvailable(Context context) {
                        inject();
                    }
                });
    }

    @Override
    protected void inject() {
        // This overrides BaseActivity2's inject, so base-class calls land here too; the flag is
        // set first, so only the first call injects.
        if (!injected) {
            injected = true;
            ((MultifactorAuthenticationComponent)
                            ((dagger.hilt.internal.GeneratedComponentManagerHolder) dagger.hilt.internal.UnsafeCasts.unsafeCast(this))
                                    .generatedComponent())
                    .inject(
                            (MultifactorAuthenticationActivity)
                                    dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }
}
