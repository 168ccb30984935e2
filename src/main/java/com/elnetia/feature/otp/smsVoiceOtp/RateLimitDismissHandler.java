/*
 * Error-dialog listener for rate-limit failures: confirming closes the alert, opens the support
 * desk with the OTP source, then runs the inherited dismiss for the stored handler number.
 */
package com.elnetia.feature.otp.smsVoiceOtp;

import action.ActionSource;

import app.util.ActivityNavigator;

class RateLimitDismissHandler extends OtpVerifyFragment.OtpErrorDismissHandler {
    final OtpVerifyFragment fragment;

    RateLimitDismissHandler(OtpVerifyFragment fragment) {
        fragment.super();
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        fragment.dismissAlertDialog();
        ActivityNavigator.openSportyDesk(fragment.getContext(), ActionSource.OTP);
        onDismiss();
    }
}
