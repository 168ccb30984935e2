/*
 * Returns one fixed, fully qualified view-model class name string.
 */
package app.viewmodel.addwallet;

public final class AddWalletAddressViewModelName {
    public static String getClassName() {
        return "com.elnetia.android.brimetix.cryptoPay.addwallet.AddWalletAddressViewModel";
    }
}
