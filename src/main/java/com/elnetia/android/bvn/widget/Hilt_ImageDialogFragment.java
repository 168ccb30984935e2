package com.elnetia.android.bvn.widget;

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

import z30.g_2;

abstract class Hilt_ImageDialogFragment extends BaseDialogFragment implements c_2 {
  private ContextWrapper contextWrapper;

  private boolean hasParentContext;

  /**
   * volatile makes the manager built under the lock visible to other threads, so it is created
   * only once.
   */
  private volatile g_2 componentManagerInstance;

  private final Object lock = new Object();

  private boolean injected = false;

  @Override
  public final g_2 componentManager() {
    // Double-checked: the lock is taken only while no manager exists.
    if (componentManagerInstance == null) {
      synchronized (lock) {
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
    if (!injected) {
      injected = true;
      ((injection.ImageDialogFragment_GeneratedInjector) generatedComponent())
          .injectImageDialogFragment((ImageDialogFragment) f_2.a(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * The wrapper is built from the first attached context and reused afterwards.
   */
  private void initContextWrapper() {
    if (contextWrapper == null) {
      contextWrapper = g_2.b(super.getContext(), this);
      hasParentContext = v30.a_2.a(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Before attach, with no parent context, this returns null instead of wrapping a missing
    // context.
    if (super.getContext() == null && !hasParentContext) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return y30.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Both onAttach overloads set up the wrapper and inject. The injected flag makes the second call
   * a no-op.
   */
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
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
    // The wrapper is kept from the first attach, so reattaching to a different activity is
    // rejected.
    d_2.d(contextWrapper == null || g_2.d(contextWrapper) == activity, "onAttach called multiple times with different Context! "
    + "Hilt Fragments should not be retained.");
    initContextWrapper();
    inject();
  }
}
