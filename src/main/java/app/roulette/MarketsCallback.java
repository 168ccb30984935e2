/*
 * Loads the roulette market list as part of the game's configuration. A reply with bizCode 10000
 * and at least one market stores the list, indexes it by id and reports the configuration as
 * loaded. HTTP 401 or 403 goes to login, and a transport failure or any other HTTP error reports
 * the load as failed.
 */
package app.roulette;

import android.util.SparseArray;

import app.analytics2.TrackingEvent;

import com.velravio.commons.VelraVioManager;
import com.velravio.commons.tw_commons.data.BaseResponse;
import com.velravio.roulette.activities.RouletteActivity;
import com.velravio.roulette.data.Market;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MarketsCallback implements Callback<BaseResponse<List<Market>>> {
    public final RouletteActivity activity;

    public MarketsCallback(RouletteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<BaseResponse<List<Market>>> call, Throwable t) {
        RouletteActivity.onConfigLoadFailed(activity);
    }

    @Override
    public void onResponse(Call<BaseResponse<List<Market>>> call,
                           Response<BaseResponse<List<Market>>> response) {
        if (response.isSuccessful()) {
            BaseResponse<List<Market>> body = response.body();
            if (body.bizCode == 10000 && body.data != null) {
                // An empty or rejected list calls neither onConfigLoaded nor onConfigLoadFailed.
                // The index is rebuilt on each load, and a repeated id keeps the last market with
                // that id.
                if (body.data.size() > 0) {
                    activity.markets = body.data;
                    activity.marketsById = new SparseArray<>();
                    for (Market market : activity.markets) activity.marketsById.put(market.id, market);
                    RouletteActivity.onConfigLoaded(activity);
                }
            }
        } else {
            switch (response.code()) {
                case 401:
                case 403:
                    VelraVioManager.getInstance().gotoElneTia(TrackingEvent.Login, null);
                    break;
                default:
                    RouletteActivity.onConfigLoadFailed(activity);
                    break;
            }
        }
    }
}
