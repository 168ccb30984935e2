/*
 * Fetches the payout baseline from the API and publishes it through LiveData. Observers get the
 * response with success set to true, or a new PayoutBaseline(false) when the call fails.
 */
package payout;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import payoutmodel.PayoutBaseline;

import net.ellazo.ApiCallHelper;
import net.ellazo.ApiCallback;
import net.ellazo.ApiClient;

import app.error2.BaseAppError;

import retrofit2.Call;

public class PayoutBaselineViewModel extends ViewModel {
    public final MutableLiveData<PayoutBaseline> baseline;
    public PayoutBaselineViewModel() {
        baseline = new MutableLiveData<>();
    }
    /**
     * Each call starts a new request. Results use setValue, which LiveData only allows on the main
     * thread, so the callbacks must run there.
     */
    public void createPayOutBaseline() {
        ApiCallHelper.enqueue(ApiClient.getInstance().getApi().getPayoutBaseline(), new ApiCallback<PayoutBaseline>() {
            @Override
            public void onError(Call<PayoutBaseline> call, BaseAppError error) {
                super.onError(call,error);
                baseline.setValue(new PayoutBaseline(false));
            }

            @Override
            public void onSuccess(Call<PayoutBaseline> call, PayoutBaseline response) {
                super.onSuccess(call,response);
                // Marks the server response as successful so observers can tell it apart from the
                // failure placeholder.
                response.success = true;
                baseline.setValue(response);
            }
        });
    }

}
