/*
 * Base fragment that wraps its host context for dependency injection and injects itself when
 * attached. On attach it builds a component-aware ContextWrapper once, then runs injection through
 * ResetPasswordComponent. getContext and the layout inflater both hand out that wrapped context
 * instead of the plain host context. The wrapper stays tied to the first activity, so a later
 * attach to a different activity fails the state check.
 */
package com.elnetia.android.account;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;

abstract class ActivationTalroToFragment extends com.elnetia.android.fragment.AssetsAwareFragment {
    /**
     * Built lazily by ensureContext and never set back to null, so the first host context wins.
     */
    private ContextWrapper componentContext;
    private boolean contextReady;
    private boolean injected = false;

    private void ensureContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(
                    super.getContext(),
                    this
            );
            // True only when the flag turns the context fix off; getContext then keeps returning
            // the wrapper even after super.getContext() becomes null.
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // With no host context and the fix on (before attach or after detach), this returns null
        // instead of wrapping a null context.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        ensureContext();
        return componentContext;
    }

    @Override
    protected void inject() {
        // Both onAttach overloads call inject, so this flag limits injection to one run per
        // fragment instance.
        if (!injected) {
            injected = true;
            ((ResetPasswordComponent) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((ResetPasswordFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Views inflated through this clone see the component-aware context rather than the bare
        // inflater context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // A null wrapper means this is the first attach; otherwise the wrapper's activity must be
        // the activity now being attached.
        boolean sameActivity = (wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity);
        Preconditions.checkState(sameActivity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        inject();
    }
}
