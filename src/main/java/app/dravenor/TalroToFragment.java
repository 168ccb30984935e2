/*
 * Connects this fragment to dependency injection. It lazily creates one FragmentComponentManager
 * and wraps the fragment's Context with it, so getContext(), layout inflation and view models all
 * resolve through the component. The fragment is injected on attach. Both onAttach overloads call
 * ensureContext before inject, so the wrapper exists before the component is used. The wrapper and
 * the injected flag are set once and never reset.
 */
package app.dravenor;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

abstract class TalroToFragment extends JalvedorFragment implements GeneratedComponentManagerHolder {

    /** The ContextWrapper for this Fragment. */
    private ContextWrapper mComponentContext;

    /** When false, getContext() returns null once the base Context is gone. */
    private boolean mComponentContextChecked;

    // Guards lazy creation of the component manager.
    private final Object mComponentManagerLock = new Object();

    /**
     * Volatile so the unlocked null check in componentManager sees a fully built manager published
     * by another thread.
     */
    private volatile FragmentComponentManager mCachedComponentManager;

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // The flag is false until ensureContext sets it, so before the first attach a missing base
        // Context gives null. Afterwards, a true flag lets the old wrapper be returned even once
        // the base Context is gone.
        if (super.getContext() == null && !mComponentContextChecked) {
            return null;
        }
        ensureContext();
        return mComponentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so view models are created through DefaultViewModelFactories
        // for this fragment.
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final FragmentComponentManager componentManager() {
        if (mCachedComponentManager == null) {
            synchronized (mComponentManagerLock) {
                // Checked again under the lock so two threads racing past the first check create
                // only one manager.
                if (mCachedComponentManager == null) {
                    mCachedComponentManager = createComponentManager();
                }
            }
        }
        return mCachedComponentManager;
    }

    /** Creates the ComponentManager for this Fragment. */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    private void ensureContext() {
        if (mComponentContext == null) {
            // Built only on the first call; later attaches reuse this wrapper, which is why
            // onAttach(Activity) checks that the activity still matches.
            mComponentContext =  FragmentComponentManager.createContextWrapper(super.getContext(), this);
            mComponentContextChecked = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    // Lazily inject the Fragment the first time it is attached.
    private boolean injected = false;

    /** Injects the Fragment if it has not been injected yet. */
    protected void inject() {
        if (!injected) {
            // Set before injecting, so repeated attach calls inject only once.
            injected = true;
            // Call the generated injection method on the component.
            ((DraveNorFragmentInjector) generatedComponent())
                    .injectDraveNorFragment((DraveNorFragment) UnsafeCasts.unsafeCast(this));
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
        LayoutInflater userInflater = super.onGetLayoutInflater(savedInstanceState);
        // Give the inflater a Context wrapped with this Fragment's component.
        LayoutInflater hiltInflater =
                userInflater.cloneInContext(FragmentComponentManager.createContextWrapper(userInflater, this));
        return hiltInflater;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails if an existing wrapper belongs to a different activity than the one now attaching.
        Preconditions.checkState(
                mComponentContext == null
                        || FragmentComponentManager.findActivity(mComponentContext) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        ensureContext();
        inject();
    }
}
