/*
 * Lets the user pick one of their saved teams for a contest room and go on to join the contest
 * with it. onCreate reads the contest from ContestHolder and closes at once if the room or team
 * list is missing or empty. Otherwise it wires the buttons and list, then loads the teams the
 * contest already carries. A pull-to-refresh, or a resume while online with an empty list, calls
 * loadTeams with null, which fetches the teams from the server. Every load first fetches the game
 * rule, because each list item is built with it. The chosen team lives in the adapter and is read
 * when the user continues.
 */
package com.dorrimex.fantasy.activities;

import appstate.Analytics2;
import shared.ContestHolder;
import session.EventHolder;
import session.SessionHolder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorrimex.fantasy.adapter.SelectTeamActivityAdapter;
import com.dorrimex.fantasy.api.BaseResponse;
import com.dorrimex.fantasy.api.data.GameRule;
import com.dorrimex.fantasy.api.data.MyTeam;
import com.dorrimex.fantasy.api.data.Room;
import com.dorrimex.fantasy.widgets.CountDownLayout;
import com.dorrimex.fantasy.widgets.EventStatusTitleLayout;

import model.MyTeamItem;

import java.util.ArrayList;
import java.util.List;

import fantasycore.ImageLoader;
import fantasycore.LayoutRes;
import fantasycore.StringRes;
import fantasycore.ViewIdRes;

import launcher.ActivityLauncher;

import model.ContestData;
import model.TeamPreviewData;

import base.BaseActivity;
import base.MyTeamsCallback;

import network.ApiCallback;
import network.ApiClient;

import session.SessionUtils;

public class SelectTeamActivity extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener,
        CountDownLayout.CountDownListener,
        MyTeamItem.OnItemClickListener {

    /**
     * Taken from ContestHolder in onCreate; its room is passed to every item, button and team
     * request on this screen.
     */
    public ContestData contestData;
    /**
     * Set by loadTeams when the game-rule request succeeds, before any items are built from it in
     * that load.
     */
    public GameRule gameRule;
    public View emptyView;
    public SelectTeamActivityAdapter adapter;
    public SwipeRefreshLayout swipeRefresh;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        contestData = ContestHolder.get().contestData;
        // With no room or no teams there is nothing to choose from, so the screen closes before
        // any view is created.
        if (contestData == null || contestData.room == null || contestData.myTeams.isEmpty()) {
            finish();
            return;
        }
        setContentView(LayoutRes.SELECT_TEAM);
        // Both the back and how-to-play listeners log an analytics event under SCREEN before they
        // navigate.
        setupActionBarWithListeners(
                findViewById(ViewIdRes.ACTION_BAR),
                v -> {
                    Analytics2.logEvent(SCREEN, "Back", null);
                    ImageLoader.goBack(v.getContext());
                },
                v -> {
                    Analytics2.logEvent(SCREEN, "HowToPlay", null);
                    ImageLoader.openHowToPlay(v.getContext());
                },
                getResources().getString(StringRes.TITLE_SELECT_TEAM),
                SCREEN);
        ((EventStatusTitleLayout) findViewById(ViewIdRes.EVENT_STATUS_TITLE))
                .bind(contestData.room, this);
        findViewById(ViewIdRes.CREATE_TEAM_BUTTON).setOnClickListener(v -> onCreateTeamClick(v));
        findViewById(ViewIdRes.GO_NEXT_BUTTON).setOnClickListener(v -> onGoNextClick(v));
        emptyView = findViewById(ViewIdRes.EMPTY_VIEW);
        swipeRefresh = findViewById(ViewIdRes.SWIPE_REFRESH);
        // A pull-to-refresh calls onRefresh, which reloads with a null list so the teams come from
        // the server.
        swipeRefresh.setOnRefreshListener(this);

        RecyclerView rankingRecyclerView = findViewById(ViewIdRes.TEAM_LIST);
        rankingRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SelectTeamActivityAdapter();
        adapter.bindToRecyclerView(rankingRecyclerView);
        // The first load reuses the teams the contest already holds, so the teams themselves are
        // not requested from the server here.
        loadTeams(contestData.myTeams);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The session is refreshed only when it is both near expiry and flagged as needing a
        // refresh.
        if (SessionUtils.isSessionExpiring() && SessionHolder.get().sessionRefreshRequired) {
            SessionUtils.refreshSession();
        }
        // An empty list on resume triggers a server reload, but only while the device is online.
        if (SessionUtils.isOnline() && adapter.getData().isEmpty()) {
            onRefresh();
        }
    }

    private void onCreateTeamClick(View view) {
        Analytics2.logEvent(SCREEN, "CreateTeam", null);
        ImageLoader.openCreateTeam(this, contestData.room);
    }

    private void onGoNextClick(View view) {
        Analytics2.logEvent(SCREEN, "GoNext", null);
        // Without a selection the tap only logs the event. With one, the room and chosen team id
        // go into EventHolder for the next screen before it starts.
        MyTeamItem selectedItem = adapter.getSelectedMyTeamItem();
        if (selectedItem != null) {
            EventHolder.get().room = contestData.room;
            EventHolder.get().myTeamId = selectedItem.myTeam.myTeamId;
            Intent intent = new Intent(this, JoinContestActivity.class);
            intent.putExtra("extra_from_select_team_page", true);
            ActivityLauncher.start(view.getContext(), intent);
        }
    }

    private void loadTeams(List<MyTeam> myTeams) {
        // The spinner appears only over an empty list, so a reload over existing rows does not
        // cover them.
        if (adapter.getData().isEmpty()) {
            showLoading(0);
        }
        // The game rule is requested for a fixed sport id, whatever the room's own sport is.
        ApiClient.from(this).service().getGameRule("sr:sport:1").enqueue(new ApiCallback<GameRule>() {
            @Override
            public void onSuccess(GameRule gameRule) {
                SelectTeamActivity.this.gameRule = gameRule;
                // Without a given team list, fetch the user's teams for this event
                if (myTeams == null) {
                    if (adapter.getData().isEmpty()) {
                        showLoading(0);
                    }
                    // This activity is passed to MyTeamsCallback in both arguments, and that
                    // callback handles the fetched teams.
                    ApiClient.from(SelectTeamActivity.this).service()
                            .getMyTeams(contestData.room.eventId)
                            .enqueue(new MyTeamsCallback(SelectTeamActivity.this, SelectTeamActivity.this));
                } else {
                    populateTeams(SelectTeamActivity.this, myTeams);
                }
            }

            @Override
            public void onResponseError(BaseResponse baseResponse) {
                super.onResponseError(baseResponse);
            }

            @Override
            public void onFailure(Throwable t) {
                // Retry repeats loadTeams with the same argument, so a failed refresh retries the
                // server fetch and a failed first load retries with the given list.
                ImageLoader.showNetworkError(SelectTeamActivity.this, () -> loadTeams(myTeams),
                        null, null, null, 0, 0, SCREEN, getErrorMessage());
            }

            @Override
            public void onComplete() {
                // Hides the spinner that loadTeams may have shown.
                hideLoading();
            }
        });

    }

    /**
     * Builds one item per team, each holding the room, the current game rule and the activity as
     * its click listener; for example, 3 teams give 3 items. setNewData then replaces the
     * adapter's whole list.
     */
    public static void populateTeams(SelectTeamActivity activity, List<MyTeam> myTeams) {
        List<MyTeamItem> items = new ArrayList<>();
        for (MyTeam myTeam : myTeams) {
            items.add(new MyTeamItem(0, activity.contestData.room, myTeam, null, activity.gameRule, activity));
        }
        activity.adapter.setNewData(items);
    }

    /**
     * When finishAfter is true this screen closes right after the create-team screen is opened.
     */
    public static void openCreateTeam(SelectTeamActivity activity, boolean finishAfter) {
        Analytics2.logEvent(SCREEN, "CreateTeam", null);
        ImageLoader.openCreateTeam(activity, activity.contestData.room);
        if (finishAfter) {
            activity.finish();
        }
    }

    @Override
    public void onRoomUpdated(Room room) {

    }

    @Override
    public void onRefresh() {
        loadTeams(null);
    }

    /**
     * When the event countdown ends, reloadData from BaseActivity reloads the screen.
     */
    @Override
    public void onCountDownFinished() {
        reloadData();
    }

    @Override
    public void onPreviewClick(int position, MyTeamItem data) {
        Analytics2.logEvent(SCREEN, "TeamPreview", null);
        ImageLoader.openTeamPreview(this, new TeamPreviewData(data.room, data.myTeam, null));
    }

    @Override
    public void onSelectClick(int position, MyTeamItem data) {
        // Only one team can be selected at a time: tapping the selected item clears the selection,
        // and tapping any other item replaces it.
        if (data.equals(adapter.getSelectedMyTeamItem())) {
            adapter.setSelectedMyTeamItem(null);
        } else {
            Analytics2.logEvent(SCREEN, "TeamSelect", null);
            adapter.setSelectedMyTeamItem(data);
        }
        // Every row is redrawn, so both the old and the new selection show their new state.
        adapter.notifyDataSetChanged();
        // The empty view is hidden while a team is selected and shown again once the selection is
        // cleared.
        emptyView.setVisibility(adapter.getSelectedMyTeamItem() != null ? View.GONE : View.VISIBLE);
    }

    /**
     * The analytics screen name for every event logged here, and passed to the action bar and the
     * network-error screen.
     */
    private static final String SCREEN = "SelectTeam";

}
