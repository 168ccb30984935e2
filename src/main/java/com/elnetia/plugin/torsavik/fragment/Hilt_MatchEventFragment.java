package com.elnetia.plugin.torsavik.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import c40.c_2;
import c40.d_2;
import c40.f_2;

import com.elnetia.android.torsavik.fragment.BaseFragment;

import injection.MatchEventFragmentInjector;

import z30.g_2;

/**
 * Base for MatchEventFragment. Fields are injected once, through the injectFragment hook, when the
 * fragment first attaches.
 */
abstract class Hilt_MatchEventFragment extends BaseFragment {
  private ContextWrapper componentContext;

  private boolean contextInjected;

  private boolean injected;

  Hilt_MatchEventFragment() {
    injected = false;
  }

  private void initComponentContext() {
    if (componentContext == null) {
      componentContext = g_2.b(super.getContext(), this);
      contextInjected = v30.a_2.a(super.getContext());
    }
  }

  @Override
  protected void injectFragment() {
    // Only the first call injects; the second onAttach overload then returns without work.
    if (!injected) {
      injected = true;
      ((MatchEventFragmentInjector) f_2.<c_2>a(this).generatedComponent()).inject(f_2.<MatchEventFragment>a(this));
    }
  }

  @Override
  public Context getContext() {
    // Unattached and never wrapped means no context at all.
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
    return inflater.cloneInContext(g_2.c(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // A second attach must be to the same activity already wrapped, or this check fails.
    d_2.d(wrappedContext == null || g_2.d(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
    injectFragment();
  }
}
