package com.elnetia.plugin.elmelio.search;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import c40.c_2;
import c40.d_2;
import c40.f_2;

import z30.g_2;

public abstract class Hilt_SearchFragment extends Fragment implements c_2 {
  private ContextWrapper contextWrapper;

  private boolean hasContextAvailable;

  /**
   * Volatile, so the unlocked first check in componentManager() sees a fully built manager.
   */
  private volatile g_2 componentManagerHolder;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_SearchFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  Hilt_SearchFragment() {
  }

  private void initContextWrapper() {
    // The wrapper is built once, and later attaches keep the first wrapper.
    if (contextWrapper == null) {
      contextWrapper = g_2.b(super.getContext(), this);
      hasContextAvailable = v30.a_2.a(super.getContext());
    }
  }

  @Override
  public final g_2 componentManager() {
    if (componentManagerHolder == null) {
      synchronized (componentManagerLock) {
        // This second check, made under the lock, stops two threads from each creating a manager.
        if (componentManagerHolder == null) {
          componentManagerHolder = createComponentManager();
        }
      }
    }
    return componentManagerHolder;
  }

  protected g_2 createComponentManager() {
    return new g_2(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((SearchFragment_GeneratedInjector) generatedComponent()).injectSearchFragment((SearchFragment) f_2.a(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Before attach, this returns null unless a context was already recorded as available.
    if (super.getContext() == null && !hasContextAvailable) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return y30.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    // Both onAttach overloads can run for one attach, and the injected flag keeps injection to
    // one.
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated for this fragment get a cloned inflater whose context comes from g_2.c.
    return inflater.cloneInContext(g_2.c(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = contextWrapper;
    // A repeat attach must resolve to the same activity as the existing wrapper, or this check
    // fails.
    d_2.d(wrapper == null || g_2.d(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    inject();
  }
}
