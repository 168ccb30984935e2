/*
 * Gives a BrimeTixBaseActivity subclass Hilt injection. The constructor registers a listener that
 * calls inject once the activity's context becomes available during creation. Inject then passes
 * this activity once to the component's CryptoEditWalletInjector.injectActivity.
 */
package com.elnetia.android.brimetix.cryptoPay;

import android.content.Context;

import com.elnetia.android.brimetix.BrimeTixBaseActivity;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import androidx.activity.contextaware.OnContextAvailableListener;

public abstract class CryptoEditWalletBaseActivity extends BrimeTixBaseActivity {
    private boolean injected = false;

    CryptoEditWalletBaseActivity() {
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
        if (!injected) {
            // The flag stops repeat injection; the casts require this instance to implement
            // GeneratedComponentManagerHolder and to be a CryptoEditWalletActivity.
            injected = true;
            ((CryptoEditWalletInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
                            .injectActivity(
                                    (CryptoEditWalletActivity)
                                            UnsafeCasts.unsafeCast(this));
        }
    }
}
