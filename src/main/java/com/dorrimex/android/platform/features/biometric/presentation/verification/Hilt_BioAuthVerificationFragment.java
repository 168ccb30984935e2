/*
 * Gives a fragment the Hilt wiring needed to inject its BioAuthVerificationFragment subclass.
 * Control flows from either onAttach overload into initContextWrapper, which wraps the host
 * context once. It then moves into injectFragment, which fetches the component through
 * componentManager and injects a single time. Other Fragment hooks return the stored wrapper, an
 * inflater bound to a wrapper, or a Hilt ViewModel factory.
 */
package com.dorrimex.android.platform.features.biometric.presentation.verification;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import bioauthverification.BioAuthVerificationFragmentComponent;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class Hilt_BioAuthVerificationFragment extends Fragment implements GeneratedComponentManagerHolder {

    /**
     * Shared by getContext and the onAttach(Activity) check, which compares the activity found
     * inside it with the newly attached one.
     */
    private ContextWrapper componentContext;

    private boolean getContextFixDisabled;

    private volatile FragmentComponentManager componentManager;

    /**
     * Lock held only while componentManager creates the manager.
     */
    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    /**
     * Package-private, so extension is limited to this package.
     */
    Hilt_BioAuthVerificationFragment() {
    }

    private void initContextWrapper() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Reads the flag from the same host context that was just wrapped, so both fields are
            // set together.
            this.getContextFixDisabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // GeneratedComponentManagerHolder
    public final FragmentComponentManager componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        // Returns the same manager on every call once it has been created.
        return this.componentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override // GeneratedComponentManagerHolder
    public final Object generatedComponent() {
        // Each call goes through componentManager, which builds the manager lazily on the first
        // call.
        return componentManager().generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public Context getContext() {
        if (super.getContext() == null && !this.getContextFixDisabled) {
            return null;
        }
        initContextWrapper();
        return this.componentContext;
    }

    @Override // androidx.fragment.app.Fragment
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The default factory from super is passed in so Hilt can fall back to it for ViewModels
        // it does not provide.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void injectFragment() {
        // The early return makes repeat calls harmless: if both attach overloads run for one
        // attach, the second finds injected true and does nothing.
        if (this.injected) {
            return;
        }
        this.injected = true;
        ((BioAuthVerificationFragmentComponent) generatedComponent()).injectBioAuthVerificationFragment((BioAuthVerificationFragment) UnsafeCasts.unsafeCast(this));
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        injectFragment();
    }

    @Override // androidx.fragment.app.Fragment
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflaterOnGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return layoutInflaterOnGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflaterOnGetLayoutInflater, this));
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Captured before initContextWrapper, so null here means this is the first attach.
        ContextWrapper contextWrapper = this.componentContext;
        // Holds on first attach, or when this activity is what FragmentComponentManager.findActivity gives for the stored wrapper.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        injectFragment();
    }
}
