package com.elnetia.android.brimetix.cryptoPay;

import android.content.Context;

import com.elnetia.android.brimetix.BrimeTixBaseActivity;

import components.ComponentHelper;
import components.GeneratedComponentProvider;
import contextaware.ContextAvailableListener;

/**
 * Only CryptoEditWalletActivity may extend this, because inject casts this to it.
 */
public abstract class CryptoEditWalletBaseActivity extends BrimeTixBaseActivity {
    private boolean injected = false;

    CryptoEditWalletBaseActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // Registered in the constructor so inject runs once a context is available. The injected
        // flag keeps later callbacks from repeating it.
        addOnContextAvailableListener(
                new ContextAvailableListener() {
                    @Override
                    public void onContextAvailable(Context context) {
                        inject();
                    }
                });
    }

    @Override
    protected void inject() {
        if (!injected) {
            injected = true;
            ((CryptoEditWalletInjector) ((GeneratedComponentProvider) ComponentHelper.unsafeCast(this)).generatedComponent())
                            .injectActivity(
                                    (CryptoEditWalletActivity)
                                            ComponentHelper.unsafeCast(this));
        }
    }
}
