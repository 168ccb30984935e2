/*
 * Injects ChangeUserInfoActivity's fields through its Hilt component the first time the activity's
 * context becomes available.
 */
package com.elnetia.android.user;

import android.content.Context;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import com.dorrimex.android.common.base.BaseActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

abstract class Hilt_ChangeUserInfoActivity extends BaseActivity {
    private boolean injected = false;

    /**
     * Registering in the constructor ensures the listener exists before the activity's creation
     * dispatches context availability.
     */
    Hilt_ChangeUserInfoActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override public void onContextAvailable(Context context) {
                Hilt_ChangeUserInfoActivity.this.inject();
            }
        });
    }

    @Override
    protected void inject() {
        // The flag makes any repeat call, through the listener or BaseActivity, a no-op.
        if (!injected) {
            injected = true;
            ((ChangeUserInfoActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .inject((ChangeUserInfoActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
