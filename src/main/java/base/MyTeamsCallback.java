/*
 * Handles the answer to the team list request: it saves the teams in the activity's contestData
 * and has the page list them, then ends both the spinner and the pull-to-refresh.
 */
package base;

import com.dorrimex.fantasy.activities.SelectTeamActivity;
import com.dorrimex.fantasy.api.data.MyTeam;

import java.util.List;

import network.ApiCallback;

/** The player's teams for the room's event, listed on the select-team page. */
public class MyTeamsCallback extends ApiCallback<List<MyTeam>> {
    private final SelectTeamActivity activity;

    public MyTeamsCallback(SelectTeamActivity activity, SelectTeamActivity host) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<MyTeam> myTeams) {
        // The teams are stored before the rows are built, so the page's other code can read the
        // same list.
        activity.contestData.myTeams = myTeams;
        SelectTeamActivity.populateTeams(activity, myTeams);
    }

    @Override
    public void onComplete() {
        // Both indicators are cleared here, so a pull-to-refresh and a spinner load end the same
        // way.
        activity.hideLoading();
        activity.swipeRefresh.setRefreshing(false);
    }
}
