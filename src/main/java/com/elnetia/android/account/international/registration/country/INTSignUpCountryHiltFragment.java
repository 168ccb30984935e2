/*
 * Keeps a lazily built FragmentComponentManager for the sign-up country fragment and injects
 * INTSignUpCountryFragment from its component exactly once. Both onAttach overloads build the
 * cached context wrapper before injecting, so getContext has a wrapper to return afterwards.
 * generatedComponent, inject and the wrapped view-model factory all depend on the same manager
 * instance. Layout inflation and getContext hand out contexts wrapped around this fragment. A
 * reattach to another activity throws from the state check.
 */
package com.elnetia.android.account.international.registration.country;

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

public abstract class INTSignUpCountryHiltFragment extends BaseLayoutFragment implements GeneratedComponentManagerHolder {
    /**
     * Volatile, so once one thread assigns the manager under the lock, unlocked reads elsewhere
     * see the finished reference.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentManagerLock = new Object();

    private ContextWrapper contextWrapper;

    /**
     * Set from the first attach context only, because initContext skips everything once the
     * wrapper exists.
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
        // Example: after the host context goes null with the fix enabled (flag false), this
        // returns null; with the flag true, it returns the wrapper built at first attach.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        } else {
            initContext();
            return contextWrapper;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the parent's factory through DefaultViewModelFactories with this fragment, so view
        // models requested without an explicit factory use the wrapped one.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    INTSignUpCountryHiltFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * The cast requires the runtime object to be an INTSignUpCountryFragment. The component must
     * implement INTSignUpCountryComponent, otherwise a ClassCastException is thrown.
     */
    protected void inject() {
        if (!injected) {
            injected = true;
            ((INTSignUpCountryComponent)generatedComponent()).inject((INTSignUpCountryFragment) UnsafeCasts.unsafeCast(this));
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
        // A new wrapper is made on every call, unlike the context wrapper cached by initContext.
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
        // The outer check avoids locking once the manager exists; the inner check stops a second
        // thread that waited on the lock from creating another manager.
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
