package com.elnetia.plugin.elmelio.dravenor.ui;

import android.content.Context;

import com.dorrimex.android.common.base.BaseActivity;

import c40.c_2;
import c40.f_2;

/**
 * Hilt_DraveNorCalendarActivity - Hilt-generated base class
 * Provides dependency injection functionality for DraveNorCalendarActivity
 */
public abstract class Hilt_DraveNorCalendarActivity extends BaseActivity {
    /**
     * Guards inject() so its body runs at most once per instance, even if it is called again.
     */
    private boolean injected = false;

    Hilt_DraveNorCalendarActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // Registered in the constructor so injection is tied to the first context-available
        // callback, not to a later lifecycle step.
        addOnContextAvailableListener(new e.b_2() {
            @Override
            public void onContextAvailable(android.content.Context context) {
                inject();
            }
        });
    }

    @Override
    protected void inject() {
        if (!injected) {
            injected = true;
            ((DraveNorCalendarActivityInjector) ((c_2) f_2.a(this)).generatedComponent())
                .injectActivity((DraveNorCalendarActivity) f_2.a(this));
        }
    }
}
