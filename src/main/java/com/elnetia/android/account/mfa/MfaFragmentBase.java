/*
 * Injects TwoFaVerifyFragment through the MfaInjector entry point when it attaches, on top of
 * AssetsAwareFragment. It holds no component manager of its own: inject casts this instance to
 * GeneratedComponentManagerHolder, so the runtime object must implement that interface. Either
 * onAttach builds the context wrapper once and then injects, and injected10 keeps injection to a
 * single run. getContext and onGetLayoutInflater hand out wrappers so code and views can reach the
 * component.
 */
package com.elnetia.android.account.mfa;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.elnetia.android.fragment.AssetsAwareFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import mfa.MfaInjector;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class MfaFragmentBase extends AssetsAwareFragment {
    /**
     * Built once by ensureContext and never cleared, so it outlives later attaches.
     */
    private ContextWrapper hiltContext2;
    private boolean contextChecked;

    /**
     * Whether the fragment has been injected yet.
     */
    private boolean injected10 = false;

    /**
     * Overrides the superclass's inject; the flag is set first, so repeated calls and failed
     * injections do not run again.
     */
    @Override
    protected void inject() {
        if (!injected10) {
            injected10 = true;
            ((MfaInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this))
                    .generatedComponent()).inject((TwoFaVerifyFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    MfaFragmentBase() {
        super();
    }

    /**
     * Creates the wrapped context once.
     */
    private void ensureContext() {
        if (hiltContext2 == null) {
            hiltContext2 = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextChecked = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Null only while detached before the wrapper exists, or while Hilt's fix flag read into
        // contextChecked is false.
        if (super.getContext() == null && !contextChecked) {
            return null;
        } else {
            ensureContext();
            return hiltContext2;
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
        // Inflated views get a context wrapping this fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails when the fragment is re-attached to a different activity.
        final ContextWrapper hiltContext2 = this.hiltContext2;
        // The check runs before ensureContext, so on the first attach the wrapper is still null
        // and the check passes.
        Preconditions.checkState(hiltContext2 == null || FragmentComponentManager.findActivity(hiltContext2) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");

        ensureContext();
        inject();
    }
}
