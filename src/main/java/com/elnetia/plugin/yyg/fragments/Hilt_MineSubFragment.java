/*
 * Supplies MineSubFragment with a Hilt component and injects its fields on attach. Both onAttach
 * overloads create the context wrapper through FragmentComponentManager, then inject once.
 * getContext and onGetLayoutInflater return contexts based on that wrapper, so lookups reach this
 * fragment's component. The component manager is made lazily under a lock, and view model creation
 * goes through Hilt's fragment factory wrapping the default.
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

import yyg.MineSubFragment_GeneratedInjector;

abstract class Hilt_MineSubFragment
    extends BasePageFragment
    implements GeneratedComponentManagerHolder
{
  /**
   * Wrapper created on first attach and reused; onAttach(Activity) checks that later attaches use
   * the same activity.
   */
  private ContextWrapper componentContext;

  /**
   * volatile makes the double-checked creation in componentManager publish a fully initialised
   * manager.
   */
  private volatile FragmentComponentManager componentManagerInstance;

  private final Object lock = new Object();

  /**
   * Taken from FragmentGetContextFix when the wrapper is built. If true, getContext still returns
   * the wrapper after the fragment detaches.
   */
  private boolean contextReady;

  /**
   * Prevents a second injection when both onAttach overloads run.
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
    // Outer check avoids locking after creation; the inner check under the lock stops two threads
    // from both creating a manager.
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
      ((MineSubFragment_GeneratedInjector) generatedComponent()).injectMineSubFragment(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Gives null before attach, and after detach unless the fix flag set contextReady.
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
    // The clone uses a wrapped context, so views inflated by this fragment see its component.
    return cloned.cloneInContext(FragmentComponentManager.createContextWrapper(cloned, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // Re-attaching to another activity fails this check, since the wrapper saved earlier belongs
    // to the first activity.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    injectFragment();
  }
}
