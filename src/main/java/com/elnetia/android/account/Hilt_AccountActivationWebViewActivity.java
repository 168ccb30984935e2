/*
 * Injects this account-activation web view activity through Hilt once it has a context: the
 * constructor registers a context listener, and the listener calls inject(). inject() reaches an
 * AccountActivationComponent by casting this object to GeneratedComponentManagerHolder, which
 * throws ClassCastException unless the runtime object implements it.
 */
package com.elnetia.android.account;

import android.content.Context;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import com.elnetia.plugin.webcontainer.activities.WebViewActivity;

public abstract class Hilt_AccountActivationWebViewActivity extends WebViewActivity {
    /**
     * Set before the component runs, so any later inject() call returns without injecting twice.
     */
    private boolean injected = false;

    Hilt_AccountActivationWebViewActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // Registered in the constructor, before any context exists, so the listener is in place
        // when one becomes available.
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_AccountActivationWebViewActivity.this.inject();
            }
        });
    }

    @Override
    protected void inject() {
        if (!this.injected) {
            this.injected = true;
            ((AccountActivationComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((AccountActivationWebViewActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
