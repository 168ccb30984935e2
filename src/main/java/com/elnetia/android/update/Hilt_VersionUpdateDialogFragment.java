/*
 * Gives the update dialog fragment Hilt injection and a Hilt-aware context. The first onAttach
 * builds a ContextWrapper around the host context and then injects once through
 * VersionUpdateComponent. The component manager is created lazily and shared through
 * generatedComponent. getContext and onGetLayoutInflater both hand out that wrapper, so views and
 * lookups made from them resolve against the fragment's component.
 */
package com.elnetia.android.update;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import com.elnetia.android.common.fragment.BaseDialogFragment;

import injection.VersionUpdateComponent;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

abstract class Hilt_VersionUpdateDialogFragment extends BaseDialogFragment implements GeneratedComponentManagerHolder {
    private ContextWrapper componentContext;
    private boolean contextFromHilt;
    /**
     * Volatile so the double-checked lock in componentManager publishes a fully built manager to
     * other threads.
     */
    private volatile FragmentComponentManager cachedComponentManager;
    private final Object componentLock = new Object();
    private boolean injected = false;

    private void initComponentContext() {
        // Built once; later attaches reuse the same wrapper, which the check in onAttach(Activity)
        // relies on.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // When the getContext fix is disabled, getContext keeps returning the wrapper even
            // after the fragment loses its host context.
            this.contextFromHilt = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final FragmentComponentManager componentManager() {
        if (this.cachedComponentManager == null) {
            // Second null check inside the lock stops two threads from each creating a manager.
            synchronized (this.componentLock) {
                if (this.cachedComponentManager == null) {
                    this.cachedComponentManager = this.createComponentManager();
                }
            }
        }
        return this.cachedComponentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectFragment() {
        // Both onAttach overloads can run for a single attach, and this flag limits injection to
        // the first.
        if (injected) return;
        injected = true;
        ((VersionUpdateComponent) this.generatedComponent()).injectVersionUpdateDialogFragment((VersionUpdateDialogFragment) UnsafeCasts.unsafeCast(this));
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Returns null while detached, matching a plain fragment, unless contextFromHilt keeps the
        // stored wrapper in use.
        if (super.getContext() == null && !this.contextFromHilt) {
            return null;
        } else {
            this.initComponentContext();
            return this.componentContext;
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.initComponentContext();
        this.injectFragment();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater onto the wrapper so layouts inflated for this fragment see the
        // Hilt-aware context.
        return original.cloneInContext(FragmentComponentManager.createContextWrapper(original, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapperContext = this.componentContext;
        // A wrapper left over from an earlier attach must point at the same activity; reattaching
        // a kept instance to a new activity fails here.
        Preconditions.checkState(wrapperContext == null || FragmentComponentManager.findActivity(wrapperContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initComponentContext();
        this.injectFragment();
    }
}
