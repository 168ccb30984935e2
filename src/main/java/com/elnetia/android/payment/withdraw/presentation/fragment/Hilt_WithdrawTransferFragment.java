/*
 * Gives WithdrawTransferFragment its Hilt wiring: a context wrapper built on attach and reused by
 * getContext, plus one run of the member injector. Each onAttach overload calls
 * ensureComponentContext before inject, so the wrapper exists by the time injection runs.
 */
package com.elnetia.android.payment.withdraw.presentation.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import fn.WithdrawTransferFragment_GeneratedInjector;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * Base for WithdrawTransferFragment that injects it on attach. The layout id is
 * passed straight to BaseWithdrawFragment.
 */
public abstract class Hilt_WithdrawTransferFragment extends BaseWithdrawFragment {

    /**
     * Built once on the first attach and kept; getContext returns it in place of the host context.
     */
    private ContextWrapper componentContext;

    private boolean injected = false;

    Hilt_WithdrawTransferFragment(int i2) {
        super(i2);
    }

    private boolean contextInjected;

    /**
     * The wrapper is built on the first call only and then kept. contextInjected records FragmentGetContextFix.isFragmentGetContextFixDisabled's
     * result at that same moment.
     */
    private void ensureComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    protected void inject() {
        // The instance must be a GeneratedComponentManagerHolder and a WithdrawTransferFragment
        // for these casts; the injector comes from its component.
        if (!this.injected) {
            this.injected = true;
            ((WithdrawTransferFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectWithdrawTransferFragment((WithdrawTransferFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // The null return covers the time before attach, when contextInjected is still false;
        // after a true result it no longer applies and the kept wrapper comes back.
        if (super.getContext() == null && !this.contextInjected) {
            return null;
        }
        ensureComponentContext();
        return this.componentContext;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Each call clones the inflater around a new wrapper, so inflated views reach the
        // fragment's wrapper context.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // If a wrapper already exists it must point to the same activity being attached; a
        // different activity fails this check.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        inject();
    }
}
