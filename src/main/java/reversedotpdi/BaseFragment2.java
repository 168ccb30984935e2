package reversedotpdi;

import com.elnetia.feature.otp.reversedOtp.ReversedOtpFragment;

/** Field injection entry point of the reverse-SMS OTP screen. */
public interface BaseFragment2 {
    void inject(ReversedOtpFragment fragment);
}
