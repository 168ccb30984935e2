/*
 * Serves as the dialog-fragment base of LiveJalnoRexInfoDialog and supplies Hilt's wrapped
 * context, inflater and ViewModel factory. Either onAttach overload builds the wrapped context
 * first and then injects the subclass's fields. Because the injected flag is set first, a second
 * call finds it set and does nothing. The component manager is created at most once behind
 * double-checked locking. getContext hands out the wrapper instead of the host context.
 */
package com.elnetia.plugin.lgg;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import com.elnetia.plugin.elmelio.fragments.MatchParentDialogFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class Hilt_LiveJalnoRexInfoDialog extends MatchParentDialogFragment
        implements GeneratedComponentManagerHolder {
    /**
     * Built once from the first non-null host context and reused afterwards.
     */
    private ContextWrapper injectedContext;
    /**
     * Taken from FragmentGetContextFix when the wrapper is built; when true, getContext keeps
     * returning the wrapper even after the host context is gone.
     */
    private boolean contextInjected;
    private final Object lock = new Object();
    private volatile FragmentComponentManager manager;
    private boolean injected = false;

    private void initContext() {
        if (injectedContext == null) {
            injectedContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextInjected = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // The volatile field makes a manager published inside the lock visible to the unlocked
        // first check.
        if (this.manager == null) {
            synchronized (this.lock) {
                if (this.manager == null) {
                    this.manager = createComponentManager();
                }
            }
        }

        return this.manager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // With no host context and the flag false, the result is null; in every other case the
        // wrapper is built if needed and returned.
        if (super.getContext() == null && !this.contextInjected) {
            return null;
        }
        initContext();
        return injectedContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory wraps the default one, so ViewModels created by this dialog can
        // be injected.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        injectDialog();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A fragment that is re-attached to a different activity must not reuse its wrapped context
        Preconditions.checkState(
                injectedContext == null || FragmentComponentManager.findActivity(injectedContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments" +
                        " should not be retained."
        );
        initContext();
        injectDialog();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned with the wrapped context, so views inflated for this dialog see
        // Hilt's context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    protected void injectDialog() {
        if (!injected) {
            injected = true;
            // The generated component is cast to the injector interface, which fills the fields of
            // this same object viewed as the subclass.
            LiveJalnoRexInfoDialogInjector iexperimental = (LiveJalnoRexInfoDialogInjector) generatedComponent();
            LiveJalnoRexInfoDialog liveJalnoRexInfoDialog = (LiveJalnoRexInfoDialog) UnsafeCasts.unsafeCast(this);
            iexperimental.injectLiveJalnoRexInfoDialog(liveJalnoRexInfoDialog);
        }
    }
}
