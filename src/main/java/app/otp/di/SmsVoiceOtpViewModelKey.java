package app.otp.di;

import at.c_2;

import ou.a_2;

public final class SmsVoiceOtpViewModelKey implements a_2 {
  /**
   * The key is derived from the class name in SmsVoiceOtpViewModelRef.
   */
  public static String getKey() {
    return c_2.d(SmsVoiceOtpViewModelRef.getClassName());
  }
}
