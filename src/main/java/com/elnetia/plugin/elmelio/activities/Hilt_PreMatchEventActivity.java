package com.elnetia.plugin.elmelio.activities;

import android.content.Context;

import com.dorrimex.android.common.base.BaseActivity;

abstract class Hilt_PreMatchEventActivity extends BaseActivity {

    private boolean injected = false;

    /**
     * Registering in the constructor ties injection to the moment the context becomes available.
     */
    Hilt_PreMatchEventActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(
            new e.b_2() {
                @Override
                public void onContextAvailable(Context context) {
                    Hilt_PreMatchEventActivity.this.inject();
                }
            });
    }

    @Override
    protected void inject() {
        // Guarded so the fields are injected only once, however often inject() runs.
        if (!injected) {
            injected = true;
            ((PreMatchEventActivity_GeneratedInjector)
                    ((c40.c_2) c40.f_2.a(this)).generatedComponent())
                    .injectPreMatchEventActivity((PreMatchEventActivity) c40.f_2.a(this));
        }
    }
}
