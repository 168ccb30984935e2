package com.elnetia.plugin.mivorio;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import c40.c_2;
import c40.d_2;
import c40.f_2;

import com.elnetia.android.fragment.BaseFragment;

import injection.OpenBetFragment_GeneratedInjector;

import v30.a_2;

import z30.g_2;

abstract class Hilt_MivoRioFragment extends BaseFragment {
    private ContextWrapper componentContext;

    private boolean isHiltContext;

    private boolean injected = false;

    @Override
    public Context getContext() {
        // Before attach there is no base context, so this returns null unless a component wrapper
        // already exists; otherwise it always hands out the wrapper.
        if (super.getContext() == null && !isHiltContext) {
            return null;
        } else {
            ensureComponentContext();
            return componentContext;
        }
    }
    private void ensureComponentContext() {
        // Built once on first need; later calls and a reattach reuse the same wrapper.
        if (componentContext == null) {
            componentContext =
                g_2.b(super.getContext(), this);
            isHiltContext = a_2.a(super.getContext());
        }
    }

    @Override
    protected void inject() {
        // Both onAttach overloads call this, so the flag keeps field injection to a single run.
        if (!injected) {
            injected = true;
            ((OpenBetFragment_GeneratedInjector) ((c_2) f_2.a(this)).generatedComponent())
                    .injectMivoRioFragment((MivoRioFragment) f_2.a(this));
            }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(g_2.c(inflater, this));
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
            // Only a first attach, with no wrapper yet, or a reattach to the activity the wrapper
            // came from is expected, as the message states.
            d_2.d(wrapper == null || g_2.d(wrapper) == activity,
                    "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentContext();
        inject();
    }
}
