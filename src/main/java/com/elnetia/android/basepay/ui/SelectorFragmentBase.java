/*
 * Abstract AssetsAwareFragment base that injects CommonMobileMoneyDepositFragment once on attach
 * via SelectorFragmentInjector. It keeps a single component-aware wrapper around the host context
 * for getContext and the inflater. inject() obtains the component by casting the fragment to a
 * component holder.
 */
package com.elnetia.android.basepay.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import com.elnetia.android.fragment.AssetsAwareFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class SelectorFragmentBase extends AssetsAwareFragment {
  /**
   * The wrapper is created lazily by ensureContext on the first attach and kept thereafter.
   */
  private ContextWrapper componentContext;

  /**
   * False until ensureContext runs. After that it controls whether getContext keeps returning the
   * wrapper when the fragment has no host context.
   */
  private boolean hasHiltContext;

  private void ensureContext() {
    if ((componentContext == null)) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  // Before attach, report no context unless the getContext fix is disabled.
  @Override
  public Context getContext() {
    if ((super.getContext() == null && !hasHiltContext)) {
      return null;
    }
    ensureContext();
    return componentContext;
  }

  SelectorFragmentBase(int layoutResId) {
    super(layoutResId);
  }

  private boolean injected = false;
  @Override
  protected void inject() {
    // Both onAttach overloads reach this method; the flag limits injection to the first call.
    if ((!injected)) {
      injected = true;
      ((SelectorFragmentInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectSelectorFragment(((CommonMobileMoneyDepositFragment) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // After onAttach(Activity) has already run inside super.onAttach, both calls here find their
    // work done.
    ensureContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated for this fragment get a context that leads to its component, not the plain
    // host context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Example: on the first attach componentContext is null, so the check passes. On a reattach to
    // a recreated activity, the wrapper still names the old activity and the check throws.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContext();
    inject();
  }
}
