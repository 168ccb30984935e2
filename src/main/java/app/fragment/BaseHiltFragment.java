/*
 * Base fragment that wraps its host context in a Hilt component-aware ContextWrapper and injects
 * its members once when attached. Both onAttach overloads build the wrapper and then call
 * inject(). getContext and the layout inflater hand out wrapped contexts, so lookups through them
 * reach the fragment component.
 */
package app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.elnetia.android.fragment.AssetsAwareFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class BaseHiltFragment extends AssetsAwareFragment {
    private boolean contextReady;
    private ContextWrapper contextWrapper;
    private boolean injected = false;

    BaseHiltFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    // Wraps the host context once it becomes available.
    private void ensureContext() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // contextReady takes the Hilt flag's value for the host context; getContext consults
            // it once the host context is gone.
            this.contextReady = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // After detach, super.getContext() is null; null is returned unless contextReady was set,
        // and then the wrapper built earlier is returned.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        ensureContext();
        return this.contextWrapper;
    }

    // Injects members through the generated component, only once.
    @Override
    protected void inject() {
        // Both onAttach overloads can run for one attach, so the flag turns the second call into a
        // no-op.
        if (!this.injected) {
            this.injected = true;
            ((FragmentInjector) ((dagger.hilt.internal.GeneratedComponentManagerHolder) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent()).injectFragment((DepositMomoFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The clone is given a wrapper around the original inflater, so views this fragment
        // inflates resolve against the fragment component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.contextWrapper;
        // A reattach must be to the same activity the existing wrapper was built for; on a first
        // attach there is no wrapper and the check passes.
        dagger.hilt.internal.Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        inject();
    }
}
