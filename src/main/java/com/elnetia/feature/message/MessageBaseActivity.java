package com.elnetia.feature.message;

import android.content.Context;

import androidx.annotation.NonNull;

import com.elnetia.android.activity.BaseActivity2;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Injects the concrete MessageActivity through the generated component.
 */
abstract class MessageBaseActivity extends BaseActivity2 {
    /** A boolean to ensure the activity is injected only once. */
    private boolean injected = false;

    MessageBaseActivity() {
        super();
        _initHiltInternal();
    }

    /** Injects the activity as soon as a context is available. */
    private void _initHiltInternal() {
        // Registering in the constructor puts the listener in place before any context becomes
        // available.
        addOnContextAvailableListener(
                new OnContextAvailableListener() {
                    @Override
                    public void onContextAvailable(@NonNull Context context) {
                        inject();
                    }
                });
    }

    @Override
    protected void inject() {
        // The listener and any other caller of this override share one flag, so injection happens
        // only once.
        if (!injected) {
            injected = true;
            ((MessageActivityInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .inject((MessageActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
