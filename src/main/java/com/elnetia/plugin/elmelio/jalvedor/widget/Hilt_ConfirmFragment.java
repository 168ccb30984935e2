/*
 * Lets Hilt inject fields into a BaseDialogFragment subclass. Attaching wraps the host context
 * once and then injects through a component manager that is built on first use. The wrapper is
 * returned by getContext and handed to the layout inflater, so views and view models resolve
 * through this fragment's component.
 */
package com.elnetia.plugin.elmelio.jalvedor.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.elnetia.android.common.fragment.BaseDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_ConfirmFragment extends BaseDialogFragment implements GeneratedComponentManagerHolder {
  /**
   * Built once and never cleared. onAttach(Activity) compares its activity with the new host.
   */
  private ContextWrapper contextWrapper;

  /**
   * When the getContext fix is disabled by the Hilt flag, this is true and getContext keeps
   * returning the wrapper after the fragment is detached.
   */
  private boolean contextFromActivity;

  /**
   * Declared volatile so the double-checked locking below publishes a fully built manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * Both onAttach overloads call inject, and AndroidX Fragment.onAttach(Context) calls
   * onAttach(Activity) itself, so this flag stops the second injection.
   */
  private boolean injected = false;

  private void initContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextFromActivity = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Creates a component manager that is used by {@link #componentManager()}
   *
   * <p>Subclasses can override the method to provide a custom manager.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((ConfirmFragmentComponent) generatedComponent()).injectConfirmFragment(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // While detached this returns null, unless contextFromActivity was set earlier.
    if (super.getContext() == null && !contextFromActivity) {
      return null;
    }
    initContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Routes view model creation through Hilt's factory, which wraps the default one.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    // The cloned inflater carries the fragment's component, so views it inflates can receive
    // fragment bindings.
    return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = contextWrapper;
    // The wrapper survives detaching, so reattaching a retained fragment to a new activity fails
    // here.
    Preconditions.checkState(wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    inject();
  }
}
