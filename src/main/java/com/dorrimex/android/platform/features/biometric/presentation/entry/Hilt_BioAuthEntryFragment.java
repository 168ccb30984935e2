package com.dorrimex.android.platform.features.biometric.presentation.entry;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import bioauthentry.BioAuthEntryFragmentComponent;

import c40.c_2;
import c40.d_2;
import c40.f_2;

import v30.a_2;

import z30.g_2;

/**
 * Package-private constructor: only classes in this package can extend it.
 */
public abstract class Hilt_BioAuthEntryFragment extends Fragment implements c_2 {

    private ContextWrapper componentContext;

    private boolean getContextFixDisabled;

    /**
     * Volatile so callers that skip the lock still see a fully built manager.
     */
    private volatile g_2 componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    Hilt_BioAuthEntryFragment() {
    }

    private void initContextWrapper() {
        // Runs once; the wrapper and flag from the first attach are kept for good.
        if (this.componentContext == null) {
            this.componentContext = g_2.b(super.getContext(), this);
            this.getContextFixDisabled = a_2.a(super.getContext());
        }
    }

    @Override // c40.c_2
    public final g_2 componentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected g_2 createComponentManager() {
        return new g_2(this);
    }

    @Override // c40.c_2
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override // androidx.fragment.app.Fragment
    public Context getContext() {
        // With no host context, returns null unless the flag is set; then any wrapper kept from an
        // earlier attach comes back.
        if (super.getContext() == null && !this.getContextFixDisabled) {
            return null;
        }
        initContextWrapper();
        return this.componentContext;
    }

    @Override // androidx.fragment.app.Fragment
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return y30.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    protected void injectFragment() {
        if (this.injected) {
            return;
        }
        // Set before injecting, so later onAttach calls, or a failed injection, never inject
        // again.
        this.injected = true;
        ((BioAuthEntryFragmentComponent) generatedComponent()).injectBioAuthEntryFragment((BioAuthEntryFragment) f_2.a(this));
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
        return layoutInflaterOnGetLayoutInflater.cloneInContext(g_2.c(layoutInflaterOnGetLayoutInflater, this));
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Holds on first attach, or when this activity is what g_2.d gives for the stored wrapper.
        d_2.d(contextWrapper == null || g_2.d(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        injectFragment();
    }
}
