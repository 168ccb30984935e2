/*
 * Gives the fragment a Hilt component and injects its fields when it attaches. Both onAttach
 * overloads build a wrapper around the host context with FragmentComponentManager and then inject
 * once. getContext and onGetLayoutInflater hand out that wrapper, so views and lookups reach this
 * fragment's component. The component manager is created lazily under a lock, and view models are
 * created through Hilt's fragment factory wrapped around the default one.
 */
package com.elnetia.plugin.yyg.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import yyg.BingoFragment_GeneratedInjector;

abstract class Hilt_BingoFragment
    extends Fragment
    implements GeneratedComponentManagerHolder
{
  /**
   * Wrapper around the host context, built on first attach and kept afterwards; the
   * onAttach(Activity) check compares against it.
   */
  private ContextWrapper componentContext;

  /**
   * volatile so that the double-checked locking in componentManager gives other threads a fully
   * built manager.
   */
  private volatile FragmentComponentManager componentManagerInstance;

  private final Object lock = new Object();

  /**
   * Set from FragmentGetContextFix when the wrapper is built. When true, getContext keeps
   * returning the wrapper even after the host context is gone.
   */
  private boolean contextReady;

  /**
   * Both onAttach overloads call injectFragment, so this flag keeps injection to a single run.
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
    // The first check skips the lock once the manager exists; the second check, inside the lock,
    // stops two threads from each creating one.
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
      ((BingoFragment_GeneratedInjector) generatedComponent()).injectBingoFragment(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Returns null before the first attach. After detach it also returns null, unless the fix flag
    // kept contextReady true.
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
    // Clones the inflater with a wrapped context, so views inflated for this fragment can reach
    // its component.
    return cloned.cloneInContext(FragmentComponentManager.createContextWrapper(cloned, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // Attaching again to a different activity fails here, because the saved wrapper still points
    // at the first one.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    injectFragment();
  }
}
