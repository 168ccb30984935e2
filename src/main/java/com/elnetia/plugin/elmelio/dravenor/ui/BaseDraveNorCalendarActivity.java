/*
 * Injects dependencies into DraveNorCalendarActivity through a generated component: the
 * constructor registers a listener that calls inject once the activity's context becomes
 * available.
 */
package com.elnetia.plugin.elmelio.dravenor.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.elnetia.android.activity.BaseActivity2;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseDraveNorCalendarActivity extends BaseActivity2 {

    private boolean injected = false;

    BaseDraveNorCalendarActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    protected void inject() {
        // The flag limits injection to one run even if inject is called again; the casts assume
        // this object is a DraveNorCalendarActivity and a GeneratedComponentManager.
        if (!injected) {
            injected = true;
            ((DraveNorCalendarActivityInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((DraveNorCalendarActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
