/*
 * Gives ResetPwdFragment, a content-layout fragment, its Hilt injection through a
 * FragmentComponentManager that is created lazily. On attach, whichever onAttach variant runs
 * first builds a context wrapper around the host context, then injects once through the
 * ResetPwdFragmentInjector entry point. That wrapper is what getContext returns, and
 * onGetLayoutInflater wraps the inflater too, so inflated views can reach the component. View
 * models come from Hilt's fragment factory. The shared flags hiltContext, contextChecked and
 * injected keep wrapping and injection to one run per instance.
 */
package com.elnetia.android.account.international.resetpwd;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import base.ContentLayoutFragment;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

public abstract class ResetPwdFragmentBase extends ContentLayoutFragment implements GeneratedComponentManagerHolder {
    /** Lazily initialized by {@link #componentManager()} */
    private volatile FragmentComponentManager generatedComponentManager;

    /** Lock for initializing generatedComponentManager. */
    private final Object componentManagerLock = new Object();

    /**
     * Created only when null and never cleared, so the first attach's wrapper is kept.
     */
    private ContextWrapper hiltContext;
    /**
     * Holds Hilt's getContext-fix flag, captured when the wrapper is first built.
     */
    private boolean contextChecked;

    /**
     * Whether the fragment has been injected yet. Prevents double injection when both
     * {@link #onAttach} variants are called.
     */
    private boolean injected;

    /**
     * Package-private: only subclasses in this package can supply a layout id.
     */
    ResetPwdFragmentBase(int contentLayoutId) {
        super(contentLayoutId);

        injected = false;
    }

    /** Creates the wrapped context once. */
    private void initHiltContext() {
        if (hiltContext == null) {
            hiltContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextChecked = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Returns the generated component held by this fragment's component manager.
     */
    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Creates the component manager for this fragment.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * @see #generatedComponent
     * Returns the component manager, creating it once under the lock.
     */
    @Override
    public final FragmentComponentManager componentManager() {
        // The volatile field allows the lock-free fast path; the second null check under the lock
        // ensures createComponentManager runs at most once here.
        if (generatedComponentManager == null) {
            synchronized (componentManagerLock) {
                if (generatedComponentManager == null) {
                    generatedComponentManager = createComponentManager();
                }
            }
        }
        return generatedComponentManager;
    }

    /**
     * Injects the Fragment.
     */
    protected void inject() {
        // Setting the flag first makes repeated onAttach calls harmless and means a throwing
        // injection is not attempted again.
        if (!injected) {
            injected = true;
            ((ResetPwdFragmentInjector) generatedComponent())
                    .inject((ResetPwdFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public Context getContext() {
        // Null only while there is no host and the flag is false; for example, before any attach
        // it returns null.
        if (super.getContext() == null && !contextChecked) {
            return null;
        } else {
            initHiltContext();
            return hiltContext;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass factory is passed in as Hilt's delegate.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initHiltContext();
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails when the fragment is re-attached to a different activity.
        Preconditions.checkState(hiltContext == null ||
                FragmentComponentManager.findActivity(hiltContext) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        // Ordered after the state check so that check sees only a wrapper from a previous attach.
        initHiltContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone's wrapped context lets inflated views reach this fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

}
