/*
 * Base activity that wires Hilt dependency injection into the gifts screen. The constructor
 * registers a listener that runs inject once a context is available. inject takes the generated
 * component from a lazily created, cached component manager, casts it to GiftsComponent and
 * injects this activity as a GiftsActivity. The default view-model factory is also routed through
 * Hilt.
 */
package com.elnetia.plugin.common.gift;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

abstract class GiftsBaseActivity extends AppCompatActivity
        implements GeneratedComponentManagerHolder {
    /**
     * Volatile so that the unlocked first read in componentManager sees a fully built manager.
     */
    private volatile ActivityComponentManager cachedComponentManager;
    private final Object lock = new Object();
    /**
     * Makes inject run only once, even if the context listener fires again.
     */
    private boolean injected = false;
    GiftsBaseActivity() {
        _initHiltInternal();
    }


    private void _initHiltInternal() {
        // Inject dependencies as soon as a context becomes available
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }
    /**
     * Subclasses may override this; it is called at most once, from componentManager.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }
    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
    @Override
    public final ActivityComponentManager componentManager() {
        if (cachedComponentManager == null) {
            synchronized (lock) {
                if (cachedComponentManager == null) {
                    cachedComponentManager = createComponentManager();
                }
            }
        }
        return cachedComponentManager;
    }
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hands the superclass factory to Hilt so that view models can receive injected
        // dependencies.
        return DefaultViewModelFactories.getActivityFactory(
                this, super.getDefaultViewModelProviderFactory()
        );
    }
    protected void inject() {
        if (!injected) {
            injected = true;
            // The generated component must implement GiftsComponent, and this instance must be a
            // GiftsActivity, or the casts fail at runtime.
            GiftsComponent component = ((GiftsComponent) generatedComponent());
            component.inject(((GiftsActivity) UnsafeCasts.unsafeCast(this)));
        }
    }
}
