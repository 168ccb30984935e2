/*
 * Attaches a Hilt component to MostPopularFragment and injects its fields when it is attached.
 * Each onAttach overload builds a wrapper around the host context with FragmentComponentManager
 * and then injects a single time. getContext and onGetLayoutInflater hand out that wrapper, so
 * context-based lookups reach this fragment's component. The component manager is created lazily
 * under a lock, and view models are built through Hilt's fragment factory wrapped around the
 * default.
 */
package com.elnetia.plugin.yyg.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import yyg.MostPopularFragment_GeneratedInjector;

abstract class Hilt_MostPopularFragment
    extends BasePageFragment
    implements GeneratedComponentManagerHolder
{
  /**
   * Host context wrapper, built on first attach and kept; later onAttach(Activity) calls are
   * checked against its activity.
   */
  private ContextWrapper componentContext;

  /**
   * volatile so the double-checked locking in componentManager never exposes a partly built
   * manager.
   */
  private volatile FragmentComponentManager componentManagerInstance;

  private final Object lock = new Object();

  /**
   * Comes from FragmentGetContextFix at wrapper creation. When true, getContext keeps returning
   * the wrapper after the host context goes null.
   */
  private boolean contextReady;

  /**
   * Both onAttach overloads inject, and this flag makes every call after the first do nothing.
   */
  private boolean injected = false;

  private void ensureComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper( ( super.getContext()), this);
      contextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Skips the lock once the manager exists; the check repeated inside the lock keeps creation to
    // one instance.
    if (componentManagerInstance == null) {
      synchronized (lock) {
        if (componentManagerInstance == null) {
          componentManagerInstance = createComponentManager();
        }
      }
    }
    return componentManagerInstance;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void injectFragment() {
    if (!injected) {
      injected = true;
      ((MostPopularFragment_GeneratedInjector) generatedComponent()).injectMostPopularFragment(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Null before the first attach, and null after detach unless contextReady was set true.
    if (super.getContext() == null && !contextReady) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, ( super.getDefaultViewModelProviderFactory()));
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureComponentContext();
    injectFragment();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater cloned = ( super.onGetLayoutInflater(savedInstanceState));
    // Inflates with a wrapped context, so this fragment's views can reach its component.
    return cloned.cloneInContext(FragmentComponentManager.createContextWrapper(cloned, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // Fails when the fragment is attached to an activity other than the one its saved wrapper came
    // from.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    injectFragment();
  }
}
