/*
 * Hilt base for an assets-aware fragment that injects the concrete SportyBankVerifyFragment
 * through FragmentInjector. A component context wrapper is created on first attach or on the first
 * context request, then reused for getContext and for inflaters. Injection runs after the wrapper
 * exists and happens only once per instance.
 */
package app.talroto;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.elnetia.android.fragment.AssetsAwareFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class TalroToFragment extends AssetsAwareFragment {
    private ContextWrapper componentContext;
    private boolean usesWrappedContext;
    /**
     * Guards inject, which both onAttach overloads invoke.
     */
    private boolean injected40 = false;

    TalroToFragment(int layoutId) {
        super(layoutId);
    }

    private void ensureContext() {
        // Created once from the current base context; later attaches reuse it.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            usesWrappedContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Returns null while detached unless the fix flag allows the wrapped context to outlive
        // attachment.
        if (super.getContext() == null && !usesWrappedContext) {
            return null;
        }
        ensureContext();
        return componentContext;
    }

    @Override
    protected void inject() {
        if (!injected40) {
            // The flag is marked first, so a second attach skips the component lookup.
            injected40 = true;
            ((FragmentInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this))
                    .generatedComponent())
                    .injectFragment((SportyBankVerifyFragment) UnsafeCasts.unsafeCast(this));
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
        // Cloning with a wrapper around the inflater gives inflated views the Hilt component
        // context.
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // Re-attaching to another activity while a wrapper exists throws, since the cached wrapper
        // was built from the earlier context.
        Preconditions.checkState(
                wrapper == null
                        || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );
        ensureContext();
        inject();
    }

    @Override
    public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Supplies Hilt's fragment ViewModel factory wrapped around the default one.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
