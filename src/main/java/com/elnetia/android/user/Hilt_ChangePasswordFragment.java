/*
 * Sits between BaseFragment and ChangePasswordFragment and performs Hilt field injection plus
 * context wrapping. Either onAttach overload builds the component context wrapper and then injects
 * the subclass once. getContext then hands out that wrapper. onGetLayoutInflater clones the
 * inflater into a wrapper, so views inflated by the fragment can reach the fragment's component.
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

abstract class Hilt_ChangePasswordFragment extends BaseFragment {
    private ContextWrapper contextWrapper;
    private boolean hasWrappedContext;
    /**
     * Both onAttach overloads call injectInternal, so this flag turns the second call into a
     * no-op.
     */
    private boolean injected = false;

    @Override
    protected void injectInternal() {
        if (!injected) {
            injected = true;
            ((ChangePasswordFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .inject((ChangePasswordFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    /**
     * Builds the wrapper only once, from the base context. It also records whether the
     * FragmentGetContextFix flag is disabled for that context.
     */
    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasWrappedContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * With the fix enabled, this returns null whenever the base fragment has no context, for
     * example after detach. With it disabled, an already-built wrapper keeps being returned.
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
     * On a second attach, the wrapper must belong to the same activity. A retained fragment
     * reattached to a new activity fails this check.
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
