/*
 * Package-private base for OtpVerifyResultActivity that registers a context-available listener.
 * The listener triggers the inject override, which injects the activity once through
 * OtpVerifyResultComponent.
 */
package com.elnetia.android.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

abstract class OtpVerifyResultTalroTo extends BaseActivity2 {

    private boolean injected = false;

    OtpVerifyResultTalroTo() {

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
        // Setting the flag before injecting makes later calls, including any through
        // BaseActivity2, return without injecting again.
        if (!injected) {
            injected = true;
            ((OtpVerifyResultComponent)
                            ((dagger.hilt.internal.GeneratedComponentManagerHolder) dagger.hilt.internal.UnsafeCasts.unsafeCast(this))
                                    .generatedComponent())
                    .inject((OtpVerifyResultActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }
}
