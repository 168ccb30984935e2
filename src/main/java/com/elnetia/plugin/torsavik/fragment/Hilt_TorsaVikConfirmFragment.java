/*
 * Unlike a base that borrows its component from elsewhere, this class owns a
 * FragmentComponentManager and exposes its component through GeneratedComponentManagerHolder. The
 * manager is created lazily and at most once, even with concurrent callers, and generatedComponent
 * and inject both go through it. Attach builds one context wrapper before injecting, so injection
 * already runs against a fragment-bound context. The default view model factory is replaced with
 * Hilt's fragment factory, which keeps the superclass factory as a fallback.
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

import injection.InstantWinConfirmFragmentInjector;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * Base for TorsaVikConfirmFragment. It injects fields on first attach and hands out a context
 * and inflater built from this fragment.
 */
abstract class Hilt_TorsaVikConfirmFragment extends BaseDialogFragment implements GeneratedComponentManagerHolder {
  /**
   * Created once on first attach and kept; a reattach to another activity fails in
   * onAttach(Activity).
   */
  private ContextWrapper componentContext;

  private boolean contextInjected;

  /**
   * volatile so the unlocked first check in componentManager never sees a half-built manager.
   */
  private volatile FragmentComponentManager cachedComponentManager;

  /**
   * Private lock object, so outside code synchronizing on the fragment cannot block manager
   * creation.
   */
  private final Object componentLock;

  private boolean injected;

  Hilt_TorsaVikConfirmFragment() {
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
    // Fast path: once the manager exists, callers read it without taking the lock.
    if (cachedComponentManager == null) {
      synchronized (componentLock) {
        // Rechecked under the lock so that two threads racing past the first check create only one
        // manager.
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
      // Set before the call, so neither onAttach overload can inject twice, even when both run.
      injected = true;
      ((InstantWinConfirmFragmentInjector) generatedComponent()).inject(UnsafeCasts.<TorsaVikConfirmFragment>a(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    // The first call here also creates the manager through componentManager.
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    if (super.getContext() == null && !contextInjected) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Lets Hilt-injected view models be built through this fragment's ViewModelProvider, with the
    // superclass factory as a delegate for all others.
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
    // A stored wrapper from an earlier attach must point at the same activity, otherwise
    // checkState throws IllegalStateException.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
    inject();
  }
}
