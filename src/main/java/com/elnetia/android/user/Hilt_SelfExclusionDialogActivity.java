/*
 * Injects SelfExclusionDialogActivity's fields through its Hilt component once the activity's
 * context becomes available.
 */
package com.elnetia.android.user;

import android.content.Context;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import com.dorrimex.android.common.base.BaseActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

abstract class Hilt_SelfExclusionDialogActivity extends BaseActivity {
    private boolean injected = false;

    /**
     * The listener is added during construction, so it is in place before the activity's creation
     * signals that a context exists.
     */
    Hilt_SelfExclusionDialogActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override public void onContextAvailable(Context context) {
                Hilt_SelfExclusionDialogActivity.this.inject();
            }
        });
    }

    @Override
    protected void inject() {
        // The injected flag keeps the listener or a direct BaseActivity call from injecting twice.
        if (!injected) {
            injected = true;
            ((SelfExclusionDialogActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .inject((SelfExclusionDialogActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
