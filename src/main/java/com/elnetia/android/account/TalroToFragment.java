/*
 * Fragment base that gives the fragment a Hilt component context and runs its injection once on
 * attach. ensureContext wraps the host context the first time it is needed. getContext and the
 * layout inflater hand out that wrapper. Both onAttach overloads call inject, and a flag keeps it
 * to a single run.
 */
package com.elnetia.android.account;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import com.elnetia.android.fragment.AssetsAwareFragment;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.flags.FragmentGetContextFix;

abstract class TalroToFragment extends AssetsAwareFragment {

    // < [hilt] >

    private ContextWrapper componentContext;
    /**
     * Set from FragmentGetContextFix.isFragmentGetContextFixDisabled. When true, getContext
     * returns the wrapper even without a host context.
     */
    private boolean isHiltContext;

    private void ensureContext() {
        if (componentContext == null) {
            // assign basic component context
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            isHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Before attach, super.getContext() is null, and null is returned unless that flag is set.
        if (super.getContext() == null && !isHiltContext) {
            return null;
        }
        ensureContext();
        return componentContext;
    }

    private boolean injected4 = false;

    @Override
    protected void inject() { // with Hilt
        if (!injected4) {
            // The flag is set before the call, so a second onAttach does not inject again. The
            // component is cast to FindAccountListener and given this fragment as a
            // FindAccountFragment.
            injected4 = true;
            ((FindAccountListener) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .onAccountFound((FindAccountFragment) UnsafeCasts.unsafeCast(this));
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
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        // Views inflated here get a context wrapping the inflater, so they see the same component.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails when a wrapper already exists for a different activity, which happens if the
        // fragment is reattached to another host.
        Preconditions.checkState(componentContext == null
                || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        inject();
    }

}
