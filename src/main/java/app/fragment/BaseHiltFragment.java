package app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.elnetia.android.fragment.AssetsAwareFragment;

import dagger.hilt.android.internal.managers.g_2;

/**
 * Base for a fragment that gets its members from the generated component once attached.
 */
public abstract class BaseHiltFragment extends AssetsAwareFragment {
    private boolean contextReady;
    private ContextWrapper contextWrapper;
    private boolean injected = false;

    BaseHiltFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    // Wraps the host context once it becomes available.
    private void ensureContext() {
        // Created only once; later attaches reuse the first wrapper.
        if (this.contextWrapper == null) {
            this.contextWrapper = g_2.b(super.getContext(), this);
            this.contextReady = ts.a_2.a(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Returns null while there is no host context and contextReady is unset.
        if (super.getContext() == null && !this.contextReady) {
            return null;
        }
        ensureContext();
        return this.contextWrapper;
    }

    // Injects members through the generated component, only once.
    @Override
    protected void inject() {
        if (!this.injected) {
            // The flag is set before injecting, so a re-entrant call cannot inject twice.
            this.injected = true;
            ((FragmentInjector) ((zs.c_2) zs.f_2.a(this)).generatedComponent()).injectFragment((DepositMomoFragment) zs.f_2.a(this));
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
        // Inflates through a clone, leaving the inflater returned by super unchanged.
        return inflater.cloneInContext(g_2.c(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = this.contextWrapper;
        // A repeat attach must bring the same activity the wrapper was built from; otherwise the
        // check fails.
        zs.d_2.d(wrapper == null || g_2.d(wrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContext();
        inject();
    }
}
