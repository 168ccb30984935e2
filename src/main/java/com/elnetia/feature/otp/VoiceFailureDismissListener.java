/*
 * Dismiss handler for the voice session failure dialog: it ignores the stored error code, marks
 * otpData as not retryable and reports it through the owner fragment.
 */
package com.elnetia.feature.otp;

class VoiceFailureDismissListener extends OtpChannelSelectorFragment.DialogDismissListener {
    final OtpChannelSelectorFragment owner;

    VoiceFailureDismissListener(OtpChannelSelectorFragment owner) {
        owner.super();
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        owner.getOtpData().setRetryable(false);
        owner.notifyOtpResult(owner.getOtpData());
    }
}
