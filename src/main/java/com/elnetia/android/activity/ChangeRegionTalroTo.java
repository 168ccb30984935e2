package com.elnetia.android.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Subclasses reuse the parent's component and supply only their own inject target.
 */
abstract class ChangeRegionTalroTo extends BaseActivity2 {

    private boolean injected = false;

    ChangeRegionTalroTo() {

        _initHiltInternal();
    }

    private void _initHiltInternal() {

        addOnContextAvailableListener(
                new OnContextAvailableListener() {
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
            ((ChangeRegionComponent)
                            ((dagger.hilt.internal.GeneratedComponentManagerHolder) dagger.hilt.internal.UnsafeCasts.unsafeCast(this))
                                    .generatedComponent())
                    .inject((ChangeRegionActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }
}
