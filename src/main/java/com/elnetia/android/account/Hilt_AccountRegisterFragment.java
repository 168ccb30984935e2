package com.elnetia.android.account;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import c40.c_2;
import c40.d_2;
import c40.f_2;

abstract class Hilt_AccountRegisterFragment extends BaseAccountFragment {
    private ContextWrapper componentContext;
    private boolean disableGetContextFix;
    private boolean injected = false;

    /**
     * Both fields are set together, once; later calls keep the first values for the fragment's
     * lifetime.
     */
    private void initComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = z30.g_2.b(super.getContext(), this);
            this.disableGetContextFix = v30.a_2.a(super.getContext());
        }
    }

    @Override
    protected void injectInternal() {
        // Both onAttach overloads call this, so the flag keeps injection to a single run.
        if (!this.injected) {
            this.injected = true;
            ((AccountRegisterComponent) ((c_2) f_2.a(this)).generatedComponent()).inject((AccountRegisterFragment) f_2.a(this));
        }
    }

    @Override
    public Context getContext() {
        // Before attachment this returns null like the base fragment, unless the flag read at
        // creation says otherwise.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initComponentContext();
        return this.componentContext;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        injectInternal();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(z30.g_2.c(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        boolean contextMatches = true;
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // With no wrapper yet the check passes; otherwise the existing wrapper must belong to this
        // same activity.
        if (contextWrapper != null && z30.g_2.d(contextWrapper) != activity) {
            contextMatches = false;
        }
        d_2.d(contextMatches, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        injectInternal();
    }
}
