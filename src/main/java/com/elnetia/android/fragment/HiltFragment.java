/*
 * Hosts AssetsAwareFragment's Hilt plumbing. On attach it wraps the host context once, then
 * injects the fragment through the generated component. That component comes from a component
 * manager created lazily on first use. It also supplies Hilt's view model factory and a
 * Hilt-wrapped layout inflater.
 */
package com.elnetia.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

abstract class Hilt_AssetsAwareFragment extends Fragment implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  /**
   * The wrapped host context. It stays null until the first attach or getContext call after a host
   * exists.
   */
  private ContextWrapper hiltContext;

  private boolean hasAppContext;

  /**
   * Volatile so the unlocked read in componentManager() sees a fully constructed manager.
   */
  private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_AssetsAwareFragment() {
  }

  Hilt_AssetsAwareFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  /**
   * The flag is read at the same moment the wrapper is built, so both reflect the same host
   * context.
   */
  private void ensureHiltContext() {
    if (hiltContext == null) {
      hiltContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasAppContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Returns null before attach, unless the flag set in ensureHiltContext says to keep returning
    // the wrapper.
    if (super.getContext() == null && !hasAppContext) {
      return null;
    }
    ensureHiltContext();
    return hiltContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so view models obtained from this fragment go through Hilt's
    // fragment factory.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Returns the component manager, creating it on first use.
   */
  @Override
  public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
    // This is double-checked locking. The second check under the lock stops two threads from each
    // creating a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates the component manager.
   */
  protected dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
  }

  /**
   * Inject the Fragment if it has not already been injected.
   */
  protected void inject() {
    // Set before the call, so a second attach path (context or activity overload) does not inject
    // again.
    if (!injected) {
      injected = true;
      ((AssetsFragmentInjector) generatedComponent()).injectFragment((AssetsAwareFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureHiltContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
    return result.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(result, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = hiltContext;
    // The first attach passes because the wrapper is still null. Reattaching to a different
    // activity fails the check.
    dagger.hilt.internal.Preconditions.checkState(wrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureHiltContext();
    inject();
  }
}
