/*
 * Sets up Hilt injection for DepositEWalletOPayFragment on top of DepositEWalletFragment. It also
 * answers the two abstract lookups getPresenter and getDepositTradingViewModel with the same
 * getPaymentViewModel() result. Attaching caches one context wrapper and then injects once through
 * the component reached by casting this to GeneratedComponentManagerHolder. getContext returns
 * that wrapper, and onGetLayoutInflater wraps the inflater anew on each call. A reattach through
 * the Activity overload must use the first activity.
 */
package com.elnetia.android.payment.deposit.presentation.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import fn.DepositEWalletOPayFragment_GeneratedInjector;

import org.jetbrains.annotations.NotNull;

import viewmodel.DepositHostViewModel;

import tm.PaymentConfig;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class Hilt_DepositEWalletOPayFragment extends DepositEWalletFragment {
    /**
     * Stays null until the first attach; then it is the context getContext hands out.
     */
    private ContextWrapper componentContext;

    /**
     * No initializer and no declared constructor, so it starts false and instances use the default
     * constructor.
     */
    private boolean injected;

    private boolean contextInjected;

    /**
     * The wrapper is built on the first call only. contextInjected records FragmentGetContextFix.isFragmentGetContextFixDisabled's result at that
     * moment.
     */
    private void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @NotNull
    @Override
    protected PaymentConfig getPresenter() {
        // getPaymentViewModel()'s result must be usable both as a PaymentConfig here and as a
        // DepositHostViewModel below, since both overrides return that same call.
        return getPaymentViewModel();
    }

    @Override
    protected void inject() {
        // Set before the injector runs, so the nested and outer onAttach calls of one attach
        // inject only once.
        if (!this.injected) {
            this.injected = true;
            ((DepositEWalletOPayFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectDepositEWalletOPayFragment((DepositEWalletOPayFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @NotNull
    @Override
    protected DepositHostViewModel getDepositTradingViewModel() {
        return getPaymentViewModel();
    }

    @Override
    public Context getContext() {
        // null while unattached unless contextInjected is true, in which case the wrapper from an
        // earlier attach is returned.
        if (super.getContext() == null && !contextInjected) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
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
        // A fresh wrapper per inflater, so inflated views see this fragment's component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = componentContext;
        // The first attach has no wrapper and passes; a later attach with a different activity
        // makes checkState throw.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        inject();
    }
}
