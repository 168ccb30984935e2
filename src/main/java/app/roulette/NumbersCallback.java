/*
 * Loads the chip values for the roulette table as part of its configuration. Only a bizCode 10000
 * reply holding exactly five values is stored in chipValues and reported as loaded. HTTP 401 or
 * 403 goes to login, and a transport failure or other HTTP error reports the load as failed.
 */
package app.roulette;

import com.velravio.commons.VelraVioManager;
import com.velravio.commons.tw_commons.data.BaseResponse;
import com.velravio.roulette.activities.RouletteActivity;

import java.util.List;

import app.analytics2.TrackingEvent;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NumbersCallback implements Callback<BaseResponse<List<Long>>> {
    public final RouletteActivity activity;

    public NumbersCallback(RouletteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<BaseResponse<List<Long>>> call, Throwable t) {
        RouletteActivity.onConfigLoadFailed(activity);
    }

    @Override
    public void onResponse(Call<BaseResponse<List<Long>>> call,
                           Response<BaseResponse<List<Long>>> response) {
        if (response.isSuccessful()) {
            BaseResponse<List<Long>> body = response.body();
            // A list of four or six values, like a rejected bizCode, calls neither onConfigLoaded
            // nor onConfigLoadFailed.
            if (body.bizCode == 10000
                    && body.data != null && body.data.size() == 5) {
                activity.chipValues = body.data;
                RouletteActivity.onConfigLoaded(activity);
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
