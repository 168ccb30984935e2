/*
 * Handles dismissal of the session-token error dialog. Instead of the parent's branching on
 * errorHandler, it marks otpData unconfirmed and always passes it to deliverOtpResult, whatever
 * code errorHandler holds.
 */
package com.elnetia.feature.otp;

class SessionErrorDismissListener extends OtpMethodSelectorFragment.ErrorDismissListener {
    final OtpMethodSelectorFragment fragment;

    SessionErrorDismissListener(OtpMethodSelectorFragment otpMethodSelectorFragment) {
        // The qualified super call binds the inner superclass instance to this same fragment.
        otpMethodSelectorFragment.super();
        this.fragment = otpMethodSelectorFragment;
    }

    @Override
    public void onDismiss() {
        OtpMethodSelectorFragment.getOtpData(this.fragment).setOtpConfirmed(false);
        OtpMethodSelectorFragment otpMethodSelectorFragment = this.fragment;
        otpMethodSelectorFragment.deliverOtpResult(OtpMethodSelectorFragment.getOtpData(otpMethodSelectorFragment));
    }
}
