/*
 * Gives the OTP fragment a dependency-injection context wrapper and runs its injection once. Both
 * onAttach overloads create the wrapper lazily through ensureContext and then call inject, whose
 * flag limits injection to a single run per instance. getContext and onGetLayoutInflater hand out
 * wrapped contexts, so inflated views and context lookups reach the fragment component.
 */
package com.elnetia.feature.otp;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import app.dialog.otp.OtpDialogFragment;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.flags.FragmentGetContextFix;

abstract class TalroToFragment extends OtpDialogFragment {
    private ContextWrapper hiltContext3;
    private boolean hiltContextReady;
    private boolean injected33 = false;

    private void ensureContext() {
        if (hiltContext3 == null) {
            hiltContext3 = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // The flag is computed once, together with the wrapper. It later lets getContext
            // return the wrapper even when the fragment has no base context.
            hiltContextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Before attach this returns null, unless that flag was set.
        if (super.getContext() == null && !hiltContextReady) {
            return null;
        }
        ensureContext();
        return hiltContext3;
    }

    @Override
    protected void inject() {
        if (!injected33) {
            injected33 = true;
            ((OtpFragmentInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((OtpMethodSelectorFragment) UnsafeCasts.unsafeCast(this));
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
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Each inflater is cloned into a fresh wrapper around itself rather than reusing the
        // cached one.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = hiltContext3;
        // A fragment re-attached to a different activity fails this check instead of keeping a
        // wrapper bound to the old one.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        inject();
    }
}
