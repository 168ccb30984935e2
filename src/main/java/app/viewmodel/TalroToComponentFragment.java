/*
 * Same attach-time Hilt wiring as HiltComponentFragment, but for WithdrawMomoFragment: the wrapper
 * is built once from the host context, and the generated component, cast to ArgsFragmentInjector,
 * injects this fragment a single time. Inflated layouts and getContext both see the Hilt wrapper.
 */
package app.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.elnetia.android.fragment.AssetsAwareFragment;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class TalroToComponentFragment extends AssetsAwareFragment {
    private ContextWrapper contextWrapper;
    private boolean hiltContextFlag;
    /**
     * Flipped before the inject call, so a second onAttach overload, or an inject that throws,
     * does not inject again.
     */
    private boolean injected = false;

    TalroToComponentFragment(int layoutResId) {
        super(layoutResId);
    }

    private void ensureContext() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // The flag is read once, alongside the first wrapper, and is not refreshed on later
            // attaches.
            this.hiltContextFlag = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // While hiltContextFlag is false this returns null whenever the base context is null, and
        // the wrapper otherwise.
        if (super.getContext() != null || this.hiltContextFlag) {
            ensureContext();
            return this.contextWrapper;
        }
        return null;
    }

    @Override
    protected void inject() {
        if (!this.injected) {
            this.injected = true;
            ((ArgsFragmentInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((WithdrawMomoFragment) UnsafeCasts.unsafeCast(this));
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
        LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned over a fresh wrapper of itself, so inflated views resolve through
        // this fragment.
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        inject();
    }
}
