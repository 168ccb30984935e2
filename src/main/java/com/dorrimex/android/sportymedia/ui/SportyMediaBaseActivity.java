/*
 * Gives SportyMediaActivity its Hilt injection. The constructor registers a listener that calls
 * inject once the activity's context becomes available. inject casts the generated component to
 * SportyMediaActivityInjector and passes this activity to it. The component manager is created
 * lazily on first use and shared by generatedComponent and inject.
 */
package com.dorrimex.android.sportymedia.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Base activity that sets up Hilt injection for {@link SportyMediaActivity}.
 */
public abstract class SportyMediaBaseActivity extends AppCompatActivity implements GeneratedComponentManagerHolder
{

    /**
     * volatile so the double-checked null test in componentManager sees a fully built manager from
     * any thread.
     */
    private volatile ActivityComponentManager component_;

    private final Object componentLock = new Object();

    /**
     * Lets inject run its body once; nothing resets it.
     */
    private boolean injected = false;

    /**
     * Package-private, so only classes in this package can extend it.
     */
    SportyMediaBaseActivity()
    {
        _initHiltInternal();
    }

    private void _initHiltInternal()
    {
        addOnContextAvailableListener(new OnContextAvailableListener()
        {
            @Override
            public void onContextAvailable(Context context)
            {
                inject();
            }
        });
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final ActivityComponentManager componentManager() {
        if (component_ == null) {
            synchronized (componentLock) {
                if (component_ == null) {
                    component_ = createComponentManager();
                }
            }
        }
        return component_;
    }

    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the superclass's default factory to Hilt's activity factory, which then serves
        // view models requested without an explicit factory.
        return DefaultViewModelFactories.getActivityFactory(
                this,
                super.getDefaultViewModelProviderFactory()
        );
    }

    /**
     * The cast throws ClassCastException if the component does not implement
     * SportyMediaActivityInjector.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((SportyMediaActivityInjector) generatedComponent())
                    .inject((SportyMediaActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}
