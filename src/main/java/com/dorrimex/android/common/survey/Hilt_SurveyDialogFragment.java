/*
 * The Hilt base of SurveyDialogFragment. It wraps the fragment's context so that lookups reach the
 * fragment's Hilt component, and it creates that component's manager lazily under a lock. Both
 * onAttach overloads first make the context wrapper and then inject the fragment's members. The
 * injected flag keeps that injection to a single time. getDefaultViewModelProviderFactory and
 * onGetLayoutInflater hand Hilt's factory and a wrapped inflater to the view models and views of
 * the fragment.
 */
package com.dorrimex.android.common.survey;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;


import dagger.hilt.android.flags.FragmentGetContextFix;

public abstract class Hilt_SurveyDialogFragment extends DialogFragment implements GeneratedComponentManagerHolder {
    // contextWrapper and componentManagerInstance are lazily initialized when needed.
    private ContextWrapper contextWrapper;
    /**
     * volatile, together with componentLock, makes the double-checked creation in
     * componentManager() publish one fully built manager to every thread.
     */
    private volatile FragmentComponentManager componentManagerInstance;
    private final Object componentLock = new Object();

    // Whether this fragment has already been injected.
    private boolean injected = false;
    /**
     * Taken from the FragmentGetContextFix flag. When it is true, getContext keeps returning the
     * wrapper even while the fragment has no context of its own.
     */
    private boolean contextInjected;

    // Lazily populates contextWrapper and contextInjected on first getContext() call or first onAttach()
    private void ensureContext() {
        // The wrapper is made only once, from the first context seen; later calls keep it.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            contextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final FragmentComponentManager componentManager() {
        if (componentManagerInstance == null) {
            synchronized (componentLock) {
                if (componentManagerInstance == null) {
                    componentManagerInstance = createComponentManager();
                }
            }
        }
        return componentManagerInstance;
    }

    /**
     * Creates the FragmentComponentManager for this fragment.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Injects this fragment once, using the generated component.
     */
    protected void inject() {
        // Both onAttach overloads call inject(); the flag makes only the first call do the
        // injection.
        if (!injected) {
            injected = true;
            ((SurveyDialogFragment_GeneratedInjector) Hilt_SurveyDialogFragment.this.generatedComponent())
                    .injectSurveyDialogFragment((SurveyDialogFragment) UnsafeCasts.unsafeCast(this));

        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Returns null when the fragment has no context, unless the flag above says to keep the
        // wrapper.
        if (super.getContext() == null && !contextInjected) {
            return null;
        }

        ensureContext();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContext();
        inject();
    }

    /**
     * Returns a LayoutInflater cloned in the component-aware context.
     */
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // The inflater is cloned over a wrapper of itself, so views inflated by this fragment see
        // its component.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A second attach must be to the activity the wrapper was made from; attaching to a
        // different one fails this check.
        ContextWrapper contextWrapper = this.contextWrapper;
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

        ensureContext();
        inject();
    }
}
