/*
 * Declares the entry point that fills in an OtpVerifyResultActivity's injected members for its
 * base class.
 */
package com.elnetia.android.activity;

public interface OtpVerifyResultComponent {
    void inject(OtpVerifyResultActivity activity);
}
