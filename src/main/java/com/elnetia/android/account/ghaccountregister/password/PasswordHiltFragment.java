/*
 * Gives the password fragment a context and layout inflater wrapped by FragmentComponentManager,
 * and injects it once through a GHSetPasswordViewModelConsumer taken from its component. Either
 * onAttach overload first builds the cached context wrapper and then calls inject, whose flag
 * limits the accept call to one run per instance. getContext returns that cached wrapper instead
 * of the host context. The Activity overload rejects a later attach to a different activity.
 */
package com.elnetia.android.account.ghaccountregister.password;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elnetia.android.fragment.AssetsAwareFragment;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import app.password.rules.GHSetPasswordViewModelConsumer;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class PasswordHiltFragment extends AssetsAwareFragment {
    private ContextWrapper hiltContextWrapper;
    /**
     * Stores FragmentGetContextFix.isFragmentGetContextFixDisabled for the first attach context;
     * when true, getContext keeps returning the wrapper after the host context becomes null.
     */
    private boolean contextInjected;

    private void ensureContext() {
        if (hiltContextWrapper == null) {
            hiltContextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Nullable
    @Override
    public Context getContext() {
        // Before the first attach, the host context is null and this flag is still false, so the
        // result is null.
        if (super.getContext() == null && !contextInjected) {
            return null;
        } else {
            ensureContext();
            return hiltContextWrapper;
        }
    }

    private boolean injected = false;

    PasswordHiltFragment() {
    }

    @Override
    protected void inject() {
        // At runtime the object must implement GeneratedComponentManagerHolder and be a
        // GHSetPasswordFragment, or the casts throw ClassCastException. The flag is never cleared,
        // so reattaching does not inject again.
        if (!injected) {
            injected = true;
            ((GHSetPasswordViewModelConsumer) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).accept((GHSetPasswordFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        ensureContext();
        inject();
    }

    @NonNull
    @Override
    public LayoutInflater onGetLayoutInflater(
            @Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Each call makes a fresh wrapper around the inflater, so views inflated through it get a
        // context that also holds this fragment.
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // Hilt Fragments should not be retained and must keep the same Context.
        Preconditions.checkState(hiltContextWrapper == null
                        || FragmentComponentManager.findActivity(hiltContextWrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        ensureContext();
        inject();
    }
}
