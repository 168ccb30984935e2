/*
 * Fills the leaderboard screen from a LeaderBoard response: it ignores results once the activity
 * has finished, hides the loading indicator, then replaces the activity's record list and updates
 * the separate current-user row and the adapter. Any exception while applying the response is
 * printed and leaves the screen partly updated.
 */
package com.velravio.sportysoccer.activities;

import android.view.View;

import com.velravio.commons.tw_commons.utils.CountryFlagUtil;
import com.velravio.sglibrary.R;
import com.velravio.sportysoccer.api.SportySoccerApiServiceCallback;
import com.velravio.sportysoccer.model.LeaderBoard;

import retrofit2.Call;

public class LeaderBoardCallback extends SportySoccerApiServiceCallback {
    public final LeaderBoardActivity activity;

    public LeaderBoardCallback(LeaderBoardActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void processSuccessful(Call call, Object objResponse) {
        LeaderBoard response = (LeaderBoard) objResponse;
        // Stops early so that the views of an activity that has already finished are never
        // touched.
        if (activity.finished)
            return;
        try {
            super.processSuccessful(call, response);
            activity.hideLoadingDelayed();
            // A null response or an empty top list leaves the previous records, the current-user
            // row and the adapter as they were.
            if (response!=null && response.geTopRecords().size() > 0) {
                activity.records.clear();
                activity.records.addAll(response.geTopRecords());
                // The separate current-user row is shown only for rank 11 and above, and hidden
                // otherwise.
                if (response.getCurrentUser() != null && response.getCurrentUser().getRank() > 10) {
                    activity.currentUserLayout.setVisibility(View.VISIBLE);
                    // Scores 0 and 1 use the singular string and anything higher the plural one,
                    // so a score of 1 gives the pt form and 5 gives pts.
                    activity.currentUserScore.setText(activity.getResources().getString(response.getCurrentUser().getScore() < 2 ? R.string.sg_sporty_soccer_score_pt : R.string.sg_sporty_soccer_score_pts, response.getCurrentUser().getScore()));
                    activity.currentUserRank.setText(String.valueOf(response.getCurrentUser().getRank()));

                    int countryExt = CountryFlagUtil.getAFCountryImg(response.getCurrentUser().getCountry());

                    activity.currentUserFlag.setImageResource(countryExt);
                    activity.currentUserName.setText(response.getCurrentUser().getUserName());
                    // Ranks of 100 and above get the rounded-rectangle background and ranks 11 to
                    // 99 the coin one, so rank 150 gets the rectangle and rank 42 the coin.
                    if (response.getCurrentUser().getRank() > 99) {
                        activity.currentUserRank.setBackgroundResource(R.drawable.sg_bg_bule_rect_round);
                    } else {
                        activity.currentUserRank.setBackgroundResource(R.drawable.sg_coin_blue);
                    }
                } else {
                    activity.currentUserLayout.setVisibility(View.GONE);
                }
                // The adapter gets the current user even when the separate row is hidden, whether
                // the rank is 10 or less or the user is null.
                activity.adapter.currentUser = response.getCurrentUser();
                activity.adapter.notifyDataSetChanged();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
