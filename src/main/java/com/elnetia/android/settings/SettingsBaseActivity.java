/*
 * Runs Hilt field injection for SettingsActivity the first time the activity has a context. The
 * constructor registers a context-available listener that calls inject(). The injected flag makes
 * later calls do nothing. The instance must be a SettingsActivity, because this is cast to one for
 * the generated SettingsInjector.
 */
package com.elnetia.android.settings;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.elnetia.android.activity.BaseActivity2;

/**
 * Injects the dependencies of {@link SettingsActivity} once a context is available.
 */
public abstract class SettingsBaseActivity extends BaseActivity2 {

    private boolean injected = false;

    SettingsBaseActivity() {
        super();
        _initHiltInternal();
    }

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
            ((SettingsInjector) ((dagger.hilt.internal.GeneratedComponentManagerHolder) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .inject((SettingsActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }
}
