/*
 * Abstract AssetsAwareFragment base that injects ListFragment's fields once when it attaches. It
 * wraps the host context in a component-aware wrapper and returns that wrapper from getContext and
 * through the inflater. In inject() it casts itself to a component holder and hands itself to
 * ListFragmentInjector as a ListFragment, so the concrete instance must satisfy both casts.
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

public abstract class ListFragmentBase extends AssetsAwareFragment {
  /**
   * Created on the first attach from super.getContext() and kept for the rest of the fragment's
   * life.
   */
  private ContextWrapper componentContext;

  /**
   * Read by getContext when the fragment has no host context; the wrapper is returned after detach
   * only when this is true.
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

  ListFragmentBase(int layoutResId) {
    super(layoutResId);
  }

  private boolean injected = false;
  @Override
  protected void inject() {
    // Overrides the base class's inject(); repeat calls, including the second onAttach path,
    // return early because of this flag.
    if ((!injected)) {
      injected = true;
      ((ListFragmentInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectListFragment(((ListFragment) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // When super.onAttach has already run onAttach(Activity), these calls find the wrapper built
    // and the flag set, and do nothing.
    ensureContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone gives inflated views the component-aware context while keeping the original
    // inflater's settings.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Passes on the first attach, when no wrapper exists yet. A repeat attach to another activity
    // finds the wrapper bound to the old one and throws.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureContext();
    inject();
  }
}
