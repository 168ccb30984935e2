package com.elnetia.android.payment.deposit.presentation.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import c40.c_2;
import c40.d_2;
import c40.f_2;

import fn.DepositDirectBankDedicatedKudaFragment_GeneratedInjector;

import v30.a_2;

import z30.g_2;

/**
 * Base for DepositDirectBankDedicatedKudaFragment that injects it on attach. The layout id is
 * passed straight to BaseDepositFragment.
 */
public abstract class Hilt_DepositDirectBankDedicatedKudaFragment extends BaseDepositFragment {

    private ContextWrapper componentContext;

    /**
     * Both onAttach overloads call inject, so this flag keeps injection to once per instance.
     */
    private boolean injected = false;

    Hilt_DepositDirectBankDedicatedKudaFragment(int i2) {
        super(i2);
    }

    private boolean contextInjected;

    /**
     * The wrapper is built on the first call only and then kept. contextInjected records a_2.a's
     * result at that moment.
     */
    private void ensureComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = g_2.b(super.getContext(), this);
            this.contextInjected = a_2.a(super.getContext());
        }
    }

    @Override
    protected void inject() {
        if (!this.injected) {
            // The flag is set before the injector call, so a throwing injection is not retried on
            // a later attach.
            this.injected = true;
            ((DepositDirectBankDedicatedKudaFragment_GeneratedInjector) ((c_2) f_2.a(this)).generatedComponent()).injectDepositDirectBankDedicatedKudaFragment((DepositDirectBankDedicatedKudaFragment) f_2.a(this));
        }
    }

    @Override
    public Context getContext() {
        // Returns null only when there is no host context and contextInjected is false. Otherwise
        // it returns the cached wrapper.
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
        return onGetLayoutInflater.cloneInContext(g_2.c(onGetLayoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // This compares against the wrapper from an earlier attach, so it must run before
        // ensureComponentContext. A null wrapper means this is the first attach.
        d_2.d(contextWrapper == null || g_2.d(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        inject();
    }
}
