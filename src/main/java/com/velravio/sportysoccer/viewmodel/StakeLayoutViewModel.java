/*
 * Fetches the payout baseline from the game API with retries and publishes the outcome through the
 * baseline LiveData. On success it publishes the response marked valid; on failure it publishes a
 * baseline built with false, which lets observers tell the two cases apart.
 */
package com.velravio.sportysoccer.viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.velravio.sportysoccer.api.APIHelper;
import com.velravio.sportysoccer.api.SportySoccerApiManager;
import com.velravio.sportysoccer.api.SportySoccerApiServiceCallback;
import com.velravio.sportysoccer.ex.ErrorData;
import com.velravio.sportysoccer.model.GameSessionBaseline;

import retrofit2.Call;

public class StakeLayoutViewModel extends ViewModel {

    public final MutableLiveData<GameSessionBaseline> baseline = new MutableLiveData<>();

    public void createPayOutBaseline() {
        APIHelper.enqueueWithRetry(SportySoccerApiManager.getInstance().getAPI().getPayoutBaseline(), new SportySoccerApiServiceCallback() {
            @Override
            public void processSuccessful(Call call, Object response) {
                // The cast sits outside the try, so a response of another type throws out of the
                // callback. Inside the try, an exception from the base handling stops the value
                // from being published.
                GameSessionBaseline data = (GameSessionBaseline) response;
                try {
                    super.processSuccessful(call, data);
                    data.isValid = true;
                    baseline.setValue(data);
                } catch (Exception e) {
                }
            }

            @Override
            public void processFailed(Call call, ErrorData error) {
                try {
                    super.processFailed(call, error);
                    baseline.setValue(new GameSessionBaseline(false));
                } catch (Exception e) {
                }

            }
        });
    }
}
