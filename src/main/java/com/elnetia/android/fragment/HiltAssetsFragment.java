/*
 * Adds SystemInfoFragment's Hilt injection on top of AssetsAwareFragment and keeps its own wrapped
 * context. It overrides inject so the inherited generated component is cast to
 * SystemInfoFragmentInjector. Because the inherited onAttach calls inject() virtually, this
 * override runs from there first. The injected flag then makes the later call a no-op.
 */
package com.elnetia.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

abstract class Hilt_SystemInfoFragment extends AssetsAwareFragment {
  private ContextWrapper hiltContext;

  private boolean hasAppContext;

  private boolean injected = false;

  private void ensureHiltContext() {
    // The wrapper is built once, from the first host context, and reused after that.
    if (hiltContext == null) {
      hiltContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
      hasAppContext = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Returns null while there is no host context, unless the flag recorded when the wrapper was
    // built says to keep returning the wrapper.
    if (super.getContext() == null && !hasAppContext) {
      return null;
    }
    ensureHiltContext();
    return hiltContext;
  }

  /**
   * Inject the Fragment if it has not already been injected.
   */
  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((SystemInfoFragmentInjector) ((dagger.hilt.internal.GeneratedComponentManagerHolder) dagger.hilt.internal.UnsafeCasts.unsafeCast(this))
                  .generatedComponent()).injectFragment((SystemInfoFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureHiltContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned so that views this fragment inflates get a context wrapped for it.
    return result.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(result, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = hiltContext;
    // The first attach always passes because no wrapper exists yet. A later attach fails if its
    // activity differs from the one already wrapped.
    dagger.hilt.internal.Preconditions.checkState(wrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureHiltContext();
    inject();
  }
}
