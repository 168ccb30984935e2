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

import injection.MatchEventDetailFragmentInjector;

import z30.g_2;

/**
 * Base for MatchEventDetailFragment. Injection goes through the injectFragment hook of
 * BaseFragment, called on attach.
 */
public abstract class Hilt_MatchEventDetailFragment extends BaseFragment {
  private ContextWrapper componentContext;

  private boolean contextInjected;

  private boolean injected;

  public Hilt_MatchEventDetailFragment() {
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
    // Guard keeps injection to one run across both onAttach overloads.
    if (!injected) {
      injected = true;
      ((MatchEventDetailFragmentInjector) f_2.<c_2>a(this).generatedComponent()).inject(f_2.<MatchEventDetailFragment>a(this));
    }
  }

  @Override
  public Context getContext() {
    // Gives null before attach unless a wrapper was already built.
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
    // Attaching again to a different activity fails here instead of reusing a context bound to the
    // first one.
    d_2.d(wrappedContext == null || g_2.d(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
    injectFragment();
  }
}
