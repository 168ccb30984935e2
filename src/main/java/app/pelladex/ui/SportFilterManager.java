/*
 * Adds Hilt injection to a fragment: it wraps the fragment's context, builds one component manager
 * on first use, and injects the fragment's fields once on attach. The members injector is reached
 * through EventsFragmentInjector. Both onAttach overloads run the same steps: build the wrapper,
 * then inject. Both steps are guarded, so calling them again does nothing. getContext and
 * onGetLayoutInflater hand out wrapped contexts so code using them reaches this fragment's
 * component. getDefaultViewModelProviderFactory sends view model creation through Hilt's fragment
 * factory.
 */
package app.pelladex.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * The Hilt base of MatchEventsFragment (written from it, on the pattern of this package's
 * TalroToFragment): wraps its context with FragmentComponentManager and injects its members once
 * when attached, through EventsFragmentInjector.
 */
abstract class SportFilterManager extends Fragment implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    /**
     * Built on the first ensureContextWrapper call and kept afterwards; getContext returns this
     * instance rather than the raw host context.
     */
    private ContextWrapper contextWrapper;

    // Whether the injector has been called
    private boolean injected = false;

    // When set, getContext() wraps the context even while the base context is null
    private boolean contextReady;

    /**
     * Volatile, so a thread that skips the lock in componentManager sees a fully built manager,
     * not a half-constructed one.
     */
    private volatile FragmentComponentManager componentManagerInstance;

    /**
     * A private lock, so no code outside this class can hold it and stall componentManager.
     */
    private final Object componentLock = new Object();

    /**
     * Builds the wrapper only once; a later attach keeps the first wrapper, which is why
     * onAttach(Activity) checks that the activity has not changed.
     */
    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // The flag is read from the same base context at the moment the wrapper is made, so it
            // is true only when a wrapper exists.
            contextReady = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Before attach the base context is null and null is returned. With the flag set, the
        // existing wrapper is returned even after the base context goes away.
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's fragment factory wraps the default one, so view models that Hilt knows are built
        // with their dependencies.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final FragmentComponentManager componentManager() {
        if (componentManagerInstance == null) {
            synchronized (componentLock) { // Double-checked locking
                if (componentManagerInstance == null) {
                    componentManagerInstance = createComponentManager();
                }
            }
        }
        return componentManagerInstance;
    }

    /**
     * Creates a new component manager {@link FragmentComponentManager}.
     */
    protected FragmentComponentManager createComponentManager() {
        // Called at most once per fragment, from inside componentManager's lock; a subclass can
        // override it to supply another manager.
        return new FragmentComponentManager(this);
    }

    /**
     * Inject the Fragment when necessary.
     */
    protected void injectIfNecessary() {
        if (!injected) {
            // The flag is set before the inject call, so a second onAttach, or a re-entrant call,
            // cannot inject again. The cast requires this instance to be a MatchEventsFragment.
            injected = true;
            ((EventsFragmentInjector) generatedComponent()).inject((MatchEventsFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        // Fragment's onAttach(Context) calls onAttach(Activity) when an activity hosts it, so the
        // wrapper and injection may already exist here; the guards make the repeat harmless.
        super.onAttach(context);
        ensureContextWrapper();
        injectIfNecessary();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned over a wrapper tied to this fragment, so views it inflates can
        // resolve this fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // The first attach has no wrapper and passes. A re-attach to a different activity throws
        // IllegalStateException, because the kept wrapper still points at the old one.
        dagger.hilt.internal.Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments "
                        + "should not be retained."
        );
        ensureContextWrapper();
        injectIfNecessary();
    }
}
