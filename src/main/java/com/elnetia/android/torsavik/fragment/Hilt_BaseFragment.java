/*
 * Connects BaseFragment to Hilt. On attach it wraps the host context in a FragmentComponentManager
 * context wrapper and injects members once through the fragment component, which
 * componentManager() builds lazily. getContext() and onGetLayoutInflater() hand out wrapped
 * contexts, so views and lookups made from this fragment resolve through the fragment's component.
 * ViewModels are created through Hilt's fragment factory layered over the default factory.
 */
package com.elnetia.android.torsavik.fragment;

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

import injection.BaseFragmentInjector;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

abstract class Hilt_BaseFragment extends Fragment implements GeneratedComponentManagerHolder {
  private ContextWrapper componentContext;

  private boolean hasParentContext;

  /**
   * Volatile so the double-checked read in componentManager() sees only a fully built manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Builds the wrapper only once. hasParentContext stores the flag read from the host context;
   * when it is true, getContext() keeps returning the wrapper even after the fragment loses its
   * host context.
   */
  private void initComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasParentContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      // The locked second check ensures only one manager is created if two threads arrive at once.
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /** This is a no-op if called more than once. */
  protected void injectFragment() {
    if (!injected) {
      injected = true;
      ((BaseFragmentInjector) generatedComponent())
          .injectBaseFragment((BaseFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // With no host context and no hasParentContext flag it returns null, as a plain detached
    // Fragment does; otherwise it returns the lazily built wrapper.
    if (super.getContext() == null && !hasParentContext) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initComponentContext();
    injectFragment();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Clones the inflater onto a wrapper, so views inflated for this fragment can reach the
    // fragment's component through their context.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  @SuppressWarnings("deprecation")
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Fails if the fragment is attached again to an activity other than the one its wrapper was
    // built from, because the wrapper and the injected members belong to that first activity.
    Preconditions.checkState(
        componentContext == null
            || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not"
            + " be retained.");
    initComponentContext();
    injectFragment();
  }
  /**
   * Fragment's onAttach(Context) also calls the onAttach(Activity) overload, so both paths call
   * injectFragment on one attach; this flag limits injection to the first.
   */
  private boolean injected = false;
}
