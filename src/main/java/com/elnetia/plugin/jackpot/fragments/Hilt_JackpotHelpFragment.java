/*
 * Hilt support base for JackpotHelpFragment that builds the fragment's dependency component on
 * demand and delivers it when the fragment attaches. Attaching first wraps the host context and
 * then calls inject(), which asks the lazily created FragmentComponentManager for the component
 * and casts it to the entry point. getContext() and onGetLayoutInflater() hand out wrapped
 * contexts, so code and inflated views reach the same component, and the view model factory is
 * routed through Hilt's defaults.
 */
package com.elnetia.plugin.jackpot.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import di.JackpotHelpFragmentEntryPoint;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/* Hilt scaffolding for JackpotHelpFragment: wraps the Context in getContext()
   and injects in onAttach(). */
abstract class Hilt_JackpotHelpFragment extends Fragment
    implements GeneratedComponentManagerHolder {
  // ContextWrapper that exposes the Hilt component
  private ContextWrapper contextWrapper;

  /**
   * Read once, when the wrapper is first built; until then it is false, so getContext() returns
   * null while the fragment is detached.
   */
  private boolean contextFixApplied;

  /**
   * Volatile so the unlocked null check in componentManager() sees a fully built manager published
   * by another thread.
   */
  private volatile FragmentComponentManager componentManagerCache;

  private final Object componentManagerLock = new Object();

  /**
   * Both onAttach overloads call inject(); this flag turns every call after the first into a
   * no-op.
   */
  private boolean injected = false;

  private void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFixApplied = FragmentGetContextFix.isFragmentGetContextFixEnabled(super.getContext());
    }
  }

  @Override
  public final FragmentComponentManager componentManager() {
    if (componentManagerCache == null) {
      synchronized (componentManagerLock) {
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

  protected void inject() {
    if (!injected) {
      injected = true;
      ((JackpotHelpFragmentEntryPoint) generatedComponent()).injectJackpotHelpFragment((JackpotHelpFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Before the wrapper exists, or when the fix flag is off, a detached fragment yields null as a
    // plain Fragment does; once the flag is on, the cached wrapper is returned even after detach.
    if (super.getContext() == null && !contextFixApplied) {
      return null;
    } else {
      initContextWrapper();
      return contextWrapper;
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    initContextWrapper();
    inject();
  }
}
