/*
 * Lets a dependency graph inject the fields of a TwoFaVerifyFragment through one method.
 */
package mfa;

import com.elnetia.android.account.mfa.TwoFaVerifyFragment;

public interface MfaInjector {
    void inject(TwoFaVerifyFragment fragment);
}
