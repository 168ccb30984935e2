/*
 * Single-method callback handing an AddWalletAddressFragment to onAddWallet.
 */
package app.viewmodel.addwallet;

import com.elnetia.android.brimetix.cryptoPay.addwallet.AddWalletAddressFragment;

public interface AddWalletAddressListener {
    void onAddWallet(AddWalletAddressFragment fragment);
}
