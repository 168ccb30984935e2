/*
 * Defers injection of the calendar activity until a context is available. The constructor
 * registers a listener that calls inject(), which takes the generated component held by this
 * activity and has it inject the activity as DraveNorCalendarActivity.
 */
package com.elnetia.plugin.elmelio.dravenor.ui;

import android.content.Context;

import com.dorrimex.android.common.base.BaseActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt_DraveNorCalendarActivity - Hilt-generated base class
 * Provides dependency injection functionality for DraveNorCalendarActivity
 */
public abstract class Hilt_DraveNorCalendarActivity extends BaseActivity {
    private boolean injected = false;

    Hilt_DraveNorCalendarActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(android.content.Context context) {
                inject();
            }
        });
    }

    @Override
    protected void inject() {
        // The flag makes later calls do nothing, so the activity is injected at most once.
        if (!injected) {
            injected = true;
            ((DraveNorCalendarActivityInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
                .injectActivity((DraveNorCalendarActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
