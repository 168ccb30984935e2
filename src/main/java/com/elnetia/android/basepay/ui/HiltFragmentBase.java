/*
 * Fragment base that connects CommonPaybillFragment to a Hilt component. On attach it wraps the
 * host context once, then injects once through FragmentComponentInjector, using a component from a
 * lazily built FragmentComponentManager. The wrapper is returned by getContext and passed into the
 * layout inflater, and ViewModels default to Hilt's fragment factory, so objects this fragment
 * creates resolve against its component.
 */
package com.elnetia.android.basepay.ui;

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

public abstract class HiltFragmentBase extends Fragment implements GeneratedComponentManagerHolder {
  /**
   * Built lazily in componentManager(); volatile so the double-checked creation there is visible
   * to every thread.
   */
  private volatile FragmentComponentManager componentManagerInstance;

  private final Object componentLock = new Object();

  /**
   * Set on the first attach and never cleared, so it keeps pointing at the first host activity.
   */
  private ContextWrapper baseContext;

  /**
   * False until the first attach. After that, this flag decides whether getContext still returns
   * the wrapper once the fragment is detached.
   */
  private boolean hasHiltContext;

  private void initContext() {
    if ((baseContext == null)) {
      baseContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  // Before attach, report no context unless the getContext fix is disabled.
  @Override
  public Context getContext() {
    if ((super.getContext() == null && !hasHiltContext)) {
      return null;
    }
    initContext();
    return baseContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Skips the lock once the manager exists; the inner check stops two threads from both building
    // a manager.
    if ((componentManagerInstance == null)) {
      synchronized (componentLock) {
        if ((componentManagerInstance == null)) {
          componentManagerInstance = createComponentManager();
        }
      }
    }
    return componentManagerInstance;
  }

  /**
   * Overridable factory, called at most once by componentManager().
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  HiltFragmentBase(int layoutResId) {
    super(layoutResId);
  }

  private boolean injected = false;
  /**
   * Both onAttach overloads end up here, because Fragment.onAttach(Context) calls
   * onAttach(Activity) for an activity host; only the first call injects. The cast requires the
   * concrete instance to be a CommonPaybillFragment.
   */
  protected void injectIfNeeded() {
    if ((!injected)) {
      injected = true;
      ((FragmentComponentInjector) generatedComponent()).injectComponentFragment(((CommonPaybillFragment) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Both calls are no-ops here when onAttach(Activity) has already run inside super.onAttach.
    initContext();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated for this fragment receive the component-aware wrapper instead of the plain
    // host context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // For example, on the first attach baseContext is null and the check passes. A reattach of the
    // same instance to a new activity finds the wrapper tied to the old activity and throws
    // IllegalStateException.
    Preconditions.checkState(baseContext == null || FragmentComponentManager.findActivity(baseContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    injectIfNeeded();
  }
}
