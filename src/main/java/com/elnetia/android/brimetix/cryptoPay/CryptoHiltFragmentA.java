/*
 * Brings Dagger Hilt into a PayBaseFragment subclass. Both onAttach overloads create one
 * fragment-scoped ContextWrapper, which getContext and the layout inflater then share. They then
 * call inject, which hands this fragment once to the component's
 * CryptoFragmentAInjector.injectFragment.
 */
package com.elnetia.android.brimetix.cryptoPay;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.elnetia.android.brimetix.PayBaseFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

/**
 * Hilt 注入的 Fragment 基类
 */
public abstract class CryptoHiltFragmentA extends PayBaseFragment {
    private ContextWrapper hiltContextWrapper;
    /**
     * Takes Hilt's get-context flag; when it is true, getContext still returns the wrapper after
     * detach.
     */
    private boolean hasParentContext;
    private boolean injected = false;

    CryptoHiltFragmentA(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * Runs its body only once, so super.getContext() must be non-null at that first call, as it is
     * after super.onAttach.
     */
    private void ensureContext() {
        if (hiltContextWrapper == null) {
            hiltContextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasParentContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Before attach the flag is still false, so callers get null rather than a wrapper around
        // a missing context.
        if (super.getContext() == null && !hasParentContext) {
            return null;
        }
        ensureContext();
        return hiltContextWrapper;
    }

    @Override
    protected void inject() {
        if (!injected) {
            // Set ahead of the call so that later onAttach calls skip injection; the cast below
            // requires the instance to be a CryptoPayDepositFragment.
            injected = true;
            ((CryptoFragmentAInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
                            .injectFragment(
                                    (CryptoPayDepositFragment)
                                            UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views receive the fragment-scoped wrapper as their context instead of the bare
        // host.
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedContext = hiltContextWrapper;
        // Throws IllegalStateException when a wrapper from an earlier attach points to another
        // activity.
        Preconditions.checkState(
                wrappedContext == null
                        || FragmentComponentManager.findActivity(wrappedContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureContext();
        inject();
    }
}
