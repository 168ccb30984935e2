package com.elnetia.android.otp;

import com.elnetia.android.fragment.AssetsAwareFragment;

/**
 * Hilt base of OtpUnifyBaseFragment. The base is open and extended by the OTP screens, whose own Hilt
 * shells inject its members (OtpChannelSelectorFragment's fills utils), so this one adds nothing.
 */
public abstract class Hilt_OtpUnifyBaseFragment extends AssetsAwareFragment {
}
