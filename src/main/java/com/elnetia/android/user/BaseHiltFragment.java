/*
 * Wraps the fragment's context through Hilt's FragmentComponentManager and injects the fragment
 * once when it is attached. Both onAttach overloads build the wrapper with ensureContext before
 * calling inject, so the component can be reached while injection runs. getContext returns the
 * wrapper instead of the raw context. The layout inflater is cloned into a wrapped context so that
 * inflated views see it too.
 */
package com.elnetia.android.user;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.elnetia.android.fragment.AssetsAwareFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

abstract class BaseHiltFragment extends AssetsAwareFragment {
    
    private boolean injected32 = false;
    private boolean contextAvailable;
    private ContextWrapper contextWrapper;

    // Lazily wraps the fragment's context so that it can serve the Hilt component.
    private void ensureContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Records whether Hilt's getContext fix is disabled. If it is, getContext keeps
            // returning the wrapper even after super.getContext() becomes null.
            contextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // With no host context and the fix enabled, this returns null instead of wrapping a null
        // context.
        if (super.getContext() == null && !contextAvailable) {
            return null;
        }
        this.ensureContext();
        return this.contextWrapper;
    }

    @Override
    protected void inject() {
        if (!injected32) {
            injected32 = true;
            ((ChangeUserInfoFragmentComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .injectChangeUserInfo((ChangeUserInfoFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.ensureContext();
        this.inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.contextWrapper;
        // A second attach is allowed only to the same activity the existing wrapper already points
        // at.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.ensureContext();
        this.inject();
    }

}
