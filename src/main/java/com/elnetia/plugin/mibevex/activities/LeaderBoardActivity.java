/*
 * Shows the top-score leaderboard: onStart binds a LeaderBoardAdapter to the records list and
 * requests the first pageSize scores, and a swipe gesture requests them again. On a non-empty
 * reply the shared records list is refilled in place, and the current user's own row is shown
 * pinned outside the list when their rank is above 10. The adapter is then told which user to
 * highlight before it redraws. The adapter colours rank badges by position and marks the current
 * user's row.
 */
package com.elnetia.plugin.mibevex.activities;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.country.CountryManager;
import app.fullstory.AccountChangeListener2;
import net.ellazo.ApiCallHelper;
import net.ellazo.ApiClient;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.mibevex.api.data.LeaderBoard;
import com.elnetia.plugin.mibevex.api.data.LeaderBoardData;
import com.elnetia.plugin.mibevex.widget.TitleLayout;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class LeaderBoardActivity extends LoadingActivity implements AccountChangeListener2 {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RelativeLayout myLeaderBoard;
    private TextView myRank;
    private TextView myScore;
    private ImageView myCountry;
    private TextView myName;
    private LeaderBoardAdapter adapter;
    private TitleLayout titleLayout;

    /**
     * Number of records asked for in each request; the pinned-row test below uses a literal 10,
     * not this field.
     */
    private final int pageSize = 10;
    /**
     * Owned by the activity and handed to the adapter by reference, so it is updated in place
     * rather than replaced.
     */
    private List<LeaderBoardData> records = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ss_activity_leaderboard);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        swipeRefreshLayout = findViewById(R.id.swipeToRefresh);
        myLeaderBoard = findViewById(R.id.my_leader_board);
        myRank = findViewById(R.id.my_rank);
        myScore = findViewById(R.id.my_score);
        myCountry = findViewById(R.id.my_country);
        myName = findViewById(R.id.my_name);

        titleLayout = (TitleLayout) findViewById(R.id.title_layout);
        titleLayout.setup(this, getString(R.string.sporty_soccer__leaderboard));


    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every onStart, so each return to the screen builds a new adapter over the same
        // records and reloads the scores.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LeaderBoardAdapter(this, records);
        recyclerView.setAdapter(adapter);
        loadHighScores(pageSize);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadHighScores(pageSize);
                // The swipe spinner is stopped right after the request is queued, not when it
                // answers; showLoading covers the wait instead.
                swipeRefreshLayout.setRefreshing(false);
            }

        });
    }

    private void loadHighScores(int size) {
        showLoading(0);
        final Call<LeaderBoard> call = ApiClient
                .getInstance().getApi().getHighScore(size);

        // ActivityCallback hides the loading layer on a failure too and shows the error.
        ApiCallHelper.enqueueWithRetries(call, 0, new ActivityCallback<LeaderBoard>(this) {
            @Override
            public void onSuccess(Call<LeaderBoard> call, LeaderBoard leaderBoard) {
                super.onSuccess(call, leaderBoard);
                hideLoadingDelayed();
                // A null reply or an empty top list leaves the previous rows on screen untouched.
                if (leaderBoard != null && leaderBoard.geTopRecords().size() > 0) {
                    records.clear();
                    records.addAll(leaderBoard.geTopRecords());
                    // Ranks 1 to 10, or no current user, hide the pinned row; for example rank 11
                    // shows it.
                    if (leaderBoard.getCurrentUser() != null && leaderBoard.getCurrentUser().getRank() > 10) {
                        myLeaderBoard.setVisibility(View.VISIBLE);
                        // Scores below 2 use the singular string, so 0 and 1 read as pt and 5 as
                        // pts; the same rule is used for list rows.
                        myScore.setText(
                                getResources().getString(leaderBoard.getCurrentUser().getScore() < 2  ? R.string.sporty_soccer__score_pt : R.string.sporty_soccer__score_pts, leaderBoard.getCurrentUser().getScore())
                        );
                        myRank.setText(String.valueOf(leaderBoard.getCurrentUser().getRank()));
                        myCountry.setImageResource(
                                CountryManager.getCountryIdFor(leaderBoard.getCurrentUser().getCountry())
                        );
                        myName.setText(leaderBoard.getCurrentUser().getUserName());
                        // Ranks of 100 or more get the rounded rectangle background, ranks 11 to
                        // 99 the blue coin.
                        if (leaderBoard.getCurrentUser().getRank() > 99) {
                            myRank.setBackgroundResource(R.drawable.bg_bule_rect_round);
                        } else {
                            myRank.setBackgroundResource(R.drawable.coin_blue);
                        }
                    } else {
                        myLeaderBoard.setVisibility(View.GONE);
                    }
                    // Set even when null, which removes any highlight, and then every visible row
                    // is rebound.
                    adapter.setCurrentUser(leaderBoard.getCurrentUser());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Shares its records list with the activity and reads it on each bind, so changes show only
     * after a notify call.
     */
    static class LeaderBoardAdapter extends RecyclerView.Adapter<LeaderBoardAdapter.ViewHolder> {

        /**
         * Holds the row's child views so each bind skips the findViewById lookups.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            TextView rankView;
            TextView nameView;
            ImageView countryView;
            TextView scoreView;
            RelativeLayout rowLayout;

            ViewHolder(View itemView) {
                super(itemView);

                rankView = (TextView) itemView.findViewById(R.id.rank);
                nameView = (TextView) itemView.findViewById(R.id.name);
                countryView = (ImageView) itemView.findViewById(R.id.country);
                scoreView = (TextView) itemView.findViewById(R.id.score);
                rowLayout = (RelativeLayout) itemView.findViewById(R.id.leader_board_layout);
            }
        }

        private List<LeaderBoardData> records;
        private Context context;
        private final LayoutInflater inflater;
        private LeaderBoardData currentUser;

        LeaderBoardAdapter(Context context, List<LeaderBoardData> records) {
            this.records = records;
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getItemCount() {
            return records.size();
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            LeaderBoardData leaderBoardData = records.get(position);

            // Each branch sets a background, so a recycled row never keeps the badge of the rank
            // it showed before.
            if (leaderBoardData.getRank() == 1) {
                holder.rankView.setBackgroundResource(R.drawable.coin_gold);
            } else if (leaderBoardData.getRank() == 2) {
                holder.rankView.setBackgroundResource(R.drawable.coin_silver);
            } else if (leaderBoardData.getRank() == 3) {
                holder.rankView.setBackgroundResource(R.drawable.coin_copper);
            } else {
                holder.rankView.setBackgroundResource(R.drawable.coin_green);
            }

            // Rows are matched by user id; the current user's row is tinted light blue, and its
            // badge turns blue only when the rank is above 3, so a top-three user keeps the medal
            // coin.
            if ((currentUser != null) && (currentUser.getUserId().equals(leaderBoardData.getUserId()))) {
                holder.rowLayout.setBackgroundColor(Color.rgb(221, 231, 249));
                if (leaderBoardData.getRank() > 3) {
                    holder.rankView.setBackgroundResource(R.drawable.coin_blue);
                }
            } else {
                // White is set explicitly to clear a tint left on a recycled row.
                holder.rowLayout.setBackgroundColor(Color.rgb(255, 255, 255));
            }


            holder.rankView.setText(String.valueOf(leaderBoardData.getRank()));


            holder.nameView.setText(leaderBoardData.getUserName());
            holder.countryView.setImageResource(CountryManager.getCountryIdFor(leaderBoardData.getCountry()));
            holder.scoreView.setText(
                    context.getResources().getString(leaderBoardData.getScore() < 2  ? R.string.sporty_soccer__score_pt : R.string.sporty_soccer__score_pts, leaderBoardData.getScore())
            );
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with the parent for layout params but not attached, since RecyclerView adds
            // the view itself.
            View view = inflater.inflate(R.layout.ss_list_item_leader_board, parent, false);
            return new ViewHolder(view);
        }

        void setCurrentUser(LeaderBoardData currentUser) {
            this.currentUser = currentUser;
        }
    }

}
