/*
 * Fragment base that injects a CashOutFragment through Hilt's FragmentComponentManager. On attach
 * it wraps the host context in a component context wrapper and then injects exactly once.
 * getContext and the layout inflater both hand out that wrapper, so views and lookups see the
 * component. The component manager is created lazily and shared, and the default ViewModel factory
 * goes through Hilt's fragment factory. Instances must really be CashOutFragment objects, because
 * injection casts this to that type.
 */
package com.elnetia.android.cashout;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

abstract class CashOutFragmentBase
        extends Fragment
        implements GeneratedComponentManagerHolder {
    /**
     * Read from the Hilt flag when the wrapper is first created; unless the flag is disabled,
     * getContext returns null while the fragment has no host context.
     */
    private boolean disableGetContextFix;
    /**
     * Built on first use under componentLock; it is volatile so that a thread which skips the lock
     * still sees a fully constructed manager.
     */
    private volatile FragmentComponentManager cachedComponentManager;
    private ContextWrapper componentContext;
    private final Object componentLock = new Object();
    /**
     * Guards injection. Both onAttach overloads call injectFragment, and the Fragment's Context
     * overload can also invoke the Activity overload, so without this flag the fragment could be
     * injected twice.
     */
    private boolean injected = false;

    CashOutFragmentBase() {
    }

    CashOutFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    private void initComponentContext() {
        // The wrapper is built once and reused on later attaches, which is why onAttach(Activity)
        // checks that it still belongs to the same activity.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper hiltFragmentContext = this.componentContext;
        // Fails with the given message when a fragment that kept its wrapper is attached to a
        // different activity, for example a retained instance after its activity is recreated.
        Preconditions.checkState(hiltFragmentContext == null || FragmentComponentManager.findActivity(hiltFragmentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentContext();
        injectFragment();
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        injectFragment();
    }

    @Override // androidx.fragment.app.Fragment
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater around the component wrapper means views inflated by this fragment
        // get the injection context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override // androidx.fragment.app.Fragment
    public Context getContext() {
        // While the fix is enabled, a fragment with no host context reports null instead of a
        // wrapper; when it is disabled, the call falls through to the wrapper path.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initComponentContext();
        return this.componentContext;
    }

    @Override // androidx.fragment.app.Fragment
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final FragmentComponentManager componentManager() {
        if (this.cachedComponentManager == null) {
            synchronized (this.componentLock) {
                if (this.cachedComponentManager == null) {
                    this.cachedComponentManager = createComponentManager();
                }
            }
        }
        return this.cachedComponentManager;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Calls after the first do nothing. The explicit cast throws ClassCastException if the runtime
     * object is not a CashOutFragment.
     */
    protected void injectFragment() {
        if (!this.injected) {
            this.injected = true;
            ((CashOutFragmentInjector) generatedComponent()).inject((CashOutFragment) UnsafeCasts.unsafeCast(this));
        }
    }
}
