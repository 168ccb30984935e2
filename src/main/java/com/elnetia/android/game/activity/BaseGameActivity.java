/*
 * Fills accountHelper from the activity component the first time the activity gets a context, so
 * code that runs after super.onCreate, such as the fantasy router's log-in call, can use it.
 */
package com.elnetia.android.game.activity;

import android.content.Context;
import androidx.activity.contextaware.OnContextAvailableListener;
import account.AccountHelper2;
import com.dorrimex.android.common.base.BaseActivity;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/** Base of the games' router activities: holds the account helper, injected once the context is available. */
public abstract class BaseGameActivity extends BaseActivity {
    public AccountHelper2 accountHelper;
    /**
     * Becomes true on the first injection, so later calls to inject do nothing.
     */
    private boolean injected = false;

    BaseGameActivity() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    @Override
    protected void inject() {
        if (!injected) {
            // Set before the component is cast and called, so only the first call reaches the
            // injector.
            injected = true;
            ((BaseGameActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .injectBaseGameActivity(this);
        }
    }
}
