/*
 * Adds dependency injection to the confirm dialog fragment. One FragmentComponentManager is built
 * lazily, and the host context is wrapped so that getContext() and the layout inflater both
 * resolve through that component. Both onAttach overloads create the wrapper before calling
 * inject(), so the component can be found when the dialog's fields are filled. The injected flag
 * ensures fields are filled only once, and the Activity overload checks that a repeat attach uses
 * the same activity. ViewModels are created through Hilt's fragment factory, with the superclass
 * factory as fallback.
 */
package com.elnetia.plugin.lgg.confirm;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import com.elnetia.plugin.elmelio.fragments.MatchParentDialogFragment;

import injection.GiftGrabConfirmDialogInjector;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Base for JalnoRexConfirmDialog. It owns the component manager and wraps the fragment's context,
 * so that injection and inflation both reach that component.
 */
public abstract class Hilt_JalnoRexConfirmDialog extends MatchParentDialogFragment
        implements GeneratedComponentManagerHolder {

    /**
     * Held only while the component manager is first created, so two threads cannot each build
     * one.
     */
    private final Object componentLock = new Object();
    /**
     * Volatile so the unsynchronized first null check sees a fully assigned manager from another
     * thread.
     */
    private volatile FragmentComponentManager componentManagerInstance;
    private ContextWrapper contextWrapper;
    /**
     * Both onAttach overloads call inject(); this flag makes every call after the first a no-op.
     */
    private boolean injected = false;
    /**
     * Set alongside the wrapper; when true, getContext() keeps returning the wrapper even after
     * the base context is gone.
     */
    private boolean contextInjected;

    private void initContextWrapper() {
        if (contextWrapper == null) {
            // Built once; later attaches reuse the same wrapper instead of wrapping the new
            // context.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }
    /**
     * Get the component manager, creating it on first use.
     *
     * <p>This method is thread safe.
     */
    @Override
    public final FragmentComponentManager componentManager() {
        if (componentManagerInstance == null) {
            synchronized (componentLock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = createComponentManager();
                }
            }
        }
        return componentManagerInstance;
    }

    /**
     * Creates the component manager.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Nullable @Override
    public Context getContext() {
        // A detached fragment reports null unless the flag above is set. When the flag is set the
        // wrapper already exists, because the flag is only assigned together with it.
        if (super.getContext() == null && !contextInjected) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((GiftGrabConfirmDialogInjector) generatedComponent())
                    .injectJalnoRexConfirmDialog((JalnoRexConfirmDialog) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        initContextWrapper();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater into a wrapped context lets views inflated for this fragment reach
        // the same component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @SuppressWarnings("deprecation")
    @Override
    @CallSuper
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // On the first attach the wrapper is still null. On later attaches the wrapper must belong
        // to the same activity, otherwise checkState fails with the message below.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initContextWrapper();
        inject();
    }

    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory so that only ViewModels known to the component are built by
        // Hilt, and the rest fall back to the superclass factory.
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }
}
