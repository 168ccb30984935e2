/*
 * Adds dependency injection to AccountActivationResultFragment through a Hilt fragment component
 * manager. The manager is created lazily and kept for the fragment's lifetime.
 * generatedComponent() reads from it, and inject() uses it to fill the subclass fields. Both
 * onAttach overloads first build a context wrapper around the base context and then inject. As a
 * result, getContext(), layout inflation and the default ViewModel factory all go through the
 * fragment component. Attaching again to a different activity fails a state check.
 */
package com.elnetia.android.account;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AccountActivationResultFragment
    extends Fragment
    implements GeneratedComponentManagerHolder {

    /**
     * Volatile so that a manager published inside the lock is seen fully by threads that take the
     * unlocked fast path.
     */
    private volatile dagger.hilt.android.internal.managers.FragmentComponentManager cachedComponentManager;

    private final Object componentManagerLock = new Object();

    private ContextWrapper componentContextWrapper;

    /**
     * Read from the base context together with the wrapper, and used only by getContext() to
     * decide whether to return null before attach.
     */
    private boolean disableGetContextFix;

    private boolean injected = false;

    Hilt_AccountActivationResultFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    private void initContextWrapper() {
        // The null check keeps the first wrapper, so later attaches reuse it instead of wrapping a
        // new context.
        if (componentContextWrapper == null) {
            componentContextWrapper = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    // Lazily creates the component manager once, guarded by double-checked locking.
    @Override
    public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
        if (cachedComponentManager == null) {
            synchronized (componentManagerLock) {
                if (cachedComponentManager == null) {
                    cachedComponentManager = createComponentManager();
                }
            }
        }
        return cachedComponentManager;
    }

    protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
    }

    protected void inject() {
        // Both onAttach overloads call inject(), and this flag keeps the component from injecting
        // the same instance twice.
        if (!injected) {
            injected = true;
            ((AccountActivationResultFragment_GeneratedInjector) generatedComponent()).inject(((AccountActivationResultFragment) UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    // Before attachment the wrapped context is only handed out when the get-context fix is disabled.
    @Override
    public Context getContext() {
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initContextWrapper();
        return componentContextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory, which is passed in as the fallback for ViewModels
        // requested from this fragment.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(
            this,
            super.getDefaultViewModelProviderFactory()
        );
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper is set up before injection, and both calls are guarded, so the second
        // onAttach overload repeating them does nothing further.
        initContextWrapper();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated for this fragment get a cloned inflater whose context comes from
        // dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper.
        return inflater.cloneInContext(
            dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this)
        );
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapperContext = componentContextWrapper;
        // For example, a retained fragment first attached to activity A keeps a wrapper for A.
        // Reattaching it to activity B makes findActivity return A, not B, so the check throws.
        Preconditions.checkState(wrapperContext == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapperContext) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContextWrapper();
        inject();
    }
}
