/*
 * Hilt base for a pay fragment that injects the concrete SportyBankAccountFragment through
 * ComponentInjector. It lazily wraps the host context in a component context and hands that
 * wrapper out from getContext and to cloned layout inflaters. Both onAttach overloads build the
 * wrapper before injecting, and a flag limits injection to once per instance.
 */
package app.talroto;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.elnetia.android.brimetix.PayBaseFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BrimeTixHiltFragment extends PayBaseFragment {
    private ContextWrapper componentContext;
    private boolean usesWrappedContext;
    /**
     * Both onAttach overloads call inject, so this flag stops a second injection.
     */
    private boolean injected39 = false;

    BrimeTixHiltFragment(int layoutId) {
        super(layoutId);
    }

    private void ensureContext() {
        // The wrapper is built only on first use and then kept, even if the fragment is attached
        // again.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            usesWrappedContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // A detached fragment returns null unless the get-context fix is disabled, in which case
        // the cached wrapper is returned.
        if (super.getContext() == null && !usesWrappedContext) {
            return null;
        }
        ensureContext();
        return componentContext;
    }

    @Override
    protected void inject() {
        if (!injected39) {
            // The flag is set before injecting, so repeated calls return immediately.
            injected39 = true;
            ((ComponentInjector) ((GeneratedComponentManager<?>) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .inject((SportyBankAccountFragment) UnsafeCasts.unsafeCast(this));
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
        // Views inflated through this inflater see the component wrapper as their context.
        return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // Throws IllegalStateException when an existing wrapper belongs to a different activity
        // than the one now attaching.
        Preconditions.checkState(wrapper == null
                        || FragmentComponentManager.findActivity(wrapper) == activity,
                        "onAttach called multiple times with different Context! " +
                        "Hilt Fragments should not be retained.");
        ensureContext();
        inject();
    }

    @Override
    public androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // ViewModels get Hilt's fragment factory, which falls back to the superclass factory.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
