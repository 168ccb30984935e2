/*
 * Stores the game details list on the activity when the reply has bizCode 10000 and a non-empty
 * list. It never reports the configuration as loaded. Only a transport failure reports the load as
 * failed, and HTTP errors are ignored.
 */
package app.roulette;

import com.velravio.commons.tw_commons.data.BaseResponse;
import com.velravio.lobby.remote.models.GameDetails;
import com.velravio.roulette.activities.RouletteActivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GameDetailsCallback implements Callback<BaseResponse<List<GameDetails>>> {
    public final RouletteActivity activity;

    public GameDetailsCallback(RouletteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<BaseResponse<List<GameDetails>>> call, Throwable t) {
        RouletteActivity.onConfigLoadFailed(activity);
    }

    @Override
    public void onResponse(Call<BaseResponse<List<GameDetails>>> call,
                           Response<BaseResponse<List<GameDetails>>> response) {
        if (response.isSuccessful()) {
            BaseResponse<List<GameDetails>> body = response.body();
            // An empty or rejected list leaves any earlier gameDetailsList in place.
            if (body.bizCode == 10000
                    && body.data != null && body.data.size() > 0)
                activity.gameDetailsList = (ArrayList<GameDetails>) body.data;
        }
    }
}
