package com.elnetia.plugin.lgg;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import c40.c_2;
import c40.d_2;
import c40.f_2;

import com.elnetia.plugin.elmelio.fragments.MatchParentDialogFragment;

import z30.g_2;

public abstract class Hilt_LiveJalnoRexInfoDialog extends MatchParentDialogFragment
        implements c_2 {
    private ContextWrapper injectedContext;
    private boolean contextInjected;
    private final Object lock = new Object();
    /**
     * Volatile plus the lock gives double-checked creation. Only one manager is built even under
     * concurrent calls, and it is visible to every thread once assigned.
     */
    private volatile g_2 manager;
    private boolean injected = false;

    private void initContext() {
        // The wrapped context is built once, from the first base context seen, and then kept.
        if (injectedContext == null) {
            injectedContext = g_2.b(super.getContext(), this);
            contextInjected = v30.a_2.a(super.getContext());
        }
    }

    @Override
    public final g_2 componentManager() {
        if (this.manager == null) {
            synchronized (this.lock) {
                if (this.manager == null) {
                    this.manager = createComponentManager();
                }
            }
        }

        return this.manager;
    }

    protected g_2 createComponentManager() {
        return new g_2(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Returns null when there is no base context and contextInjected is false. Otherwise it
        // returns the wrapped context, building it on first use.
        if (super.getContext() == null && !this.contextInjected) {
            return null;
        }
        initContext();
        return injectedContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return y30.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        // Both onAttach overloads initialise the context and inject. The injected flag keeps the
        // injection itself to a single run.
        super.onAttach(context);
        initContext();
        injectDialog();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A fragment that is re-attached to a different activity must not reuse its wrapped context
        d_2.d(
                injectedContext == null || g_2.d(injectedContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments" +
                        " should not be retained."
        );
        initContext();
        injectDialog();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned with the wrapped context, so views inflated by this dialog
        // receive that context instead of the plain one.
        return inflater.cloneInContext(g_2.c(inflater, this));
    }

    protected void injectDialog() {
        if (!injected) {
            injected = true;
            LiveJalnoRexInfoDialogInjector iexperimental = (LiveJalnoRexInfoDialogInjector) generatedComponent();
            LiveJalnoRexInfoDialog liveJalnoRexInfoDialog = (LiveJalnoRexInfoDialog) f_2.a(this);
            iexperimental.injectLiveJalnoRexInfoDialog(liveJalnoRexInfoDialog);
        }
    }
}
