/*
 * Hilt injection base for fragments built on AssetsAwareFragment with a layout id: on attach it
 * builds a context wrapper once, then injects through the generated component cast to
 * LeagueFragmentInjector. Unlike HiltComponentBaseFragment it caches no component manager and
 * needs the runtime object to be a GeneratedComponentManagerHolder.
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

public abstract class HiltComponentFragment extends AssetsAwareFragment {
    private ContextWrapper contextWrapper;
    private boolean hiltContextFlag;
    /**
     * Guards inject, which both onAttach overloads call, so the component injects this fragment at
     * most once.
     */
    private boolean injected = false;

    HiltComponentFragment(int layoutResId) {
        super(layoutResId);
    }

    private void ensureContext() {
        if (this.contextWrapper == null) {
            this.contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.hiltContextFlag = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Returns null after detach unless hiltContextFlag was recorded true when the wrapper was
        // built.
        if (super.getContext() != null || this.hiltContextFlag) {
            ensureContext();
            return this.contextWrapper;
        }
        return null;
    }

    @Override
    protected void inject() {
        if (!this.injected) {
            // The runtime object must be a WithdrawBankFragment whose component implements
            // LeagueFragmentInjector, or the casts fail.
            this.injected = true;
            ((LeagueFragmentInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).inject((WithdrawBankFragment) UnsafeCasts.unsafeCast(this));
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
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // Fails if a wrapper from an earlier attach belongs to a different activity than this one.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        inject();
    }
}
