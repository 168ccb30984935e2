/*
 * Exposes one LiveData that loadPinStatus fills from WithdrawalPinManager's callback; observers
 * see either the status or null.
 */
package pin;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.elnetia.android.data.WithdrawalPinStatusInfo;

import app.wallet.WithdrawalPinManager;

/** The account's withdrawal PIN status; null when it could not be loaded. */
public class PinViewModel extends ViewModel {

    public final MutableLiveData<WithdrawalPinStatusInfo> pinStatus = new MutableLiveData<>();

    public void loadPinStatus() {
        WithdrawalPinManager.getInstance().checkPinStatus(new WithdrawalPinManager.PinStatusCallback() {
            @Override
            public void onStatus(@NonNull WithdrawalPinStatusInfo info) {
                pinStatus.setValue(info);
            }

            @Override
            public void onFailure() {
                // Null marks the failure for observers. Because setValue is used, both callbacks
                // must arrive on the main thread.
                pinStatus.setValue(null);
            }
        });
    }
}
