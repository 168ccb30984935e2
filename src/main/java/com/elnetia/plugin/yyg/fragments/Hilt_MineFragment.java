/*
 * Gives MineFragment a Hilt component and runs its field injection on attach. Each onAttach
 * overload first makes a context wrapper through FragmentComponentManager, then injects once.
 * getContext and onGetLayoutInflater expose that wrapper, so anything that resolves through the
 * context finds this fragment's component. The component manager is built lazily under a lock, and
 * view models come from Hilt's fragment factory over the default one.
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

import yyg.MineFragment_GeneratedInjector;

abstract class Hilt_MineFragment
    extends BasePageFragment
    implements GeneratedComponentManagerHolder
{
  /**
   * Host context wrapper, made once on first attach; onAttach(Activity) checks later activities
   * against it.
   */
  private ContextWrapper componentContext;

  /**
   * volatile is required for the double-checked locking in componentManager to publish a complete
   * object.
   */
  private volatile FragmentComponentManager componentManagerInstance;

  private final Object lock = new Object();

  /**
   * Result of the FragmentGetContextFix flag. When true, getContext keeps returning the wrapper
   * after the host context becomes null.
   */
  private boolean contextReady;

  /**
   * Set on the first injection, so calls from both onAttach overloads inject only once.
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
    // Unlocked fast path once built; the check repeated under the lock keeps creation to one
    // instance.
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
      ((MineFragment_GeneratedInjector) generatedComponent()).injectMineFragment(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Null before the first attach. After detach, null too, unless contextReady is true.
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
    // The cloned inflater uses a wrapped context, so inflated views can find this fragment's
    // component.
    return cloned.cloneInContext(FragmentComponentManager.createContextWrapper(cloned, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // Throws if the fragment is attached to a different activity than the one its saved wrapper
    // belongs to.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureComponentContext();
    injectFragment();
  }
}
