/*
 * Extends BaseMvvmFragment with the same VS and VM parameters and injects INTSignUpEmailFragment
 * once through INTSignUpEmailComponent. It does not implement GeneratedComponentManagerHolder
 * itself, so the runtime class must, or inject fails with ClassCastException. Each onAttach
 * overload builds the cached context wrapper before injecting. getContext returns that wrapper,
 * and the inflater is cloned around a fresh wrapper.
 */
package com.elnetia.android.account.international.registration.email;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import app.mvvm.BaseMvvmFragment;
import app.mvvm.BaseMvvmViewModel;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class INTSignUpEmailBaseFragment<VS, VM extends BaseMvvmViewModel<VS, ?>> extends BaseMvvmFragment<VS, VM> {
    private ContextWrapper contextWrapper;

    /**
     * Taken once from the first attach context; when true, getContext keeps returning the cached
     * wrapper after the host context is null.
     */
    private boolean disableGetContextFix;

    private void ensureContext() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Nullable
    @Override
    public Context getContext() {
        // When neither onAttach has run, this returns null, because the host context is null and
        // the flag defaults to false.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        } else {
            ensureContext();
            return contextWrapper;
        }
    }

    INTSignUpEmailBaseFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    protected void inject() {
        // Set before calling the component, and never cleared, so either overload calling inject
        // again, or a reattach, does nothing.
        if (!injected) {
            injected = true;
            ((INTSignUpEmailComponent)((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((INTSignUpEmailFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        ensureContext();
        inject();
    }

    private boolean injected = false;

    @NonNull
    @Override
    public LayoutInflater onGetLayoutInflater(
            @Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        // Throws IllegalStateException if a wrapper already exists whose activity differs from
        // this one, as when the instance outlives its first activity.
        super.onAttach(activity);
        // Hilt Fragments should not be retained and must keep the same Context.
        Preconditions.checkState(contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        ensureContext();
        inject();
    }
}
