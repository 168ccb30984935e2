/*
 * Sends bank-account and BVN verification requests and publishes their results on separate
 * LiveData fields, posting null on failure. A new request of either kind cancels the one of that
 * kind still pending, and the pending reference is cleared when the call completes.
 */
package app.verify;

import android.text.TextUtils;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import app.payment.counter.CounterInfo;
import app.service.ApiServices;

import com.elnetia.android.data.BVNVerifyData;
import com.elnetia.android.data.CydaNexResponse;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.data.SimpleResponseWrapper;

import retrofit2.Call;

public class BvnVerifyViewModel extends ViewModel {

    public final MutableLiveData<CounterInfo> bvnResult = new MutableLiveData<>();
    public final MutableLiveData<CydaNexResponse> cydaNexResult = new MutableLiveData<>();

    /**
     * Each field holds only the in-flight call of its kind, or null.
     */
    private Call<BaseResponse<CounterInfo>> pendingBvnCall;
    private Call<BaseResponse<CydaNexResponse>> pendingBankCall;

    public void verifyBank(String number, String code) {
        if (pendingBankCall != null) pendingBankCall.cancel();

        Call<BaseResponse<CydaNexResponse>> call =
                pendingBankCall = ApiServices.INSTANCE.getPocketApiService().verifyBank(number, code);
        call.enqueue(new SimpleResponseWrapper<CydaNexResponse>() {
            @Override
            public void onSuccess(CydaNexResponse response) {
                // The response object is changed before it is published, so observers see the
                // envelope's message when the payload had no display message.
                if (TextUtils.isEmpty(response.displayMsg)) {
                    // fall back to the response message when no display message was returned
                    response.displayMsg = getMessage();
                }
                cydaNexResult.setValue(response);
            }

            @Override
            public void onFailure(Throwable t) {
                cydaNexResult.setValue(null);
            }

            @Override
            public void onResponseComplete() {
                pendingBankCall = null;
            }
        });
    }

    public void verifyBvn(String number, String firstName, String lastName) {
        // Cancels the earlier BVN call before issuing one for the new number and names.
        if (pendingBvnCall != null) pendingBvnCall.cancel();

        Call<BaseResponse<CounterInfo>> call = pendingBvnCall =
                ApiServices.INSTANCE.getPocketApiService().verifyBvn(new BVNVerifyData(number, firstName, lastName));

        call.enqueue(new SimpleResponseWrapper<CounterInfo>() {
            @Override
            public void onSuccess(CounterInfo data) {
                // The payload is forwarded unchanged; unlike the bank path, no field is defaulted
                // here.
                bvnResult.setValue(data);
            }

            @Override
            public void onFailure(Throwable t) {
                bvnResult.setValue(null);
            }

            @Override
            public void onResponseComplete() {
                pendingBvnCall = null;
            }
        });
    }
}
