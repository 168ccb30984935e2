/*
 * Returns the fully qualified name of the MFA view model class as a fixed string.
 */
package mfa;

public final class MfaViewModelClassName {
    public static String viewModelClassName() {
        return "com.elnetia.android.account.mfa.MFAViewModel";
    }

}
