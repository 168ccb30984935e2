package com.elnetia.plugin.torsavik.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import c40.c_2;
import c40.d_2;
import c40.f_2;

import com.elnetia.android.common.fragment.BaseDialogFragment;

import injection.WinningDialogFragmentInjector;

import z30.g_2;

/**
 * Base for WinningDialogFragment. It injects fields on first attach and hands out a context and
 * inflater built from this fragment.
 */
abstract class Hilt_WinningDialogFragment extends BaseDialogFragment implements c_2 {
  private ContextWrapper componentContext;

  private boolean contextInjected;

  private volatile g_2 cachedComponentManager;

  private final Object componentLock;

  private boolean injected;

  Hilt_WinningDialogFragment() {
    componentLock = new Object();
    injected = false;
  }

  /**
   * Built only once. The stored wrapper is reused on every later call, so the host must stay the
   * same.
   */
  private void initComponentContext() {
    if (componentContext == null) {
      componentContext = g_2.b(super.getContext(), this);
      contextInjected = v30.a_2.a(super.getContext());
    }
  }

  @Override
  public final g_2 componentManager() {
    // The volatile field plus the lock give double-checked creation: one manager per fragment,
    // even with concurrent first calls.
    if (cachedComponentManager == null) {
      synchronized (componentLock) {
        if (cachedComponentManager == null) {
          cachedComponentManager = createComponentManager();
        }
      }
    }
    return cachedComponentManager;
  }

  /**
   * Creates and returns the {@link g_2} for this Fragment.
   *
   * <p>This can be overridden to create a custom {@link g_2}.
   */
  protected g_2 createComponentManager() {
    return new g_2(this);
  }

  protected void inject() {
    // Both onAttach overloads reach this, and the flag lets only the first one inject.
    if (!injected) {
      injected = true;
      ((WinningDialogFragmentInjector) generatedComponent()).inject(f_2.<WinningDialogFragment>a(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // With no host and no wrapper yet, return null instead of wrapping a missing context.
    if (super.getContext() == null && !contextInjected) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return y30.a_2.b(this, super.getDefaultViewModelProviderFactory());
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
    return inflater.cloneInContext(g_2.c(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // Reattaching to another activity fails here, so a retained instance cannot carry a stale
    // context.
    d_2.d(wrappedContext == null || g_2.d(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
    inject();
  }
}
