/*
 * Gives SearchActivity one-time dependency injection. The constructor registers a listener that
 * calls inject once a context is available, and inject casts the activity's generated component to
 * SearchActivityComponent and fills the activity.
 */
package com.elnetia.plugin.elmelio.search;

import android.content.Context;

import com.elnetia.android.activity.BaseActivity2;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import androidx.activity.contextaware.OnContextAvailableListener;

public abstract class SearchBaseActivity extends BaseActivity2 {

    private boolean injected = false;

    SearchBaseActivity() {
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
        // Injects only once
        if (!injected) {
            // Set before the component call, so a reentrant call made during injection also does
            // nothing.
            injected = true;
            ((SearchActivityComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .inject((SearchActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
