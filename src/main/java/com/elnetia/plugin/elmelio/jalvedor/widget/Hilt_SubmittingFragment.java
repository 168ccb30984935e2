/*
 * Lets Hilt inject fields into a BaseDialogFragment subclass. On attach, the host context is
 * wrapped once and injection runs through a component manager created on first use. getContext and
 * the layout inflater both use that wrapper, so views and view models built here resolve through
 * the fragment's component.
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

abstract class Hilt_SubmittingFragment extends BaseDialogFragment implements GeneratedComponentManagerHolder {
  /**
   * Created once and kept across detach. onAttach(Activity) checks its activity against the new
   * host.
   */
  private ContextWrapper contextWrapper;

  /**
   * When the Hilt flag disables the getContext fix, this is true and getContext still returns the
   * wrapper after detach.
   */
  private boolean contextFromActivity;

  /**
   * Declared volatile so the double-checked locking in componentManager gives other threads a
   * fully constructed manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * AndroidX Fragment.onAttach(Context) calls onAttach(Activity) too, so inject runs twice per
   * attach. This flag keeps injection to the first call.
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
      ((SubmittingFragmentComponent) generatedComponent()).injectSubmittingFragment(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Returns null when detached, unless contextFromActivity was set by an earlier initContext.
    if (super.getContext() == null && !contextFromActivity) {
      return null;
    }
    initContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so view models can be created through Hilt.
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
    // The clone's context holds the fragment's component, so inflated views can get fragment
    // bindings.
    return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = contextWrapper;
    // Since the wrapper is never reset, reattaching a retained fragment to another activity fails
    // this check.
    Preconditions.checkState(wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    inject();
  }
}
