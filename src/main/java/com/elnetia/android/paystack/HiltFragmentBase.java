/*
 * A fragment base that wraps the host context for a Hilt fragment component and injects once on
 * attach. ensureContext builds the wrapper that getContext and the inflater return. inject casts
 * the component to ResultCallback and passes this fragment, which must be an
 * OnlineWithdrawFragment.
 */
package com.elnetia.android.paystack;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.elnetia.android.fragment.AssetsAwareFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

abstract class HiltFragmentBase extends AssetsAwareFragment {
    private ContextWrapper componentContext;
    private boolean contextReady;
    /**
     * Guards inject, which both onAttach overloads call during a single attach.
     */
    private boolean injected30 = false;

    private void ensureContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Returns null before the first attach; with no host afterwards, it returns the kept
        // wrapper only if the fix flag was set.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        ensureContext();
        return componentContext;
    }

    @Override
    protected void inject() {
        if (!injected30) {
            injected30 = true;
            ((ResultCallback) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).onResult((OnlineWithdrawFragment) UnsafeCasts.unsafeCast(this));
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
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Attaching again to a different activity fails this check, because the kept wrapper is
        // tied to the first one.
        ContextWrapper wrapper = componentContext;
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureContext();
        inject();
    }
}
