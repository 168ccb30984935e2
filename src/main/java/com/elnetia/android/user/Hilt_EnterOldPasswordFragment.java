/*
 * Provides Hilt field injection and component context wrapping for EnterOldPasswordFragment on top
 * of BaseFragment. Attaching through either onAttach overload creates the wrapper and injects
 * exactly once. getContext returns the wrapper instead of the raw context. The layout inflater is
 * cloned into a wrapper, so views inflated by this fragment resolve the fragment's component.
 */
package com.elnetia.android.user;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import com.elnetia.android.fragment.BaseFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

abstract class Hilt_EnterOldPasswordFragment extends BaseFragment {
    private ContextWrapper contextWrapper;
    private boolean hasWrappedContext;
    /**
     * Guards against double injection, since both attach overloads reach injectInternal.
     */
    private boolean injected = false;

    @Override
    protected void injectInternal() {
        if (!injected) {
            injected = true;
            ((EnterOldPasswordFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .inject((EnterOldPasswordFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    /**
     * Lazily created and then reused. hasWrappedContext captures whether FragmentGetContextFix is
     * disabled for the first context seen.
     */
    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasWrappedContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Returns null when the base context is null and the fix is active. If the fix is disabled, a
     * wrapper that already exists is still returned.
     */
    @Override public Context getContext() {
        if (super.getContext() == null && !hasWrappedContext) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        injectInternal();
    }

    @Override public LayoutInflater onGetLayoutInflater(final Bundle savedInstanceState) {
        final LayoutInflater baseLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        return baseLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(baseLayoutInflater, this));
    }

    /**
     * Fails if the fragment is attached again to a different activity than the one its wrapper was
     * built from, as happens with retained fragments.
     */
    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        Preconditions.checkState(contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        ensureContextWrapper();
        injectInternal();
    }
}
