/*
 * Shows the favourite events in a single flat list. onCreate wires the views and the adapter once,
 * and every onResume asks the server again. The reply's tournaments are flattened, in order, into
 * one event list, with each event given its tournament when it lacks one. That list goes to the
 * inner adapter, whose holders format league, teams and start time and open EventActivity on a
 * tap. A loading view is shown when each request starts and hidden in onResponseComplete.
 */
package com.elnetia.plugin.myfavorite.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elnetia.android.data.SimpleResponseWrapper;
import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.data.Event;
import com.elnetia.plugin.elmelio.data.PreMatchSportsData;
import com.elnetia.plugin.elmelio.data.Tournament;
import com.elnetia.plugin.event.EventActivity;

import app.favorites.MyFavoriteManager;
import app.service.ApiServices;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The user's favourite pre-match events (lorveMex/preferences/events), one row per event in the
 * order the server gives its tournaments. A row opens the match page; the settings link opens the
 * favourites summary.
 */
public class PreMatchMyFavoriteActivity extends Hilt_PreMatchMyFavoriteActivity {

    /**
     * Name of the screen that opened this one, from the "from" extra; null when the intent carries
     * none, which onSettingsClicked treats as not the summary page.
     */
    private String fromSource = null;

    private View loadingView;
    private TextView emptyView;
    /**
     * Created with the activity and kept for its whole life, so each reload replaces the rows of
     * the same adapter rather than setting a new one.
     */
    private final EventAdapter adapter = new EventAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_match_my_favorite);

        fromSource = getIntent().getStringExtra("from");

        // Back goes through onBackPressed, so it behaves like the system back key.
        findViewById(R.id.pre_match_favorite_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.pre_match_favorite_settings).setOnClickListener(this::onSettingsClicked);
        loadingView = findViewById(R.id.pre_match_favorite_loading);
        // One view serves both the no-favourites and the load-failed message; its text is set each
        // time it is shown.
        emptyView = (TextView) findViewById(R.id.pre_match_favorite_empty);

        RecyclerView list = (RecyclerView) findViewById(R.id.pre_match_favorite_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
    }

    /**
     * Loaded on every return to the page, so changes made in the settings show at once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadEvents();
    }

    /**
     * Mirrors the summary page: when the summary opened this page, going to the settings finishes
     * this one instead of opening the summary again.
     */
    private void onSettingsClicked(View view) {
        // TextUtils.equals treats a null source as unequal to the name, so a page opened without
        // the extra opens the summary.
        if (TextUtils.equals(fromSource, MyFavoriteSummaryActivity.class.getSimpleName())) {
            finish();
        } else {
            MyFavoriteManager.openSummaryFrom(PreMatchMyFavoriteActivity.class.getSimpleName());
        }
    }

    private void loadEvents() {
        // Shown before each request; onResponseComplete hides it again.
        loadingView.setVisibility(View.VISIBLE);
        // The server picks the events from the user's saved favourites, so the body holds no filter.
        ApiServices.INSTANCE.getLorveMexApiService().postFavoriteEvents("{}").enqueue(
                new SimpleResponseWrapper<PreMatchSportsData>(this) {
                    @Override
                    public void onSuccess(PreMatchSportsData data) {
                        // A fresh list for each reply, so events from an earlier load never carry
                        // over into this one.
                        List<Event> events = new ArrayList<>();
                        if (data != null && data.tournaments != null) {
                            for (Tournament tournament : data.tournaments) {
                                // A tournament with no event list adds nothing and is skipped.
                                if (tournament.events == null) continue;
                                for (Event event : tournament.events) {
                                    // The row shows the league, which the event list does not carry.
                                    if (event.tournament == null) {
                                        // This writes into the reply's own Event, and only when it
                                        // has no tournament, so an event that already names one
                                        // keeps it.
                                        event.tournament = tournament;
                                    }
                                    events.add(event);
                                }
                            }
                        }
                        // Example: two tournaments with 2 and 0 events give a two-row list in
                        // server order; a null reply or null tournaments give an empty list and
                        // the empty message.
                        adapter.setEvents(events);
                        // The text is set again on every success because an earlier failure may
                        // have replaced it with the load-failed message.
                        emptyView.setText(R.string.pre_match_my_favourite__empty);
                        emptyView.setVisibility(events.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        // The list keeps what it showed before.
                        if (adapter.getItemCount() == 0) {
                            // With no rows, the load-failed text takes the place of the empty
                            // text; with rows on screen, a failure shows nothing.
                            emptyView.setText(R.string.pre_match_my_favourite__load_failed);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onResponseComplete() {
                        loadingView.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Puts only the event's id in the intent and leaves starting it to
     * EventActivity.startEventActivity.
     */
    private void openEvent(Event event) {
        Intent intent = new Intent(this, EventActivity.class);
        intent.putExtra(EventActivity.EXTRA_EVENT_ID, event.eventId);
        EventActivity.startEventActivity(this, intent);
    }

    private class EventAdapter extends RecyclerView.Adapter<EventHolder> {
        /**
         * The adapter's own list: setEvents copies into it, so later changes to the caller's list
         * do not reach the rows.
         */
        private final List<Event> events = new ArrayList<>();

        void setEvents(List<Event> list) {
            events.clear();
            events.addAll(list);
            // The whole list is redrawn on every load, since old and new rows are not compared.
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public EventHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new EventHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.pre_match_my_favorite_event_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull EventHolder holder, int position) {
            holder.bind(events.get(position));
        }

        @Override
        public int getItemCount() {
            return events.size();
        }
    }

    /**
     * An inner class, so bind can reach the activity's getString and openEvent.
     */
    private class EventHolder extends RecyclerView.ViewHolder {
        private final TextView leagueView;
        private final TextView teamsView;
        private final TextView timeView;

        EventHolder(View view) {
            super(view);
            leagueView = view.findViewById(R.id.favorite_event_league);
            teamsView = view.findViewById(R.id.favorite_event_teams);
            timeView = view.findViewById(R.id.favorite_event_time);
        }

        void bind(Event event) {
            Tournament tournament = event.tournament;
            // League text is empty with no tournament and just the name when the category is
            // empty; otherwise it is "category - name". For example, category "Spain" and name
            // "Liga" give "Spain - Liga".
            leagueView.setText(tournament == null ? ""
                    : TextUtils.isEmpty(tournament.categoryName) ? tournament.name
                    : tournament.categoryName + " - " + tournament.name);
            // Reads home team, the localised "vs" word, then away team, separated by single
            // spaces.
            teamsView.setText(event.homeTeamName + " " + getString(R.string.event_page__vs) + " " + event.awayTeamName);
            // estimateStartTime is read as milliseconds since the epoch and shown in the device's
            // locale and time zone as weekday, day/month and 24-hour time.
            timeView.setText(new SimpleDateFormat("EEE dd/MM HH:mm", Locale.getDefault())
                    .format(new Date(event.estimateStartTime)));
            // The listener is set again on each bind, so a recycled row opens the event it now
            // shows.
            itemView.setOnClickListener(v -> openEvent(event));
        }
    }
}
