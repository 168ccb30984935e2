/*
 * Lets the user pick one captain and one vice captain from the team held by the presenter, then
 * submits the team. Player rows are rebuilt from each SelectionChangedEvent the presenter posts.
 * Tapping a row's captain or vice-captain button changes the presenter's players and flags
 * directly, then posts a new SelectionChangedEvent that comes back into onEventReceived. Save
 * becomes clickable only when both roles are set. Submitting stores the players on EventHolder,
 * posts a LoadingEvent and enqueues the create-team request, whose callback receives the presenter
 * and this activity.
 */
package com.dorrimex.fantasy.activities;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorrimex.fantasy.api.data.Event;
import com.dorrimex.fantasy.api.data.MyTeam;
import com.dorrimex.fantasy.api.data.Player;
import com.dorrimex.fantasy.api.data.TeamToCreate;
import com.dorrimex.fantasy.common.ActionBar;
import com.dorrimex.fantasy.widgets.CountDownLayout;
import com.dorrimex.fantasy.widgets.EventStatusTitleLayout;

import adapter.PlayerAdapter;

import appstate.Analytics2;
import session.EventHolder;
import session.SessionHolder;

import base.BaseActivity;

import captain.ChooseCaptainPresenter;
import captain.CreateTeamCallback;

import java.util.ArrayList;

import fantasycore.ImageLoader;
import fantasycore.LayoutRes;
import fantasycore.StringRes;
import fantasycore.ViewIdRes;

import listitem.PlayerItem;

import mvp.CompletedEvent;
import mvp.ErrorEvent;
import mvp.LoadingEvent;
import mvp.SelectionChangedEvent;
import mvp.ViewEvent;
import mvp.ViewEventListener;

import sync.SyncManager;

import teammodel.CaptainSelection;
import model.TeamPreviewData;

public class ChooseCapActivity extends BaseActivity implements ViewEventListener, View.OnClickListener, CountDownLayout.OnCountDownListener {
    /**
     * Owns the selected players and the captainSelected and viceCaptainSelected flags, which the
     * row listeners change directly.
     */
    public ChooseCaptainPresenter presenter;
    public PlayerAdapter adapter;
    /**
     * Mask shown over save while the selection is incomplete.
     */
    public View hintView;
    public View saveButton;

    public final void showError(int errorCode) {
        // The dialog's retry action runs submitCaptains again.
        ImageLoader.showErrorDialog(this, this::submitCaptains, null, null, null, 0, 0, "SelectCaptain", errorCode);
    }

    @Override
    public void onCountDownFinished() {
        handleCountDownFinished();
    }

    @Override
    public void onEventReceived(ViewEvent event) {
        if (event instanceof SelectionChangedEvent) {
            hideLoading();
            CaptainSelection data = ((SelectionChangedEvent<CaptainSelection>) event).data;
            ArrayList<PlayerItem> items = new ArrayList<>();
            // One row per player, each with a listener that acts on the presenter's own player
            // list, matched by playerId.
            for (Player player : data.players) {
                items.add(new PlayerItem(player, new PlayerItem.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, PlayerItem item) {
                        // The tapped player becomes vice captain and every other player loses that
                        // flag; the continue skips the clearing for the match. If the tapped
                        // player was captain, the captain is cleared too.
                        if (view.getId() == ViewIdRes.vice_captain_button) {
                            ChooseCaptainPresenter presenter = ChooseCapActivity.this.presenter;
                            String playerId = item.model.player.playerId;
                            for (Player teamPlayer : presenter.selection.players) {
                                if (teamPlayer.playerId.equals(playerId)) {
                                    teamPlayer.isViceCaptain = true;
                                    if (teamPlayer.isCaptain) {
                                        teamPlayer.isCaptain = false;
                                        presenter.captainSelected = false;
                                    }
                                    continue;
                                }
                                teamPlayer.isViceCaptain = false;
                            }
                            presenter.viceCaptainSelected = true;
                            CaptainSelection selection = presenter.selection;
                            // Complete only if a captain is still chosen: making the current
                            // captain vice captain leaves no captain, so complete is false.
                            selection.complete = presenter.captainSelected;
                            presenter.post(new SelectionChangedEvent<>(selection));
                        } else if (view.getId() == ViewIdRes.captain_button) {
                            ChooseCaptainPresenter presenter = ChooseCapActivity.this.presenter;
                            String playerId = item.model.player.playerId;
                            for (Player teamPlayer : presenter.selection.players) {
                                if (teamPlayer.playerId.equals(playerId)) {
                                    teamPlayer.isCaptain = true;
                                    if (teamPlayer.isViceCaptain) {
                                        teamPlayer.isViceCaptain = false;
                                        presenter.viceCaptainSelected = false;
                                    }
                                    continue;
                                }
                                teamPlayer.isCaptain = false;
                            }
                            // Mirrors the vice-captain branch: making the vice captain captain
                            // clears the vice captain, so complete is false until another vice
                            // captain is picked.
                            presenter.captainSelected = true;
                            CaptainSelection selection = presenter.selection;
                            selection.complete = presenter.viceCaptainSelected;
                            presenter.post(new SelectionChangedEvent<>(selection));
                        }
                    }
                }));
            }
            // adapter is null until onCreate has passed the event check, so events arriving
            // earlier are ignored.
            if (adapter != null) {
                adapter.items.clear();
                adapter.items.addAll(items);
                adapter.notifyDataSetChanged();
                // Complete selections hide the mask and enable save; incomplete ones show it and
                // block clicks.
                if (data.complete) {
                    hintView.setVisibility(View.GONE);
                    saveButton.setClickable(true);
                } else {
                    hintView.setVisibility(View.VISIBLE);
                    saveButton.setClickable(false);
                }
            }
        } else if (event instanceof LoadingEvent) {
            showLoading(0);
        } else if (event instanceof ErrorEvent) {
            hideLoading();
            showError(((ErrorEvent) event).errorCode);
        } else if (event instanceof CompletedEvent) {
            hideLoading();
            // Success opens the main screen.
            ImageLoader.openMain(this, null, null, null, null, null, 0, 0, "SelectCaptain");
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ViewIdRes.team_preview_button) {
            Analytics2.logEvent("SelectCaptain", "TeamPreview", null);
            // The preview is built from the current players, including their captain flags.
            ImageLoader.openTeamPreview(this, new TeamPreviewData(EventHolder.getInstance().event,
                    new MyTeam(presenter.selection.players), null));
        } else if (view.getId() == ViewIdRes.save_button) {
            Analytics2.logEvent("SelectCaptain", "Save", null);
            submitCaptains();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_choose_captain);
        // Without a current event the screen closes before any views or the presenter are set up.
        if (!EventHolder.getInstance().hasEvent()) {
            finish();
            return;
        }
        ((EventStatusTitleLayout) findViewById(ViewIdRes.event_status_title)).setEvent(EventHolder.getInstance().event, this);
        ((TextView) findViewById(ViewIdRes.captain_tip_text)).setText(Html.fromHtml(getResources().getString(StringRes.captain_tip)));
        ((TextView) findViewById(ViewIdRes.vice_captain_tip_text)).setText(Html.fromHtml(getResources().getString(StringRes.vice_captain_tip)));
        adapter = new PlayerAdapter(new ArrayList<>());
        RecyclerView teamView = findViewById(ViewIdRes.player_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        teamView.setLayoutManager(layoutManager);
        teamView.setAdapter(adapter);
        findViewById(ViewIdRes.team_preview_button).setOnClickListener(this);
        saveButton = findViewById(ViewIdRes.save_button);
        saveButton.setOnClickListener(this);
        hintView = findViewById(ViewIdRes.save_mask);
        setupActionBar((ActionBar) findViewById(ViewIdRes.action_bar), getString(StringRes.choose_captain_title), true, "SelectCaptain");
        presenter = new ChooseCaptainPresenter(this);
        // Registered before the flags are reset below; the reset posts no event itself.
        presenter.addListener(this);
        // Start with no captain or vice captain chosen
        for (Player player : presenter.selection.players) {
            player.isCaptain = false;
            player.isViceCaptain = false;
        }
        presenter.captainSelected = false;
        presenter.viceCaptainSelected = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches this activity from the presenter's listener list.
        if (presenter != null && presenter.listeners.contains(this)) {
            presenter.listeners.remove(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        hideLoading();
        // Pending sync work runs only for a logged-in session.
        if (SyncManager.hasPendingSync() && SessionHolder.getInstance().loggedIn) {
            SyncManager.sync();
        }
    }

    public final void submitCaptains() {
        if (SessionHolder.getInstance().loggedIn) {
            // A second check of the same login flag.
            if (SessionHolder.getInstance().loggedIn) {
                // Stored before the request so the players stay available alongside the event.
                EventHolder.getInstance().players = presenter.selection.players;
                presenter.post(new LoadingEvent());
                Event event = EventHolder.getInstance().event;
                presenter.api.createTeam(new TeamToCreate(event.eventId, presenter.selection.players))
                        .enqueue(new CreateTeamCallback(presenter, this));
            }
        } else {
            // Logged-out users are sent to the main screen instead of submitting.
            ImageLoader.openMain(this, null, null, null, null, null, 0, 0, "SelectCaptain");
        }
    }
}
