/*
 * Base activity on FsMaskActivity that sets up Hilt injection itself and injects its subclass
 * through BaseActivityComponent. The constructor registers a context-available listener, so inject
 * runs once the context is ready during onCreate. componentManager lazily creates a single
 * ActivityComponentManager under a private lock, and generatedComponent reads the component from
 * it. The default view-model factory wraps the superclass factory so Hilt view models resolve.
 */
package com.elnetia.android.activity;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import com.elnetia.android.widget.FsMaskActivity;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

public abstract class HiltWidgetBase extends FsMaskActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {

    /**
     * Volatile, so the unlocked null check in componentManager never sees a half-built manager.
     */
    private volatile ActivityComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    HiltWidgetBase() {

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
     * Overridable hook; componentManager calls it only under the lock while the field is null.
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
            // The flag is set before injecting, so repeated calls do nothing; the instance must be
            // a BaseActivity2 at run time or the cast throws.
            injected = true;
            ((BaseActivityComponent) generatedComponent())
                    .inject((BaseActivity2) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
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
