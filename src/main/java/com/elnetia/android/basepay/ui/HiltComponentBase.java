/*
 * Dialog fragment base that connects a WithdrawConfirmDialog to a Hilt component. A lazily built
 * FragmentComponentManager supplies the component. Each onAttach wraps the host context once and
 * then injects once through ViewFragmentInjector. getContext and the layout inflater both expose
 * the wrapped context, and the default ViewModel factory is routed through Hilt's fragment
 * factory, so lookups made from this dialog resolve against its component.
 */
package com.elnetia.android.basepay.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HiltComponentBase extends DialogFragment implements GeneratedComponentManagerHolder {
  /**
   * Volatile so that the double-checked creation in componentManager() publishes a fully built
   * manager to other threads.
   */
  private volatile FragmentComponentManager componentManagerInstance;

  private final Object componentLock = new Object();

  /**
   * Wrapper around the host context, built on the first attach and never cleared; null means no
   * attach has happened yet.
   */
  private ContextWrapper baseContext;

  /**
   * Stays false until initContext runs. When true, getContext keeps returning the wrapper even
   * after super.getContext() becomes null.
   */
  private boolean hasHiltContext;

  private void initContext() {
    if ((baseContext == null)) {
      baseContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  // Before attach, report no context unless the getContext fix is disabled.
  @Override
  public Context getContext() {
    if ((super.getContext() == null && !hasHiltContext)) {
      return null;
    }
    initContext();
    return baseContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final FragmentComponentManager componentManager() {
    if ((componentManagerInstance == null)) {
      synchronized (componentLock) {
        // The unlocked check skips synchronization once the manager exists; this second check
        // inside the lock stops two racing threads from each creating one.
        if ((componentManagerInstance == null)) {
          componentManagerInstance = createComponentManager();
        }
      }
    }
    return componentManagerInstance;
  }

  /**
   * Overridable factory that componentManager() calls at most once per instance.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  HiltComponentBase() {
  }

  private boolean injected = false;
  /**
   * Reached from both onAttach overloads, because Fragment.onAttach(Context) calls
   * onAttach(Activity) when the host is an activity; the flag lets only the first call inject. The
   * cast requires the concrete instance to be a WithdrawConfirmDialog.
   */
  protected void injectIfNeeded() {
    if ((!injected)) {
      injected = true;
      ((ViewFragmentInjector) generatedComponent()).injectViewFragment(((WithdrawConfirmDialog) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // After super.onAttach has already run onAttach(Activity), both calls find the wrapper built
    // and the flag set, and do nothing.
    initContext();
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned so it keeps its factories while views inflated for this dialog see a
    // context that leads to its component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // On the first attach baseContext is null, so the check passes. If the same instance later
    // attaches to a recreated activity, findActivity returns the old activity, the comparison
    // fails and an IllegalStateException is thrown.
    Preconditions.checkState(baseContext == null || FragmentComponentManager.findActivity(baseContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initContext();
    injectIfNeeded();
  }
}
