package com.elnetia.plugin.torsavik.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import c40.f_2;

import com.elnetia.android.torsavik.fragment.BaseFragment;

import di.PellaDexEventFragmentInjector;

import z30.g_2;

/**
 * Injection base for PellaDexEventFragment. It injects on attach and serves the wrapped context
 * from getContext.
 */
abstract class Hilt_PellaDexEventFragment extends BaseFragment {
  private ContextWrapper contextWrapper;
  private boolean hasBaseContext;
  private boolean injected2 = false;

  private void initComponentContext() {
    if (contextWrapper == null) {
      contextWrapper = g_2.b(super.getContext(), this);
      hasBaseContext = v30.a_2.a(super.getContext());
    }
  }

  @Override
  protected void injectFragment() {
    // Both onAttach overloads call this, and the flag limits injection to once.
    if (!injected2) {
      injected2 = true;
      ((PellaDexEventFragmentInjector) ((c40.c_2) f_2.a(this)).generatedComponent())
          .injectPellaDexEventFragment((PellaDexEventFragment) f_2.a(this));
    }
  }

  @Override
  public Context getContext() {
    // While detached and never given a base context, this returns null instead of building a
    // wrapper.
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
    return layoutInflater.cloneInContext(g_2.c(layoutInflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // The first attach passes because no wrapper exists yet. A later attach to a different
    // activity fails the check.
    c40.d_2.d(
        contextWrapper == null || g_2.d(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
        + " retained.");
    initComponentContext();
    injectFragment();
  }
}
