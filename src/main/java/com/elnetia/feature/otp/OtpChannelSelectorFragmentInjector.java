package com.elnetia.feature.otp;

/** Injects OtpChannelSelectorFragment (its base's utils); the fragment component implements it. */
public interface OtpChannelSelectorFragmentInjector {
    void injectOtpChannelSelectorFragment(OtpChannelSelectorFragment fragment);
}
