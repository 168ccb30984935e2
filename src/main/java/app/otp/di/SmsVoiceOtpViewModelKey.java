package app.otp.di;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SmsVoiceOtpViewModelKey implements Provider {
  /**
   * The key is derived from the class name in SmsVoiceOtpViewModelRef.
   */
  public static String getKey() {
    return Preconditions.checkNotNullFromProvides(SmsVoiceOtpViewModelRef.getClassName());
  }
}
