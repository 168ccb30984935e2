/*
 * Supplies SearchFragment with Hilt wiring. On attach it wraps the host context in a fragment
 * context wrapper and injects the fragment through SearchFragmentComponent, at most once. The
 * component manager is created lazily under a lock, and both generatedComponent and injection go
 * through it. getContext and onGetLayoutInflater hand out wrapped contexts, and the view model
 * factory is built by Hilt's fragment factory around the default one.
 */
package com.elnetia.plugin.elmelio.search;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class SearchBaseFragment extends Fragment implements GeneratedComponentManagerHolder {

    /**
     * Built once by initContextWrapper and then kept; getContext returns it, and the Activity
     * onAttach check reads it.
     */
    private ContextWrapper contextWrapper;

    /**
     * Holds the result of isFragmentGetContextFixDisabled, read together with the wrapper; while
     * false, getContext yields null whenever the plain fragment context is null.
     */
    private boolean hasHiltContext;

    /**
     * Volatile so a thread that skips the lock still sees a fully built manager once another
     * thread has assigned it.
     */
    private volatile FragmentComponentManager cachedComponentManager;

    private final Object componentLock = new Object();

    private boolean injected = false;

    SearchBaseFragment() {
        super();
    }

    SearchBaseFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * Only the first call builds the wrapper; later calls, including those from a second onAttach,
     * keep it.
     */
    private void initContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hasHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // With the flag false, a missing base context returns null instead of building a wrapper
        // around it.
        if (super.getContext() == null && !hasHiltContext) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(
                this,
                super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked lazy creation
        if (cachedComponentManager == null) {
            synchronized (componentLock) {
                // Checked again inside the lock so a thread that waited does not replace the
                // manager another thread just made.
                if (cachedComponentManager == null) {
                    cachedComponentManager = createComponentManager();
                }
            }
        }

        return cachedComponentManager;
    }

    /**
     * Called by componentManager only while no manager is cached.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectFragment() {
        // Both onAttach overloads call this, and the flag stops the second call, or a later
        // reattach, from injecting again.
        if (!injected) {
            injected = true;
            ((SearchFragmentComponent) generatedComponent()).inject((SearchFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        injectFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // The wrapper is never rebuilt, so attaching to a different activity than the one it was
        // built on fails here.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        injectFragment();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone uses a context wrapper built from the original inflater and this fragment.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
