package com.elnetia.plugin.torsavik.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import c40.f_2;

import di.JalveDorFragmentInjector;

import z30.g_2;

/**
 * Injection base for JalveDorFragment. It owns a lazily built component manager and injects on
 * first attach.
 */
public abstract class Hilt_JalveDorFragment extends Fragment implements c40.c_2 {
  private ContextWrapper contextWrapper;

  private boolean hasBaseContext;

  private volatile g_2 componentManagerInstance;

  private final Object componentLock = new Object();

  private boolean injected = false;

  /**
   * The layout id goes to Fragment, which inflates that layout for the fragment's view.
   */
  Hilt_JalveDorFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = g_2.b(super.getContext(), this);
      hasBaseContext = v30.a_2.a(super.getContext());
    }
  }

  /**
   * Double-checked locking. The volatile field and the lock ensure that concurrent first callers
   * create a single manager, and later reads skip the lock.
   */
  @Override
  public final g_2 componentManager() {
    if (componentManagerInstance == null) {
      synchronized (componentLock) {
        if (componentManagerInstance == null) {
          componentManagerInstance = createComponentManager();
        }
      }
    }
    return componentManagerInstance;
  }

  protected g_2 createComponentManager() {
    return new g_2(this);
  }

  protected void inject() {
    // Both onAttach overloads reach here, and the flag makes injection run once.
    if (!injected) {
      injected = true;
      ((JalveDorFragmentInjector) generatedComponent()).injectJalveDorFragment((JalveDorFragment) f_2.a(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // While detached and never given a base context, this returns null instead of building a
    // wrapper.
    if (super.getContext() == null && !hasBaseContext) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return y30.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    return layoutInflater.cloneInContext(g_2.c(layoutInflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The first attach passes because no wrapper exists yet. Reattaching to a different activity
    // fails the check.
    c40.d_2.d(
        contextWrapper == null || g_2.d(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained."
    );
    ensureContextWrapper();
    inject();
  }
}
