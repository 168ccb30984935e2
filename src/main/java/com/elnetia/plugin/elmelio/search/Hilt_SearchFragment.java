/*
 * Gives SearchFragment Hilt injection and a wrapped context. On attach, initContextWrapper()
 * builds a ContextWrapper over the host context, and inject() runs once. After that, getContext()
 * returns that wrapper instead of the raw context, and layout inflation uses its own clone of the
 * wrapper. The component manager is created lazily and shared by generatedComponent() and
 * inject(). The default ViewModel factory is routed through Hilt's fragment factory.
 */
package com.elnetia.plugin.elmelio.search;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class Hilt_SearchFragment extends Fragment implements GeneratedComponentManagerHolder {
  private ContextWrapper contextWrapper;

  /**
   * Holds the disabled state of FragmentGetContextFix for the context. When true, getContext()
   * keeps returning the wrapper even after super.getContext() becomes null.
   */
  private boolean hasContextAvailable;

  /**
   * Volatile together with the lock below gives double-checked locking, so componentManager()
   * creates the manager at most once across threads.
   */
  private volatile FragmentComponentManager componentManagerHolder;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_SearchFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  Hilt_SearchFragment() {
  }

  private void initContextWrapper() {
    // Built only on the first call, so later attaches reuse the wrapper made for the first
    // context.
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasContextAvailable = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final FragmentComponentManager componentManager() {
    if (componentManagerHolder == null) {
      synchronized (componentManagerLock) {
        if (componentManagerHolder == null) {
          componentManagerHolder = createComponentManager();
        }
      }
    }
    return componentManagerHolder;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Both onAttach overloads call this; the injected flag makes every call after the first do
   * nothing.
   */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((SearchFragment_GeneratedInjector) generatedComponent()).injectSearchFragment((SearchFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Returns null when the fragment has no base context, unless hasContextAvailable is set.
    if (super.getContext() == null && !hasContextAvailable) {
      return null;
    }
    initContextWrapper();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContextWrapper();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated for this fragment get a cloned inflater whose context comes from FragmentComponentManager.createContextWrapper.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // An existing wrapper must belong to the same activity being attached; otherwise checkState
    // fails with the message below.
    ContextWrapper wrapper = contextWrapper;
    Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContextWrapper();
    inject();
  }
}
