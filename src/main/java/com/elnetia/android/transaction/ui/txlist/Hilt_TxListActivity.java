/*
 * Injects this activity's dependencies through TxListComponent as soon as the activity's context
 * becomes available, so fields are populated before subclass code in onCreate uses them.
 */
package com.elnetia.android.transaction.ui.txlist;

import android.content.Context;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import com.dorrimex.android.common.base.BaseActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

public abstract class Hilt_TxListActivity extends BaseActivity {
    private boolean injected = false;

    Hilt_TxListActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_TxListActivity.this.inject();
            }
        });
    }

    @Override
    protected void inject() {
        // Guard so injection runs once per instance, even if the context-available callback fires
        // again.
        if (injected) return;
        injected = true;
        ((TxListComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectTxListActivity((TxListActivity) UnsafeCasts.unsafeCast(this));
    }
}
