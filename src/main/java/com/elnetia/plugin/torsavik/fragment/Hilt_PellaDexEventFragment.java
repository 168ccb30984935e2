/*
 * Performs attach-time injection for PellaDexEventFragment over BaseFragment, which declares the
 * injectFragment hook overridden here. It keeps no component manager of its own and asks this
 * instance, viewed as a component holder, for its generated component.
 */
package com.elnetia.plugin.torsavik.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.internal.UnsafeCasts;

import com.elnetia.android.torsavik.fragment.BaseFragment;

import di.PellaDexEventFragmentInjector;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * Injection base for PellaDexEventFragment. It injects on attach and serves the wrapped context
 * from getContext.
 */
abstract class Hilt_PellaDexEventFragment extends BaseFragment {
  private ContextWrapper contextWrapper;
  private boolean hasBaseContext;
  /**
   * Keeps injection to a single run even though both onAttach overloads, and any other caller of
   * the hook, invoke injectFragment.
   */
  private boolean injected2 = false;

  private void initComponentContext() {
    if (contextWrapper == null) {
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasBaseContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  protected void injectFragment() {
    if (!injected2) {
      injected2 = true;
      ((PellaDexEventFragmentInjector) ((dagger.hilt.internal.GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
          .injectPellaDexEventFragment((PellaDexEventFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public Context getContext() {
    // Returns null once detached, unless the get-context fix flag was reported disabled when the
    // wrapper was built.
    if (super.getContext() == null && !hasBaseContext) {
      return null;
    }
    initComponentContext();
    return contextWrapper;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initComponentContext();
    injectFragment();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get a context wrapper tied to this fragment.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A retained instance reattached to another activity trips this check, because the wrapper
    // still points at the first activity.
    dagger.hilt.internal.Preconditions.checkState(
        contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
        + " retained.");
    initComponentContext();
    injectFragment();
  }
}
