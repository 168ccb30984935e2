/*
 * Injects DepositOthersFragment's dependencies through Hilt when the fragment attaches, and hands
 * out a Hilt-aware wrapper in place of the plain fragment context. Either onAttach overload lets
 * the superclass attach first, then builds the wrapper once and injects. getContext and the layout
 * inflater both go through that same wrapper, which is kept for the fragment's life.
 */
package com.elnetia.android.payment.deposit.presentation.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import di.DepositOthersFragment_GeneratedInjector;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/** Base class that wraps the fragment context and performs member injection for DepositOthersFragment. */
public abstract class Hilt_DepositOthersFragment extends BaseDepositFragment {
  private ContextWrapper componentContext;
  
  private boolean hasBaseContext;
  
  /**
   * Set before the injector runs, so a second onAttach overload in the same attach, or any later
   * inject call, does nothing.
   */
  private boolean injected = false;

  Hilt_DepositOthersFragment(int layoutId) {
    super(layoutId);
  }
  
  private void initComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Records the get-context fix flag, which getContext reads when the superclass has no
      // context.
      hasBaseContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((DepositOthersFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectDepositOthersFragment((DepositOthersFragment) UnsafeCasts.unsafeCast(this));
    }
  }
  
  @Override
  public Context getContext() {
    // With no host context and the flag false, callers get null rather than a wrapper around a
    // missing context.
    if (super.getContext() == null && !hasBaseContext) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  @Override
  public void onAttach(Context context) {
    // The superclass attaches first so that super.getContext() is set before the wrapper is built
    // from it.
    super.onAttach(context);
    initComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning keeps the inflater's settings but gives inflated views the Hilt wrapper as their
    // context.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A retained fragment re-attached to a different activity would keep a stale context
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
    inject();
  }
}
