/*
 * Base class for MatchEventDetailFragment that wires Hilt field injection into the attach step of
 * the fragment lifecycle. Either onAttach overload first builds a single context wrapper around
 * the host context and then injects fields once through the MatchEventDetailFragmentInjector taken
 * from this object's generated component. getContext and onGetLayoutInflater hand out wrappers
 * bound to this fragment, so lookups and inflated views resolve through the fragment-scoped
 * component. The cast of this object to GeneratedComponentManagerHolder throws unless the runtime
 * object implements that interface.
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

import injection.MatchEventDetailFragmentInjector;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class Hilt_MatchEventDetailFragment extends BaseFragment {
  /**
   * Built on first attach and then reused for the fragment's lifetime; onAttach(Activity) rejects
   * a later attach to a different activity.
   */
  private ContextWrapper componentContext;

  /**
   * Set from a Hilt flag when the wrapper is built; when true, getContext keeps returning the
   * wrapper after the host context is gone.
   */
  private boolean contextInjected;

  private boolean injected;

  public Hilt_MatchEventDetailFragment() {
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
    // Both onAttach overloads call this, so the guard limits injection to one run per instance.
    if (!injected) {
      injected = true;
      ((MatchEventDetailFragmentInjector) UnsafeCasts.<GeneratedComponentManagerHolder>a(this).generatedComponent()).inject(UnsafeCasts.<MatchEventDetailFragment>a(this));
    }
  }

  @Override
  public Context getContext() {
    // Detached with the flag off: return null, as a plain fragment would, instead of a wrapper
    // around a gone host.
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
    // The cloned inflater carries a fragment-bound context, so inflated views can reach this
    // fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // A fragment reattached to a new activity would still hold a wrapper around the old one, so
    // the check throws IllegalStateException in that case.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initComponentContext();
    injectFragment();
  }
}
