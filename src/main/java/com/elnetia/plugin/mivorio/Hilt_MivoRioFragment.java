/*
 * Base fragment that wraps its host Context in a Hilt fragment component context and injects
 * MivoRioFragment's dependencies on attach. Both onAttach overloads create the wrapper once,
 * through ensureComponentContext, and then inject once, guarded by the injected flag. getContext
 * hands out the wrapper instead of the raw host context, and onGetLayoutInflater clones the
 * inflater into a wrapper of its own so inflated views see the component.
 */
package com.elnetia.plugin.mivorio;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import com.elnetia.android.fragment.BaseFragment;

import injection.OpenBetFragment_GeneratedInjector;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class Hilt_MivoRioFragment extends BaseFragment {
    private ContextWrapper componentContext;

    private boolean isHiltContext;

    private boolean injected = false;

    @Override
    public Context getContext() {
        // Returns null only when there is no host context and the fix flag was not disabled;
        // otherwise the wrapper is returned, being created first if needed.
        if (super.getContext() == null && !isHiltContext) {
            return null;
        } else {
            ensureComponentContext();
            return componentContext;
        }
    }
    private void ensureComponentContext() {
        if (componentContext == null) {
            componentContext =
                FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // When the context fix is disabled, getContext keeps returning the wrapper even after
            // the host context is gone.
            isHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    protected void injectInternal() {
        if (!injected) {
            injected = true;
            ((OpenBetFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .injectMivoRioFragment((MivoRioFragment) UnsafeCasts.unsafeCast(this));
            }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        injectInternal();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
            // An existing wrapper must belong to the same activity; attaching the same instance to
            // a different activity throws.
            Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                    "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        injectInternal();
    }
}
