/*
 * Wraps the fragment's context in a Hilt component context and injects the fragment's dependencies
 * once the fragment is attached. Both onAttach overloads call ensureContext before inject, so the
 * wrapper exists before the component is looked up. inject then asks this fragment's component for
 * a TransferVerifyInjector and hands it the fragment cast to TransferVerifyFragment. getContext
 * and onGetLayoutInflater both return the wrapped context, so views inflated here resolve against
 * the same component.
 */
package com.elnetia.android.paystack.p2p;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.elnetia.android.fragment.AssetsAwareFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

abstract class BaseTransferFragment extends AssetsAwareFragment {

    /**
     * Built lazily from the first non-null host context and kept for the fragment's lifetime.
     */
    private ContextWrapper componentContextWrapper;
    /**
     * Guards inject so that repeated attach calls inject only once.
     */
    private boolean injected31 = false;
    private boolean isHiltContext;

    private void ensureContext() {
        if (componentContextWrapper == null) {
            componentContextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Read together with the wrapper; getContext uses it to decide whether to keep
            // returning the wrapper after the host context goes away.
            isHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Before the first attach this flag is still false, so an unattached fragment reports no
        // context. Once the flag is true, the cached wrapper is returned even when the host
        // context is null.
        if (super.getContext() == null && !isHiltContext) {
            return null;
        } else {
            ensureContext();
            return componentContextWrapper;
        }
    }

    @Override
    protected void inject() {
        if (!injected31) {
            injected31 = true;
            // The cast assumes this fragment's component implements TransferVerifyInjector. Any
            // subclass other than TransferVerifyFragment would fail the cast on the next line.
            TransferVerifyInjector injector = ((TransferVerifyInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent());
            injector.injectTransferVerifyFragment((TransferVerifyFragment) UnsafeCasts.unsafeCast(this));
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
        // Clones the inflater so that its context is the component wrapper rather than the plain
        // host.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContextWrapper;
        // A retained fragment re-attached to a new activity would keep a wrapper around the old
        // activity, so this fails fast when the wrapper's activity is not the new one.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        ensureContext();
        inject();
    }
}
