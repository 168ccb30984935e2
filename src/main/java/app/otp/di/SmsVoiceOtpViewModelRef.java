/*
 * Supplies the fully qualified class name used as the OTP view-model key.
 */
package app.otp.di;

public final class SmsVoiceOtpViewModelRef {
  public static String getClassName() {
    return "com.elnetia.feature.otp.smsVoiceOtp.SmsVoiceOTPViewModel";
  }
}
