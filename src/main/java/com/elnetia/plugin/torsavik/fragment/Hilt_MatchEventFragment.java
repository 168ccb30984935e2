/*
 * Package-private base for MatchEventFragment that ties Hilt field injection to attaching. Both
 * onAttach overloads create one wrapper around the host context and then inject through
 * MatchEventFragmentInjector, reached by casting this object to GeneratedComponentManagerHolder
 * and asking for its generated component. The wrapper is reused by getContext, while
 * onGetLayoutInflater clones the inflater into a fresh fragment-bound wrapper. Because
 * injectFragment is guarded by a flag, the second overload's call has no effect.
 */
package com.elnetia.plugin.torsavik.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import com.elnetia.android.torsavik.fragment.BaseFragment;

import injection.MatchEventFragmentInjector;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

abstract class Hilt_MatchEventFragment extends BaseFragment {
  /**
   * Null until the first attach; after that it is never replaced, which is why reattachment to
   * another activity must fail.
   */
  private ContextWrapper componentContext;

  /**
   * Mirrors the Hilt flag read at wrapper creation and decides whether getContext may outlive the
   * host.
   */
  private boolean contextInjected;

  private boolean injected;

  Hilt_MatchEventFragment() {
    injected = false;
  }

  private void initComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextInjected = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  protected void injectFragment() {
    // The flag is set before injecting, so a later attach never injects a second time.
    if (!injected) {
      injected = true;
      ((MatchEventFragmentInjector) UnsafeCasts.<GeneratedComponentManagerHolder>a(this).generatedComponent()).inject(UnsafeCasts.<MatchEventFragment>a(this));
    }
  }

  @Override
  public Context getContext() {
    // With the host gone and the flag off, null is returned just as the superclass would.
    if (super.getContext() == null && !contextInjected) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initComponentContext();
    injectFragment();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through this inflater see the fragment-scoped context rather than the
    // activity's.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // Guards against a retained fragment: a stored wrapper whose activity differs from the new one
    // makes checkState throw.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
    injectFragment();
  }
}
