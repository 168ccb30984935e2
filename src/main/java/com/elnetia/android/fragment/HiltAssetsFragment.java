package com.elnetia.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

/**
 * Keeps its own wrapped context and injected flag, separate from the private ones in
 * Hilt_AssetsAwareFragment.
 */
abstract class Hilt_SystemInfoFragment extends AssetsAwareFragment {
  private ContextWrapper hiltContext;

  private boolean hasAppContext;

  private boolean injected = false;

  private void ensureHiltContext() {
    if (hiltContext == null) {
      hiltContext = dagger.hilt.android.internal.managers.g_2.b(super.getContext(), this);
      hasAppContext = ts.a_2.a(super.getContext());
    }
  }

  @Override
  public Context getContext() {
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
    // This overrides the parent's inject(), so a SystemInfoFragment is injected only through
    // SystemInfoFragmentInjector, never as a plain AssetsAwareFragment.
    if (!injected) {
      injected = true;
      ((SystemInfoFragmentInjector) ((zs.c_2) zs.f_2.a(this))
                  .generatedComponent()).injectFragment((SystemInfoFragment) zs.f_2.a(this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureHiltContext();
    // super.onAttach has already called inject(), which dispatches here, so the injected flag
    // makes this call a no-op.
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
    return result.cloneInContext(dagger.hilt.android.internal.managers.g_2.c(result, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrapper = hiltContext;
    zs.d_2.d(wrapper == null || dagger.hilt.android.internal.managers.g_2.d(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    ensureHiltContext();
    inject();
  }
}
