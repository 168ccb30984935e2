/*
 * Injects ChangeAvatarActivity's fields through the activity's component once a context becomes
 * available. The constructor registers the listener, and inject() casts this to
 * ChangeAvatarActivity, so the class only fits that subclass.
 */
package com.elnetia.android.user.avatar;

import android.content.Context;

import com.elnetia.android.activity.BaseActivity2;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class BaseChangeAvatarActivity extends BaseActivity2 {

    /**
     * Guards inject() so that calls from the listener and from elsewhere inject only once.
     */
    private boolean injected = false;

    BaseChangeAvatarActivity() {
        _initHiltInternal();
    }

    // Injects the activity's dependencies as soon as a context is available
    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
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
            ((ChangeAvatarInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).
                    injectMembers((ChangeAvatarActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
