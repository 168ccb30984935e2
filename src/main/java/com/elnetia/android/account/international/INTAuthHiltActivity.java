package com.elnetia.android.account.international;

import android.content.Context;

import androidx.annotation.NonNull;

import com.elnetia.android.auth.BaseAccountAuthenticatorActivity;

import contextaware.ContextAvailableListener;
import hiltinternal.ComponentHelper;
import hiltinternal.GeneratedComponentProvider;

public abstract class INTAuthHiltActivity extends BaseAccountAuthenticatorActivity {
    private boolean injected = false;

    INTAuthHiltActivity() {
        super();
        initHiltInternal();
    }

    private void initHiltInternal() {
        // Injection waits until a Context exists, because the component is resolved through the
        // owner.
        addOnContextAvailableListener(new ContextAvailableListener() {
            @Override
            public void onContextAvailable(@NonNull Context context) {
                inject();
            }
        });
    }

    @Override
    protected void inject() {
        // The flag is set before injecting, so a repeated context callback cannot inject twice.
        if (!injected) {
            injected = true;
            ((INTAuthActivityComponent) ((GeneratedComponentProvider) ComponentHelper.resolveOwner(this)).generatedComponent()).inject((INTAuthActivity) ComponentHelper.resolveOwner(this));
        }
    }
}
