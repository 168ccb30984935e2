/*
 * Adds Hilt dependency injection to the OTP channel selector fragment by wrapping its context and
 * injecting once on attach. Both onAttach overloads build the shared contextWrapper through
 * initContext and then call inject. getContext returns that wrapper instead of the raw context,
 * and the layout inflater is cloned onto a wrapper of the same kind.
 */
package com.elnetia.feature.otp;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import com.elnetia.android.otp.OtpUnifyBaseFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

abstract class Hilt_OtpChannelSelectorFragment extends OtpUnifyBaseFragment {

    private ContextWrapper contextWrapper;
    private boolean fixContextEnabled;
    private boolean injected = false;

    /**
     * Builds the wrapper and reads the flag only while contextWrapper is null, so later attaches
     * reuse both values from the first call.
     */
    private void initContext() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            fixContextEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    // Injects the fragment's dependencies once through the generated component.
    @Override
    protected void inject() {
        if (!injected) {
            // Setting the flag before the injector call makes any later inject call do nothing,
            // even when both onAttach overloads run.
            injected = true;
            ((OtpChannelSelectorFragmentInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .injectOtpChannelSelectorFragment((OtpChannelSelectorFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Returns null while the base context is null and fixContextEnabled is false, rather than
        // building a wrapper around a null context.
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
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrappedActivity = this.contextWrapper;
        // A repeat attach passes only when no wrapper exists yet or FragmentComponentManager.findActivity of the existing wrapper
        // is this same activity.
        Preconditions.checkState(wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        inject();
    }
}
