/*
 * Gives ReversedOtpFragment a Hilt component context and injects its dependencies once. On either
 * onAttach overload, ensureContext lazily wraps the host context, and inject then asks the
 * fragment's component, viewed as BaseFragment2, to fill the ReversedOtpFragment fields.
 * getContext and onGetLayoutInflater hand out that wrapped context, so inflated views resolve
 * through the fragment's component.
 */
package com.elnetia.feature.otp.reversedOtp;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.dialog.otp.OtpDialogFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import reversedotpdi.BaseFragment2;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.flags.FragmentGetContextFix;

/**
 * Base fragment that sets up the Hilt component context and injection for {@link
 * ReversedOtpFragment}.
 */
abstract class ReversedOtpBaseFragment extends OtpDialogFragment {

  /**
   * Built once by ensureContext and reused; stays null until a parent context first exists.
   */
  private ContextWrapper componentContext;
  private boolean hasParentContext;
  /**
   * Guards against double injection, since both onAttach overloads call inject.
   */
  private boolean injected = false;

  private void ensureContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);

      // True only when the get-context fix flag is disabled, so getContext keeps returning the
      // wrapper after detach.
      hasParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // When detached with the fix active, returns null instead of the old wrapper; before the first
    // attach hasParentContext is still false, so null is returned then too.
    if (super.getContext() == null && !hasParentContext) {
      return null;
    }
    ensureContext();
    return componentContext;
  }

  @Override
  protected void inject() {
    // Injects dependencies only once, through the component of the host fragment.
    if (!injected) {
      injected = true;
      ((BaseFragment2)
          ((GeneratedComponentManagerHolder)
                  UnsafeCasts.unsafeCast(/* fragment= */ ReversedOtpBaseFragment.this))
              .generatedComponent())
          .inject(
              (ReversedOtpFragment)
                  UnsafeCasts.unsafeCast(/* fragment= */ ReversedOtpBaseFragment.this));
    }
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated here get a wrapper tied to this fragment, not the bare activity context.
    return layoutInflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper componentContext = this.componentContext;
    // Passes on first attach (null wrapper) or on reattach to the same activity; a different
    // activity fails the check.
    Preconditions.checkState(
        componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments "
            + "should not be retained.");
    ensureContext();
    inject();
  }
}
