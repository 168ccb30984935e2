/*
 * Dismiss handler for the SMS session failure dialog: it ignores the stored error code, marks
 * otpData as not retryable and reports it through the owner fragment.
 */
package com.elnetia.feature.otp;

class SmsFailureDismissListener extends OtpChannelSelectorFragment.DialogDismissListener {
    final OtpChannelSelectorFragment owner;

    SmsFailureDismissListener(OtpChannelSelectorFragment owner) {
        owner.super();
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        owner.getOtpData().setRetryable(false);
        owner.notifyOtpResult(owner.getOtpData());
    }
}
