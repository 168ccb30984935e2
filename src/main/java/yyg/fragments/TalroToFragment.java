/*
 * Gives a fragment Hilt dependency injection by wrapping its context and inflater with a
 * FragmentComponentManager and injecting once on attach. onAttach creates the context wrapper,
 * then injectIfNeeded obtains the component. It casts that component to
 * MostPopularFragmentCallback and passes this instance, cast to MostPopularFragment2, to
 * onFragmentReady. The component manager is created lazily under a lock, and getContext returns
 * the wrapper instead of the raw context. The Activity overload of onAttach also checks that an
 * earlier wrapper belongs to the same activity.
 */
package yyg.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

abstract class TalroToFragment extends BaseFragment2 implements dagger.hilt.internal.GeneratedComponentManagerHolder {

    @Nullable
    private ContextWrapper contextWrapper;
    /**
     * Set from the FragmentGetContextFix flag; when true, getContext keeps returning the wrapper
     * even after the base context is gone.
     */
    private boolean contextInjected;
    /**
     * volatile so that the double-checked creation in componentManager() hands other threads a
     * fully built manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();
    /**
     * Guards injectIfNeeded, which both onAttach overloads call, so injection happens at most
     * once.
     */
    private boolean injected = false;

    /**
     * Initialize context wrapper, if needed.
     */
    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextInjected = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Returns the generated component used for members injection of this fragment.
     */
    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Nullable
    @Override
    public Context getContext() {
        // With no base context and the flag false, null is returned, as for an unattached
        // fragment.
        if (super.getContext() == null && !contextInjected) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // The second null check inside the lock stops two threads from each creating a
                // manager.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }

        return componentManager;
    }

    /**
     * Returns a new FragmentComponentManager. This can be overridden to supply a different component manager.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Performs members injection once.
     */
    protected void injectIfNeeded() {
        if (injected) {
            return;
        }

        injected = true;

        // The component must implement MostPopularFragmentCallback and this instance must be a
        // MostPopularFragment2; otherwise the casts throw ClassCastException.
        MostPopularFragmentCallback callback = (MostPopularFragmentCallback) generatedComponent();
        callback.onFragmentReady((MostPopularFragment2) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        injectIfNeeded();
    }

    @NonNull
    @Override
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through this inflater receive the component's context wrapper.
        return inflater
                .cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    @CallSuper
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // Throws if the fragment is attached again to a different activity than the one its
        // wrapper was made for.
        dagger.hilt.internal.Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments "
                        + "should not be retained.");
        ensureContextWrapper();
        injectIfNeeded();
    }
}
