/*
 * Injection entry point with one method that supplies a ResetPasswordFragment's dependencies.
 */
package com.elnetia.android.account;

public interface ResetPasswordComponent {

    void inject(ResetPasswordFragment fragment);
}
