/*
 * Lets Hilt inject fields into a BottomSheetDialogFragment subclass. Either onAttach overload
 * first wraps the host context once and then injects through the component from componentManager,
 * which is created on first use. The same wrapper is returned by getContext and given to the
 * layout inflater, so views and view models built for this fragment resolve through the fragment's
 * component.
 */
package com.elnetia.plugin.elmelio.jalvedor.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_BetSettingDialogHelper_BetSettingBottomSheetDialog extends BottomSheetDialogFragment implements GeneratedComponentManagerHolder {
  /**
   * Set once in initContext and never cleared. onAttach(Activity) uses it to detect a reattach to
   * a different activity.
   */
  private ContextWrapper contextWrapper;

  /**
   * When the Hilt flag disables the getContext fix, this is true and getContext keeps returning
   * the wrapper after the fragment's own context goes null.
   */
  private boolean contextFromActivity;

  /**
   * Declared volatile so the double-checked locking in componentManager hands other threads a
   * fully built manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentLock = new Object();

  /**
   * AndroidX Fragment.onAttach(Context) also calls onAttach(Activity) when there is a host
   * activity, so inject can run twice per attach. This flag limits injection to the first call.
   */
  private boolean injected = false;

  Hilt_BetSettingDialogHelper_BetSettingBottomSheetDialog() {
  }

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
      ((BetSettingDialogComponent) generatedComponent()).injectBetSettingDialog(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Returns null while detached, unless an earlier initContext set contextFromActivity.
    if (super.getContext() == null && !contextFromActivity) {
      return null;
    }
    initContext();
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the default factory so view models obtained from this fragment can be created through
    // Hilt.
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
    // The cloned inflater's context carries this fragment's component, so views inflated here can
    // reach fragment bindings.
    return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedActivity = contextWrapper;
    // Because the wrapper is never reset, attaching a retained fragment to another activity fails
    // this check.
    Preconditions.checkState(wrappedActivity == null || FragmentComponentManager.findActivity(wrappedActivity) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    inject();
  }
}
