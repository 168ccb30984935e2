package com.elnetia.plugin.elmelio.activities;

import android.content.Context;

import com.dorrimex.android.common.base.BaseActivity;

abstract class Hilt_OfflineRequestListActivity extends BaseActivity {

    private boolean injected = false;

    /**
     * Injection is hooked here, in the constructor, to the context-available callback.
     */
    Hilt_OfflineRequestListActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(
            new e.b_2() {
                @Override
                public void onContextAvailable(Context context) {
                    Hilt_OfflineRequestListActivity.this.inject();
                }
            });
    }

    @Override
    protected void inject() {
        // Injection happens only once; later calls find the flag set and return.
        if (!injected) {
            injected = true;
            ((OfflineRequestListActivity_GeneratedInjector)
                    ((c40.c_2) c40.f_2.a(this)).generatedComponent())
                    .injectOfflineRequestListActivity((OfflineRequestListActivity) c40.f_2.a(this));
        }
    }
}
