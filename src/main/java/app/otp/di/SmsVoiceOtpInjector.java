/*
 * Injection entry point that fills an OtpVerifyFragment's dependencies.
 */
package app.otp.di;

import com.elnetia.feature.otp.smsVoiceOtp.OtpVerifyFragment;

public interface SmsVoiceOtpInjector {
  void inject(OtpVerifyFragment otpVerifyFragment);
}
