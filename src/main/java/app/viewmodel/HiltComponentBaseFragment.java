/*
 * Base dialog fragment for Dagger Hilt injection: on attach it wraps the host context with
 * FragmentComponentManager and injects once through the generated component, cast to
 * FragmentInjector. The component manager is created lazily and cached, and getContext and the
 * layout inflater hand out that Hilt-aware wrapper.
 */
package app.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltComponentBaseFragment extends androidx.fragment.app.DialogFragment implements GeneratedComponentManagerHolder {
    /**
     * Volatile so the double-checked lock in componentManager hands other threads a fully built
     * manager.
     */
    private volatile FragmentComponentManager componentManagerCache;
    private ContextWrapper contextWrapper;
    /**
     * Both onAttach overloads call injectFragment; this flag limits injection to one call per
     * instance.
     */
    private boolean injected = false;
    private final Object componentLock = new Object();
    private boolean contextFlag = false;

    HiltComponentBaseFragment() {
    }

    private void ensureContextWrapper() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.contextFlag = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // After detach super.getContext() is null, so null is returned unless the get-context fix
        // flag is set, in which case the cached wrapper still comes back.
        if (super.getContext() != null || this.contextFlag) {
            ensureContextWrapper();
            return this.contextWrapper;
        }
        return null;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final FragmentComponentManager componentManager() {
        if (this.componentManagerCache == null) {
            synchronized (this.componentLock) {
                if (this.componentManagerCache == null) {
                    this.componentManagerCache = createComponentManager();
                }
            }
        }
        return this.componentManagerCache;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    protected void injectFragment() {
        if (!this.injected) {
            // Set before injecting, so a failing inject is not retried; the casts need a
            // FragmentInjector component and a WithdrawConfirmDialogFragment instance.
            this.injected = true;
            ((FragmentInjector) generatedComponent()).inject((WithdrawConfirmDialogFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        injectFragment();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated here see a context wrapper bound to this fragment rather than the bare
        // host context.
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // A wrapper left from an earlier attach must belong to this activity; reattaching to
        // another activity fails this check.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        injectFragment();
    }
}
