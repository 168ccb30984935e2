/*
 * Hilt base for JackpotSportyFragment: on attach it wraps the host context and injects the
 * fragment's fields once through JackpotSportyFragmentEntryPoint. The component comes from a
 * FragmentComponentManager made on first request, and the wrapped contexts returned by
 * getContext() and the layout inflater let later lookups reach that same component.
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

import di.JackpotSportyFragmentEntryPoint;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

abstract class Hilt_JackpotSportyFragment extends Fragment
    implements GeneratedComponentManagerHolder {
  private ContextWrapper contextWrapper;

  private boolean contextFixApplied;

  /**
   * Double-checked lazy creation: the volatile field plus the lock make createComponentManager()
   * run at most once across threads.
   */
  private volatile FragmentComponentManager componentManagerCache;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  private void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Taken from the unwrapped context at the moment the wrapper is built, so it reflects the
      // first attach only.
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
      // Set before injecting, so a re-entrant call to inject() during injection does not inject a
      // second time.
      injected = true;
      ((JackpotSportyFragmentEntryPoint) generatedComponent()).injectJackpotSportyFragment((JackpotSportyFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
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
    // Inflated views get a context wrapping this inflater, so Hilt views inside the layout can
    // find this fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // A repeated attach is accepted only for the same activity that backs the existing wrapper;
    // any other activity fails the check with the message below.
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");
    initContextWrapper();
    inject();
  }
}
