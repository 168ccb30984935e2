/*
 * Owns the login fragment's component manager and uses it to inject INTLoginFragment once, on
 * whichever onAttach overload runs first. The manager is created lazily and shared by
 * generatedComponent and inject. The context wrapper is built on first attach and returned by
 * getContext. The inflater and the default view-model factory are both wrapped through Hilt
 * helpers tied to this fragment. Attaching again to a different activity fails the state check.
 */
package com.elnetia.android.account.international.login;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import layoutfragment.BaseLayoutFragment;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class INTLoginHiltFragment extends BaseLayoutFragment implements GeneratedComponentManagerHolder {
    /**
     * Volatile, so a manager assigned under the lock is visible to threads that read it without
     * locking.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private ContextWrapper contextWrapper;

    /**
     * Read once, from the first attach context; when true, getContext returns the cached wrapper
     * even after the host context is gone.
     */
    private boolean disableGetContextFix;

    private void initContext() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Nullable
    @Override
    public Context getContext() {
        // Before the first attach this returns null, since the host context is null and the flag
        // is still false.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        } else {
            initContext();
            return contextWrapper;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes this fragment and the parent's factory to DefaultViewModelFactories, so
        // ViewModelProvider lookups that name no factory go through its result.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    INTLoginHiltFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * Runs from both onAttach overloads. The flag limits the component's inject call to one per
     * instance and is never reset.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((INTLoginFragmentComponent)generatedComponent()).inject((INTLoginFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        initContext();
        inject();
    }

    private boolean injected = false;

    @NonNull
    @Override
    public LayoutInflater onGetLayoutInflater(
            @Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // Hilt Fragments should not be retained and must keep the same Context.
        Preconditions.checkState(contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        initContext();
        inject();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Checked once without the lock and again inside it, so concurrent first callers create a
        // single manager and later calls skip locking.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }
}
