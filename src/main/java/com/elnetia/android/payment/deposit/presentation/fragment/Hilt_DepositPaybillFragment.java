package com.elnetia.android.payment.deposit.presentation.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import c40.c_2;
import c40.d_2;
import c40.f_2;

import di.DepositPaybillFragment_GeneratedInjector;

import v30.a_2;

import z30.g_2;

/** Base class that wraps the fragment context and performs member injection for DepositPaybillFragment. */
public abstract class Hilt_DepositPaybillFragment extends BaseDepositFragment {
  private ContextWrapper componentContext;
  
  private boolean hasBaseContext;
  
  private boolean injected = false;

  Hilt_DepositPaybillFragment(int layoutId) {
    super(layoutId);
  }
  
  private void initComponentContext() {
    // The wrapper is built once and kept for the fragment's life, so later attaches reuse the
    // first context.
    if (componentContext == null) {
      componentContext = g_2.b(super.getContext(), this);
      hasBaseContext = a_2.a(super.getContext());
    }
  }

  @Override
  protected void injectMembers() {
    // Both onAttach overloads reach here, so the flag keeps injection to a single run. It is set
    // before injecting, so a re-entrant call also skips.
    if (!injected) {
      injected = true;
      ((DepositPaybillFragment_GeneratedInjector) ((c_2) f_2.a(this)).generatedComponent()).injectDepositPaybillFragment((DepositPaybillFragment) f_2.a(this));
    }
  }
  
  @Override
  public Context getContext() {
    // Before attach, with no base context recorded, this returns null rather than wrapping a null
    // context.
    if (super.getContext() == null && !hasBaseContext) {
      return null;
    }
    initComponentContext();
    return componentContext;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initComponentContext();
    injectMembers();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(g_2.c(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // A retained fragment re-attached to a different activity would keep a stale context
    d_2.d(componentContext == null || g_2.d(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
    injectMembers();
  }
}
