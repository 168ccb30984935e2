/*
 * Injects INTAuthActivity through INTAuthActivityComponent once the activity reports a context,
 * using a listener registered in the constructor.
 */
package com.elnetia.android.account.international;

import android.content.Context;

import androidx.annotation.NonNull;

import com.elnetia.android.auth.BaseAccountAuthenticatorActivity;

import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class INTAuthHiltActivity extends BaseAccountAuthenticatorActivity {
    private boolean injected = false;

    INTAuthHiltActivity() {
        super();
        // Registering during construction puts the listener in place before any lifecycle callback
        // can report the context.
        initHiltInternal();
    }

    private void initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(@NonNull Context context) {
                inject();
            }
        });
    }

    @Override
    protected void inject() {
        // Keeps the listener and any other caller of inject from running the component twice. The
        // runtime class must implement GeneratedComponentManagerHolder and be an INTAuthActivity.
        if (!injected) {
            injected = true;
            ((INTAuthActivityComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((INTAuthActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
