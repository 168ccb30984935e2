/*
 * Shows a vertical list of an event's tournaments and their matches so the user can switch to
 * another match. Attaching to a window calls loadTournaments, which shows the loading view and
 * queues an asynchronous SportsService request. Its callback returns early once the panel is
 * detached; otherwise it shows an error, reveals the empty view, or calls populateTournaments to
 * add a header per tournament and a clickable row per event. onClick sends rows tagged with an
 * Event to EventActivity.switchToEvent and the retry control to a fresh load. The detached flag is
 * the state shared between the view lifecycle and the network callbacks.
 */
package com.elnetia.plugin.elmelio.event;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import api.GoodsApi;

import com.dorrimex.android.common.network.data.BaseResponse;
import com.elnetia.android.gp.R;
import com.elnetia.plugin.event.EventActivity;
import com.elnetia.plugin.elmelio.data.Event;
import com.elnetia.plugin.elmelio.data.Tournament;
import com.elnetia.plugin.elmelio.widget.LoadingView;

import format.MatchFormatter;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import service.SportsService;

import util.TournamentUtils;

public class ChangeMatchPanel extends LinearLayout implements View.OnClickListener {

    /**
     * Set in onDetachedFromWindow and cleared in onAttachedToWindow. Network callbacks that arrive after that
     * touch no views.
     */
    private boolean detached;

    /**
     * The service comes from a static holder when the panel is constructed.
     */
    private final SportsService api = GoodsApi.Holder.getSportsService();

    private EventActivity activity;
    private final String eventId;
    private final MatchFormatter formatter;

    private LayoutInflater inflater;
    private LoadingView loadingView;
    private LinearLayout container;

    public ChangeMatchPanel(EventActivity activity, @NonNull MatchFormatter formatter, String eventId) {
        super(activity);
        setOrientation(VERTICAL);
        inflater = LayoutInflater.from(getContext());
        // With attachToRoot set, the layout's children become children of this panel, so the
        // loading, container and empty views can be found by id on the panel itself.
        inflater.inflate(R.layout.spr_match_thumbnail, this);
        loadingView = (LoadingView) findViewById(R.id.loading);
        loadingView.setOnClickListener(this);
        container = (LinearLayout) findViewById(R.id.container);

        this.activity = activity;
        this.eventId = eventId;
        this.formatter = formatter;
    }

    private void populateTournaments(List<Tournament> tournaments) {
        for (Tournament tournament : tournaments) {
            TextView sectionHeader = (TextView) inflater.inflate(
                    R.layout.spr_change_match_section_header, container, false);
            // Some tournament ids get the category prepended, for example categoryName "Women" and
            // name "Cup" give the header "Women Cup".
            if (TournamentUtils.needsCategoryName(tournament.id)) {
                sectionHeader.setText(tournament.categoryName + " " + tournament.name);
            } else {
                sectionHeader.setText(tournament.name);
            }
            container.addView(sectionHeader);

            for (Event event : tournament.events) {
                View item = inflater.inflate(R.layout.spr_change_match_item, container, false);
                ((TextView) item.findViewById(com.appsflyer.R.id.time)).setText(formatter.formatMatchTime(
                        event.playedSeconds, event.period, event.remainingTimeInPeriod, event.matchStatus));
                ((TextView) item.findViewById(R.id.team)).setText(
                        event.homeTeamName + "\n" + event.awayTeamName);
                TextView score = (TextView) item.findViewById(R.id.score);
                score.setText(event.setScore);
                // Worked example: scores [a, b, c, d, e] give even indexes "a c e" on the first
                // line and odd indexes "b d" on the second.
                List<String> scores = formatter.getScoreList(
                        event.setScore, event.gameScore, event.pointScore);
                if (scores.size() > 0) {
                    // First line: even-indexed scores; second line: odd-indexed scores.
                    StringBuilder scoreBuilder = new StringBuilder();
                    for (int i = 0; i < scores.size(); i += 2) {
                        scoreBuilder.append(scores.get(i)).append(" ");
                    }
                    // This drops the trailing space. It cannot underflow, because size > 0
                    // guarantees at least one appended "x ".
                    scoreBuilder.setLength(scoreBuilder.length() - 1);
                    scoreBuilder.append("\n");
                    for (int i = 1; i < scores.size(); i += 2) {
                        scoreBuilder.append(scores.get(i)).append(" ");
                    }
                    // With a single score the odd loop appends nothing, so this removes the "\n"
                    // instead of a space: ["6"] gives "6".
                    scoreBuilder.setLength(scoreBuilder.length() - 1);
                    score.setText(scoreBuilder);
                } else {
                    score.setVisibility(GONE);
                }
                // The Event tag is how onClick tells match rows from other clicked views.
                item.setTag(event);
                item.setOnClickListener(this);
                container.addView(item);
            }
        }
    }

    public void loadTournaments() {
        loadingView.showLoading();

        api.getEventTournaments(eventId, null, null, "1", null).enqueue(new Callback<BaseResponse<List<Tournament>>>() {
            @Override
            public void onFailure(@NonNull Call<BaseResponse<List<Tournament>>> call,
                                  @NonNull Throwable t) {
                // Once the panel is off-window, the result is dropped and no view is touched.
                if (detached) {
                    return;
                }
                loadingView.showError();
            }

            @Override
            public void onResponse(@NonNull Call<BaseResponse<List<Tournament>>> call,
                                   @NonNull Response<BaseResponse<List<Tournament>>> response) {
                if (detached) {
                    return;
                }
                if (response.isSuccessful()) {
                    // The loading view is hidden for any successful response. If the body or its
                    // data is null, nothing else is shown.
                    loadingView.hide();
                    BaseResponse<List<Tournament>> body = response.body();
                    if (body != null && body.data != null) {
                        if (body.data.size() > 0) {
                            populateTournaments(body.data);
                        } else {
                            // An empty list reveals the "empty" view from the inflated layout
                            // instead of adding rows.
                            findViewById(R.id.empty).setVisibility(VISIBLE);
                        }
                    }
                } else {
                    // An unsuccessful HTTP status shows the same error state as a transport
                    // failure.
                    loadingView.showError();
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        detached = false;
        // Every attach clears the flag and starts a new request.
        loadTournaments();
    }

    @Override
    public void onClick(View v) {
        // The tag check runs first, so match rows never fall through to the retry id check.
        if (v.getTag() instanceof Event) {
            activity.switchToEvent((Event) v.getTag());
        } else if (v.getId() == R.id.retry) {
            loadTournaments();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Requests still in flight complete, but their callbacks see this flag and return before
        // touching views.
        detached = true;
    }
}
