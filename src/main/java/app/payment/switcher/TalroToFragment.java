/*
 * Base DialogFragment that ties the fragment to a Hilt FragmentComponentManager: it builds the
 * manager lazily, wraps the host context and the layout inflater so they resolve through the
 * component, and injects the concrete SwitchPaymentItemDialogFragment on attach. Both onAttach
 * overloads run initContext and then inject, and the injected flag lets only the first call reach
 * FragmentComponent.inject. The cached contextWrapper is shared by getContext, initContext and the
 * Activity attach check, so it has to exist before it is returned or compared.
 */
package app.payment.switcher;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.Preconditions;

public abstract class TalroToFragment extends DialogFragment implements dagger.hilt.internal.GeneratedComponentManagerHolder {

  /** Context wrapper created on first attach. */
  private ContextWrapper contextWrapper;

  /**
   * Set only when the wrapper is first built; if the flag call reports the context fix disabled it
   * stays true, so getContext keeps returning the cached wrapper even after super.getContext()
   * becomes null.
   */
  private boolean contextAttached;
  private final Object componentLock = new Object();
  /**
   * volatile is required by the double-checked locking in componentManager, so a thread that skips
   * the lock still sees a fully built manager.
   */
  private volatile FragmentComponentManager componentManager;
  private boolean injected = false;

  TalroToFragment() {
  }

  /** Lazy init of context. */
  private void initContext() {
    if (contextWrapper == null) {
      contextWrapper =
          FragmentComponentManager
              .createContextWrapper(super.getContext(), this);
      contextAttached = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Nullable
  @Override
  public Context getContext() {
    if (super.getContext() == null && !contextAttached) {
      return null;
    }

    initContext();
    return contextWrapper;
  }

  @NonNull
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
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

  protected void inject() {
    if (!injected) {
      injected = true;
      ((FragmentComponent) generatedComponent()).inject((SwitchPaymentItemDialogFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  @CallSuper
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    initContext();
    inject();
  }

  @Override
  @NonNull
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning with a wrapped context makes views inflated through this inflater see the
    // component-aware context instead of the raw one.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  @CallSuper
  public void onAttach(@NonNull Activity activity) {
    super.onAttach(activity);

    ContextWrapper wrapper = contextWrapper;
    // A fragment re-attached to a different activity would keep a wrapper pointing at the old one,
    // so that case fails this state check before any reinjection.
    Preconditions.checkState(
          wrapper == null
              || FragmentComponentManager.findActivity(wrapper) == activity,
              "onAttach called multiple times with different Context! Hilt Fragments"
              + " should not be retained.");
    initContext();
    inject();
  }
}
