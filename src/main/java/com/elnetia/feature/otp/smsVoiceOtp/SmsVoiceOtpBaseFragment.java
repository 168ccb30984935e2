/*
 * Sets up Hilt injection for OtpVerifyFragment through its own fragment component. The first
 * onAttach call creates a context wrapper in ensureContext, then inject casts this fragment's
 * component to SmsVoiceOtpInjector and injects into OtpVerifyFragment. getContext and the layout
 * inflater both expose that wrapper, and the two onAttach overloads share the injected flag so
 * injection runs once.
 */
package com.elnetia.feature.otp.smsVoiceOtp;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.dialog.otp.OtpDialogFragment;

import app.otp.di.SmsVoiceOtpInjector;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.flags.FragmentGetContextFix;

/**
 * Base fragment that sets up the Hilt component context and injection for {@link
 * OtpVerifyFragment}.
 */
abstract class SmsVoiceOtpBaseFragment extends OtpDialogFragment {

  /**
   * Created lazily from super.getContext(); once set it is never rebuilt, even across detach.
   */
  private ContextWrapper componentContext;
  /**
   * Read by getContext to decide whether a detached fragment still returns the wrapper.
   */
  private boolean hasParentContext;

  private void ensureContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);

      hasParentContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Null parent context plus an active fix flag means the fragment is detached, so callers get
    // null.
    if (super.getContext() == null && !hasParentContext) {
      return null;
    }
    ensureContext();

    return componentContext;
  }

  /**
   * Set before the component call, so a throwing inject is not retried on a later attach.
   */
  private boolean injected = false;

  @Override
  protected void inject() {
    // Injects dependencies only once, through the component of the host fragment.
    if (!injected) {
      injected = true;
      ((SmsVoiceOtpInjector)
              ((GeneratedComponentManagerHolder)
                      UnsafeCasts.unsafeCast(
                          /* fragment= */ SmsVoiceOtpBaseFragment.this))
                  .generatedComponent())
          .inject(
              (OtpVerifyFragment)
                  UnsafeCasts.unsafeCast(
                      /* fragment= */ SmsVoiceOtpBaseFragment.this));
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
    // The cloned inflater carries a fragment-scoped wrapper, letting inflated views reach this
    // component.
    return layoutInflater.cloneInContext(
        FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper componentContext = this.componentContext;
    // Throws if the stored wrapper belongs to another activity, which happens only when the
    // fragment instance outlives its first host.
    Preconditions.checkState(
        componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments "
            + "should not be retained.");
    ensureContext();
    inject();
  }
}
