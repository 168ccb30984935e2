package com.elnetia.feature.otp;

/**
 * TalroToFragment casts the generated component to this type and calls inject once per fragment
 * instance.
 */
public interface OtpFragmentInjector {
    void inject(OtpMethodSelectorFragment otpMethodSelectorFragment);
}
