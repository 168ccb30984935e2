package com.elnetia.feature.otp;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import c40.c_2;
import c40.d_2;
import c40.f_2;

import com.elnetia.android.otp.OtpUnifyBaseFragment;

import v30.a_2;
import z30.g_2;

abstract class Hilt_OtpChannelSelectorFragment extends OtpUnifyBaseFragment {

    private ContextWrapper contextWrapper;
    private boolean fixContextEnabled;
    private boolean injected = false;

    private void initContext() {
        // The wrapper is built once and reused on later calls.
        if (contextWrapper == null) {
            contextWrapper = g_2.b(super.getContext(), this);
            fixContextEnabled = a_2.a(super.getContext());
        }
    }

    // Injects the fragment's dependencies once through the generated component.
    @Override
    protected void inject() {
        // Both onAttach overloads call inject(), so this flag keeps injection to one pass per
        // instance.
        if (!injected) {
            injected = true;
            ((OtpChannelSelectorFragmentInjector) ((c_2) f_2.a(this)).generatedComponent())
                    .injectOtpChannelSelectorFragment((OtpChannelSelectorFragment) f_2.a(this));
        }
    }

    @Override
    public Context getContext() {
        // When the fragment has no host context and fixContextEnabled is false, null is returned
        // instead of building a wrapper.
        if (super.getContext() == null && !fixContextEnabled) {
            return null;
        }

        initContext();

        return contextWrapper;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(g_2.c(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedActivity = this.contextWrapper;
        // A repeat attach passes only when no wrapper exists yet or g_2.d of the existing wrapper
        // is this same activity.
        d_2.d(wrappedActivity == null || g_2.d(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        inject();
    }
}
