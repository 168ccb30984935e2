/*
 * Base for ChangeRegionRemoteActivity that ties Hilt injection into the activity lifecycle. The
 * constructor registers a context-available listener, so inject runs when the activity's context
 * becomes ready during onCreate. inject gets the activity component through componentManager and
 * hands the activity to ChangeRegionRemoteComponent. componentManager lazily builds one
 * ActivityComponentManager per instance. The default view-model factory wraps the superclass
 * factory so that Hilt-provided view models can be created.
 */
package com.elnetia.android.activity;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

abstract class ChangeRegionRemoteTalroTo extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {

    /**
     * Volatile, so the unlocked null check in componentManager never sees a partly built manager.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    ChangeRegionRemoteTalroTo() {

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

    /**
     * Overridable hook; componentManager calls it only under the lock while the field is still
     * null.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!injected) {
            // The flag is set before injecting, so a second listener call or a direct call does
            // nothing, and an injection that throws is not retried.
            injected = true;
            ((ChangeRegionRemoteComponent)
                            generatedComponent())
                    .inject((ChangeRegionRemoteActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }
}
