/*
 * Connects the pay bill fragment to Hilt. Both onAttach overloads build a single component context
 * wrapper over the host context and then call inject(), whose flag lets the concrete subclass be
 * injected only once even when both overloads run. getContext() returns that wrapper, and
 * onGetLayoutInflater() clones the inflater onto a wrapper so inflated views also get the
 * component context.
 */
package com.elnetia.android.transaction;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.internal.Preconditions;

import com.elnetia.android.fragment.BaseFragment;

abstract class Hilt_PayBillFragment extends BaseFragment {
    private ContextWrapper componentContext;
    private boolean injected = false;
    private boolean usesHiltContext;

    /**
     * Lazy and one-time: the wrapper and the context flag are both fixed by the host context seen
     * on first use and are not rebuilt afterwards.
     */
    private void ensureComponentContext() {
        if (componentContext == null) {
            componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            usesHiltContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    protected void inject() {
        if (injected) {
            return;
        }
        injected = true;
        ((PayBillComponent) ((dagger.hilt.internal.GeneratedComponentManagerHolder) dagger.hilt.internal.UnsafeCasts.unsafeCast(this))
                .generatedComponent())
                .injectPayBillFragment(
                        (PayBillFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)
                );
    }

    @Override
    public Context getContext() {
        // usesHiltContext stays false until the wrapper exists, so with no host context this
        // returns null rather than building a wrapper.
        if (super.getContext() == null && !usesHiltContext) {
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
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return layoutInflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = componentContext;
        // Fails when the fragment is attached again to another activity, since the cached wrapper
        // is tied to the first host.
        Preconditions.checkState(contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        inject();
    }
}
