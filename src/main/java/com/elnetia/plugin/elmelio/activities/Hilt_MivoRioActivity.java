/*
 * Base activity that injects MivoRioActivity's dependencies through Hilt. The constructor
 * registers a context-available listener, so injection runs once the activity has a Context, and
 * the call goes through the component's MivoRioActivity_GeneratedInjector.
 */
package com.elnetia.plugin.elmelio.activities;

import android.content.Context;

import com.dorrimex.android.common.base.BaseActivity;

abstract class Hilt_MivoRioActivity extends BaseActivity {

    private boolean injected = false;

    Hilt_MivoRioActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(
                new androidx.activity.contextaware.OnContextAvailableListener() {
                    @Override
                    public void onContextAvailable(Context context) {
                        Hilt_MivoRioActivity.this.inject();
                    }
                });
    }

    @Override
    protected void inject() {
        // The flag makes injection happen once even if inject is called again.
        if (!injected) {
            injected = true;
            ((MivoRioActivity_GeneratedInjector)
                            ((dagger.hilt.internal.GeneratedComponentManagerHolder) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .injectMivoRioActivity((MivoRioActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }
}
