/*
 * Supplies a view model's fully qualified class name as a fixed string.
 */
package viewmodelkey;

public final class VerifyWithdrawUpstreamSmsViewModelName {
    public static String className() {
        return "com.elnetia.android.payment.security.otp.presentation.viewmodel.VerifyWithdrawUpstreamSmsViewModel";
    }
}
