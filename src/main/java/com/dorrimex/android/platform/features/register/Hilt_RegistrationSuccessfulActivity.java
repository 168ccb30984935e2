/*
 * inject() lets BaseActivity2 inject its own members first, then asks the generated component,
 * reached by casting this to its holder, for RegistrationSuccessfulActivity's members.
 */
package com.dorrimex.android.platform.features.register;

import com.elnetia.android.activity.BaseActivity2;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/** Hilt base for RegistrationSuccessfulActivity; its router is injected with BaseActivity2's members. */
public abstract class Hilt_RegistrationSuccessfulActivity extends BaseActivity2 {
  /**
   * Keeps repeated inject() calls from injecting twice.
   */
  private boolean injected = false;

  @Override
  protected void inject() {
    super.inject();
    if (!injected) {
      injected = true;
      ((RegistrationSuccessfulActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
          .injectRegistrationSuccessfulActivity(UnsafeCasts.unsafeCast(this));
    }
  }
}
