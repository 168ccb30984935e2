/*
 * Abstract activity base that runs dependency injection once, when the activity's context first
 * becomes available. It does this by casting itself to the generated component holder and
 * injecting itself as a JalvedorActivity.
 */
package com.elnetia.plugin.elmelio.jalvedor.widget;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.UnsafeCasts;

abstract class HiltJalvedorActivity extends BaseJalvedorActivity {

    HiltJalvedorActivity() {
        super();
        _initHiltInternal();
    }

    private boolean injected = false;
    private void _initHiltInternal() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    protected void inject() {
        // The flag makes every call after the first do nothing, whether it comes from the listener
        // or from a direct call.
        if (!injected) {
            injected = true;
            ((JalvedorActivityInjector) ((dagger.hilt.internal.GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this))
                .generatedComponent()).inject((JalvedorActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
