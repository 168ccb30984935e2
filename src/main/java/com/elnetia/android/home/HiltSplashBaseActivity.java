/*
 * Base activity that wires SplashActivity into its component when a context becomes available. A
 * listener added in the constructor calls inject(). inject() resolves the component through
 * generatedComponent() and the cached ActivityComponentManager, then calls injectSplashActivity on
 * it. ViewModels get their default factory through DefaultViewModelFactories.
 */
package com.elnetia.android.home;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltSplashBaseActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {

    /**
     * Lazily created and shared by every generatedComponent() call; volatile makes the unlocked
     * read in componentManager() see the finished object.
     */
    private volatile ActivityComponentManager cachedComponentManager;
    private final Object componentLock = new Object();
    /**
     * Guards inject() so the injector is invoked only once per activity instance.
     */
    private boolean injected = false;

    HiltSplashBaseActivity() {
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

    /**
     * Override point for the manager; componentManager() invokes it once, under componentLock.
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
        // The superclass factory is passed in so DefaultViewModelFactories can build on the default one.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Requires this activity to be a SplashActivity: the cast fails with ClassCastException for
     * any other subclass.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            SplashActivityInjector hiltComponentManager = (SplashActivityInjector) generatedComponent();
            ((SplashActivityInjector) hiltComponentManager).injectSplashActivity((SplashActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // The first null test avoids locking after creation; the second, inside the lock, ensures
        // only one manager is ever stored.
        if (cachedComponentManager == null) {
            synchronized (componentLock) {
                if (cachedComponentManager == null) {
                    cachedComponentManager = createComponentManager();
                }
            }
        }
        return cachedComponentManager;
    }
}
