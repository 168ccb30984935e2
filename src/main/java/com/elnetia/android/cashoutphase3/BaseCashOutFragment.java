/*
 * Hilt base for the cash-out fragment. It wraps the host context and the layout inflater in Hilt
 * context wrappers, routes ViewModel creation through Hilt's default factories, and injects the
 * fragment once through CashOutFragmentComponent. Both onAttach overloads create the context
 * wrapper before they inject. The component manager is created lazily on first use, and getContext
 * hands out the wrapper rather than the raw host context.
 */
package com.elnetia.android.cashoutphase3;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

abstract class BaseCashOutFragment extends Fragment implements GeneratedComponentManagerHolder {

    /**
     * The component manager instance for this fragment.
     */
    private volatile FragmentComponentManager componentManagerInstance;

    /**
     * Monitor that guards the one-time creation of componentManagerInstance in componentManager().
     */
    private final Object componentLock = new Object();

    private ContextWrapper contextWrapper;
    /**
     * Set from FragmentGetContextFix when the wrapper is made; when true, getContext keeps
     * returning the wrapper even after the host context is gone.
     */
    private boolean contextChecked;
    /**
     * Keeps injectFragment to at most one injection per fragment instance, even when both attach
     * overloads run.
     */
    private boolean injected = false;

    BaseCashOutFragment() {

    }

    BaseCashOutFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // A re-attach must come from the same activity as the existing wrapper; a different
        // activity fails this state check, because the wrapper and the injected objects stay tied
        // to the first host.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        ensureContextWrapper();
        injectFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        injectFragment();
    }

    @Override
    public Context getContext() {
        // Before attach, and after detach while contextChecked is false, there is no host context,
        // so null is returned instead of a wrapper built around null.
        if (super.getContext() == null && !contextChecked) {
            return null;
        }
        ensureContextWrapper();

        return contextWrapper;
    }

    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            // Created once and reused on later attaches, which is why onAttach(Activity) checks
            // that the host matches.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone carries a Hilt wrapper, so views inflated by this fragment get the fragment's
        // context wrapper.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Returns the component manager, creating it once in a thread-safe way.
     */
    @Override
    public final FragmentComponentManager componentManager() {
        // Double-check locking
        if (componentManagerInstance == null) {
            // The volatile field plus the second null check under the lock let only one manager be
            // created when several threads race here.
            synchronized (componentLock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = createComponentManager();
                }
            }
        }
        return componentManagerInstance;
    }

    /**
     * Creates the component manager.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Returns the generated component of this fragment.
     */
    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    protected void injectFragment() {
        if (!injected) {
            // The flag is set before inject runs, so a re-entrant call during injection does not
            // inject a second time.
            injected = true;
            ((CashOutFragmentComponent) generatedComponent()).inject(((CashOutFragment) UnsafeCasts.unsafeCast(this)));
        }
    }
}
