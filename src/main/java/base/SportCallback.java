package base;

import com.dorrimex.fantasy.activities.MyEventDetailActivity;
import com.dorrimex.fantasy.api.data.GameRule;

import network.ApiCallback;

/** The sport's game rule, which the event detail's team rows are built with; then the detail loads. */
public class SportCallback extends ApiCallback<GameRule> {
    private final MyEventDetailActivity activity;

    public SportCallback(MyEventDetailActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onSuccess(GameRule gameRule) {
        activity.gameRule = gameRule;
        activity.loadEventDetail();
    }

    @Override
    public void onFailure(Throwable t) {
        activity.hideProgress();
    }

    @Override
    public void onResponseError(com.dorrimex.fantasy.api.BaseResponse response) {
        activity.hideProgress();
    }
}
