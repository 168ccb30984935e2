/*
 * Gives AddNewMobileNumberDialogFragment its dependencies. Each onAttach overload builds the
 * component context once and then injects, which asks the lazily made FragmentComponentManager for
 * the component and casts it to AddNewMobileNumberDialogFragment_GeneratedInjector. getContext and
 * the layout inflater hand out contexts wrapped by that manager. The default ViewModel factory
 * goes through Hilt's fragment factory.
 */
package com.elnetia.android.payment.common.presentation.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;



import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * This dialog base is its own GeneratedComponentManagerHolder holder and creates its component manager lazily. It injects
 * AddNewMobileNumberDialogFragment on attach.
 */
public abstract class Hilt_AddNewMobileNumberDialogFragment extends DialogFragment implements GeneratedComponentManagerHolder {

    /**
     * Null until the first attach and reused afterwards, so any later attach must be to the same
     * activity.
     */
    private ContextWrapper componentContext;

    /**
     * Being volatile, together with the lock below, lets the double-checked creation in
     * componentManager publish a fully built manager to other threads.
     */
    private volatile FragmentComponentManager cachedComponentManager;

    private final Object componentManagerLock = new Object();

    /**
     * Ensures the fragment is injected only once, even though both onAttach overloads call inject
     * during a single attach.
     */
    private boolean injected = false;

    /**
     * Package-private, so only classes in this package can extend it.
     */
    Hilt_AddNewMobileNumberDialogFragment() {
    }

    /**
     * When true, getContext keeps returning the wrapper after the host context is gone.
     */
    private boolean contextInjected;

    /**
     * The wrapper is built on the first call only. contextInjected records FragmentGetContextFix.isFragmentGetContextFixDisabled's result at that
     * moment.
     */
    private void ensureComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // The lock is taken only while the manager is still null, and the second test stops two
        // threads from each creating one.
        if (this.cachedComponentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.cachedComponentManager == null) {
                    this.cachedComponentManager = createComponentManager();
                }
            }
        }
        return this.cachedComponentManager;
    }

    /**
     * Overridable so a subclass can supply its own manager. Through componentManager it runs at
     * most once per instance.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void inject() {
        if (!this.injected) {
            this.injected = true;
            ((AddNewMobileNumberDialogFragment_GeneratedInjector) generatedComponent()).injectAddNewMobileNumberDialogFragment((AddNewMobileNumberDialogFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Before the first attach, and after detach while the flag is false, this returns null
        // like a plain fragment. Otherwise it returns the wrapper in place of the host context.
        if (super.getContext() == null && !this.contextInjected) {
            return null;
        }
        ensureComponentContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        // super.onAttach(Context) calls the onAttach(Activity) below when the host is an activity.
        // That overload then builds the context and injects first, and the two calls here find the
        // work already done.
        super.onAttach(context);
        ensureComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Each inflater is cloned onto a new wrapper, so views this dialog inflates reach the
        // component through their context.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // A second attach must go to the activity behind the stored wrapper. Otherwise checkState
        // throws IllegalStateException with this message.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        inject();
    }
}
