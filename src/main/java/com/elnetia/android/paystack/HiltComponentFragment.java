/*
 * A dialog-fragment base that connects the fragment to a Hilt fragment component. The
 * FragmentComponentManager is built lazily and only once. The host context is wrapped so that
 * getContext and the layout inflater return a component-aware wrapper. On attach, injectOnce casts
 * the component to OnCardActionListener and passes this fragment, which must therefore be a
 * VerifyDialogFragment.
 */
package com.elnetia.android.paystack;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

 abstract class HiltComponentFragment extends DialogFragment implements GeneratedComponentManagerHolder {
    // Holds a reference to the ComponentManager to guarantee single instantiation.
    private volatile FragmentComponentManager componentManagerCache;
    // Used to ensure thread-safety during creation of the ComponentManager.
    private final Object componentLock = new Object();

    private ContextWrapper componentContext;
    /**
     * Takes the FragmentGetContextFix flag at first wrapping; getContext reads it to decide
     * whether to return null when the fragment has no host.
     */
    private boolean contextReady;

    private boolean injected = false;

    /**
     * The wrapper is built only on the first call and then kept, so later attaches reuse it.
     */
    private void initContext() {
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && !contextReady) {
            return null;
        }
        initContext();
        return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /** Lazily creates the ComponentManager once and returns it. */
    @Override
    public final FragmentComponentManager componentManager() {
        if (componentManagerCache == null) {
            synchronized (componentLock) {
                if (componentManagerCache == null) {
                    componentManagerCache = createComponentManager();
                }
            }
        }
        return componentManagerCache;
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * The androidx onAttach(Context) also calls onAttach(Activity) when the host is an activity,
     * so both overloads reach this method; the flag keeps injection to one run.
     */
    protected void injectOnce() {
        if (!injected) {
            injected = true;
            ((OnCardActionListener) generatedComponent()).onCardAction((VerifyDialogFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        injectOnce();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater into the component wrapper gives views inflated by this fragment
        // the component-aware context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        // Throws IllegalStateException if the fragment is attached again to a different activity,
        // because the stored wrapper still points at the first one.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initContext();
        injectOnce();
    }
}
