/*
 * Package-private base for WinningDialogFragment that keeps its own FragmentComponentManager and
 * serves injection from it. componentManager creates the manager lazily under double-checked
 * locking, generatedComponent reads the component from it, and inject casts that component to
 * WinningDialogFragmentInjector once per instance. Each onAttach overload builds the shared
 * context wrapper and then injects, while getContext and onGetLayoutInflater return fragment-bound
 * contexts. View models requested through this fragment use Hilt's fragment factory, which wraps
 * the superclass default.
 */
package com.elnetia.plugin.torsavik.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import com.elnetia.android.common.fragment.BaseDialogFragment;

import injection.WinningDialogFragmentInjector;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

abstract class Hilt_WinningDialogFragment extends BaseDialogFragment implements GeneratedComponentManagerHolder {
  /**
   * Lazily built on attach, and never reset afterwards.
   */
  private ContextWrapper componentContext;

  private boolean contextInjected;

  /**
   * Written once under componentLock; volatile makes that write visible to the lock-free read.
   */
  private volatile FragmentComponentManager cachedComponentManager;

  /**
   * Dedicated monitor, used only for creating the manager.
   */
  private final Object componentLock;

  private boolean injected;

  Hilt_WinningDialogFragment() {
    componentLock = new Object();
    injected = false;
  }

  private void initComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextInjected = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final FragmentComponentManager componentManager() {
    if (cachedComponentManager == null) {
      // Only threads that found no manager take this lock, and the inner check lets just the first
      // of them create one.
      synchronized (componentLock) {
        if (cachedComponentManager == null) {
          cachedComponentManager = createComponentManager();
        }
      }
    }
    return cachedComponentManager;
  }

  /**
   * Creates and returns the {@link FragmentComponentManager} for this Fragment.
   *
   * <p>This can be overridden to create a custom {@link FragmentComponentManager}.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      // The guard makes the second onAttach overload a no-op for injection.
      injected = true;
      ((WinningDialogFragmentInjector) generatedComponent()).inject(UnsafeCasts.<WinningDialogFragment>a(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    // Delegates to the lazily created manager, so the component exists only after first use.
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // When the host context is null and the Hilt flag is off, return null instead of building or
    // returning a wrapper.
    if (super.getContext() == null && !contextInjected) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The Hilt factory handles injected view models and falls back to the superclass factory for
    // the rest.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initComponentContext();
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
    ContextWrapper wrappedContext = componentContext;
    // Fails with IllegalStateException when an earlier wrapper belongs to a different activity
    // than the one now attaching.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
    inject();
  }
}
