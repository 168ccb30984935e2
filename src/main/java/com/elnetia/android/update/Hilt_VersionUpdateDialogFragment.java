package com.elnetia.android.update;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import c40.c_2;
import c40.d_2;
import c40.f_2;

import com.elnetia.android.common.fragment.BaseDialogFragment;

import injection.VersionUpdateComponent;

import v30.a_2;

import z30.g_2;

abstract class Hilt_VersionUpdateDialogFragment extends BaseDialogFragment implements c_2 {
    private ContextWrapper componentContext;
    private boolean contextFromHilt;
    /**
     * volatile lets the unlocked first check in componentManager() see a fully built manager
     * published by another thread.
     */
    private volatile g_2 cachedComponentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    /**
     * Builds the wrapper once; later attaches keep the first one, which onAttach(Activity) checks
     * against.
     */
    private void initComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = g_2.b(super.getContext(), this);
            this.contextFromHilt = a_2.a(super.getContext());
        }
    }

    @Override
    public final g_2 componentManager() {
        if (this.cachedComponentManager == null) {
            synchronized (this.componentLock) {
                if (this.cachedComponentManager == null) {
                    this.cachedComponentManager = this.createComponentManager();
                }
            }
        }
        return this.cachedComponentManager;
    }

    protected g_2 createComponentManager() {
        return new g_2(this);
    }

    protected void injectFragment() {
        // Both onAttach overloads call this, so the flag keeps members from being injected twice.
        if (injected) return;
        injected = true;
        ((VersionUpdateComponent) this.generatedComponent()).injectVersionUpdateDialogFragment((VersionUpdateDialogFragment) f_2.a(this));
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Not attached and the flag is false: report no context, as an unattached fragment would.
        if (super.getContext() == null && !this.contextFromHilt) {
            return null;
        } else {
            this.initComponentContext();
            return this.componentContext;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return y30.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.initComponentContext();
        this.injectFragment();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);
        return original.cloneInContext(g_2.c(original, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapperContext = this.componentContext;
        // A second attach must target the same activity as the existing wrapper; a retained
        // fragment reattached elsewhere fails this check.
        d_2.d(wrapperContext == null || g_2.d(wrapperContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initComponentContext();
        this.injectFragment();
    }
}
