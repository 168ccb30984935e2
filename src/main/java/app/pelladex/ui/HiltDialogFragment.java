/*
 * Base fragment that wires MatchEventsFragment into Hilt on top of LoadingFragment. It creates one
 * FragmentComponentManager on first use and wraps the attach context and the layout inflater so
 * that lookups and inflated views reach the fragment component. It injects fields during onAttach.
 * Both onAttach overloads ensure the wrapped context first and then inject, and the injected flag
 * makes the second call do nothing. View models go through Hilt's default factory.
 */
package app.pelladex.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import app.synotor.LoadingFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * A fragment that injects {@link MatchEventsFragment} through Hilt.
 */
abstract class HiltDialogFragment extends LoadingFragment implements GeneratedComponentManagerHolder {
    /**
     * Created on first use by componentManager(). It is volatile so that the unlocked null check
     * there only sees a fully built manager.
     */
    private volatile FragmentComponentManager componentManagerInstance;

    private final Object componentLock = new Object();

    /**
     * Flipped before injecting, so a repeat or overlapping onAttach does not inject the fields a
     * second time.
     */
    private boolean injected = false;

    /**
     * Context wrapper that exposes the fragment component. It is made on the first attach or
     * getContext call and kept after detach.
     */
    private ContextWrapper injectedContext;
    /**
     * True when the Hilt get-context fix was disabled at wrap time. In that case getContext
     * returns the stale wrapper after detach rather than null.
     */
    private boolean contextInjected;

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    // Before attach this stays null unless the Hilt get-context fix is disabled.
    @Override
    public Context getContext() {
        if (super.getContext() == null && !contextInjected) {
            return null;
        }
        ensureInjectedContext();
        return injectedContext;
    }

    private void ensureInjectedContext() {
        if (injectedContext == null) {
            // Uses super.getContext() because the overridden getContext() would return this
            // wrapper, or null before it exists.
            injectedContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory creates the view models it can inject and delegates the rest to the
        // superclass default factory.
        return DefaultViewModelFactories.getFragmentFactory(
                this, super.getDefaultViewModelProviderFactory());
    }

    /** Returns the component managing the injectable dependencies for this fragment. */
    @Override
    public final FragmentComponentManager componentManager() {
        // The first null check avoids locking on every call. The second, done under componentLock,
        // prevents two threads from each creating a manager.
        if (componentManagerInstance == null) {
            synchronized (componentLock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = createComponentManager();
                }
            }
        }
        return componentManagerInstance;
    }

    /** Creates the {@link FragmentComponentManager}. */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /** Injects this fragment's dependencies once. */
    @SuppressWarnings("deprecation")
    protected void injectOnce() {
        if (!injected) {
            injected = true;
            EventsFragmentInjector injector = ((EventsFragmentInjector) generatedComponent());
            MatchEventsFragment uncheckedFragment = UnsafeCasts.unsafeCast(this);
            injector.inject((MatchEventsFragment) uncheckedFragment);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureInjectedContext();
        injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflating through the cloned inflater gives views a context that reaches the fragment
        // component, while the activity's own inflater stays untouched.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A wrapper left from an earlier attach must belong to this same activity, so a fragment
        // kept and reattached to a different activity fails here.
        Preconditions.checkState(
                injectedContext == null || FragmentComponentManager.findActivity(injectedContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        ensureInjectedContext();
        injectOnce();
    }
}
