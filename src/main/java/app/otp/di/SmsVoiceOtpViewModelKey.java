/*
 * Provides the OTP view model's class name as a key, passing it through Dagger's null check for
 * provided values.
 */
package app.otp.di;

import dagger.internal.Preconditions;

import provider.KeyProvider;

public final class SmsVoiceOtpViewModelKey implements KeyProvider {
  public static String getKey() {
    return Preconditions.checkNotNullFromProvides(SmsVoiceOtpViewModelRef.getClassName());
  }
}
