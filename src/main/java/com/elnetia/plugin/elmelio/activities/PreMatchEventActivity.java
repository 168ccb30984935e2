package com.elnetia.plugin.elmelio.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import app.jalvedor.JalvedorSettings;

import com.elnetia.android.auth.AccountHelper;
import com.elnetia.android.gp.R;
import com.elnetia.android.service.ReportHelperService;
import com.elnetia.plugin.elmelio.data.Event;
import com.elnetia.plugin.elmelio.data.Market;
import com.elnetia.plugin.elmelio.data.Outcome;
import com.elnetia.plugin.elmelio.viewmodel.PreMatchEventViewModel;
import com.elnetia.plugin.event.EventActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.inject.Inject;

/**
 * The page of a match that has not started: loads the event by the id in {@link #KEY_EVENT_ID}
 * through {@link PreMatchEventViewModel} (lorveMex/event) and shows its league, teams, start time
 * and markets; tapping an open outcome puts it on the bet slip, tapping it again takes it off.
 */
public class PreMatchEventActivity extends Hilt_PreMatchEventActivity {

    /** The id of the event to show (String); the same key the callers pass as EventActivity.EXTRA_EVENT_ID. */
    public static final String KEY_EVENT_ID = EventActivity.EXTRA_EVENT_ID;

    /** 1 when the event is opened for a simulated bet, else 0 (Int), passed by the lists. */
    public static final String KEY_SIMULATE = "key_simulate";

    /** The featured-list code of the entry that opened the page (Int). */
    public static final String EXTRA_FEATURED_TYPE = "extra_featured_type";

    /** Market status 0: open for bets. */
    private static final int MARKET_OPEN = 0;

    @Inject
    public AccountHelper tracker;

    @Inject
    public ReportHelperService reportHelper;

    private PreMatchEventViewModel viewModel;

    private View rootView;
    private View loadingView;
    private TextView messageView;
    private LinearLayout marketsView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = getLayoutInflater().inflate(R.layout.activity_event, null);
        setContentView(rootView);

        rootView.findViewById(R.id.event_back).setOnClickListener(v -> onBackPressed());
        loadingView = rootView.findViewById(R.id.event_loading);
        messageView = rootView.findViewById(R.id.event_message);
        marketsView = rootView.findViewById(R.id.event_markets);

        viewModel = new ViewModelProvider(this).get(PreMatchEventViewModel.class);
        viewModel.getEventDetail().observe(this, event -> {
            loadingView.setVisibility(View.GONE);
            if (event == null) {
                showMessage(R.string.event_page__load_failed);
            } else {
                bindEvent(event);
            }
        });

        String eventId = getIntent().getStringExtra(KEY_EVENT_ID);
        if (TextUtils.isEmpty(eventId)) {
            showMessage(R.string.event_page__load_failed);
            return;
        }
        loadingView.setVisibility(View.VISIBLE);
        viewModel.loadEventDetail(eventId);
    }

    private void showMessage(int textRes) {
        messageView.setText(textRes);
        messageView.setVisibility(View.VISIBLE);
    }

    private void bindEvent(Event event) {
        if (event.sport != null && event.sport.category != null && event.sport.category.tournament != null) {
            ((TextView) rootView.findViewById(R.id.event_league)).setText(
                    event.sport.category.name + " - " + event.sport.category.tournament.name);
        }
        ((TextView) rootView.findViewById(R.id.event_home_team)).setText(event.homeTeamName);
        ((TextView) rootView.findViewById(R.id.event_away_team)).setText(event.awayTeamName);
        ((TextView) rootView.findViewById(R.id.event_score_or_time)).setText(
                new SimpleDateFormat("dd/MM HH:mm", Locale.getDefault()).format(new Date(event.estimateStartTime)));

        marketsView.removeAllViews();
        if (event.markets == null || event.markets.isEmpty()) {
            showMessage(R.string.event_page__no_markets);
            return;
        }
        messageView.setVisibility(View.GONE);
        LayoutInflater inflater = LayoutInflater.from(this);
        for (Market market : event.markets) {
            View marketView = inflater.inflate(R.layout.event_market_item, marketsView, false);
            ((TextView) marketView.findViewById(R.id.event_market_title)).setText(market.desc);
            LinearLayout outcomesView = marketView.findViewById(R.id.event_market_outcomes);
            if (market.outcomes != null) {
                for (Outcome outcome : market.outcomes) {
                    outcomesView.addView(outcomeView(inflater, outcomesView, event, market, outcome));
                }
            }
            marketsView.addView(marketView);
        }
    }

    private View outcomeView(LayoutInflater inflater, LinearLayout parent, Event event, Market market, Outcome outcome) {
        View view = inflater.inflate(R.layout.event_outcome_item, parent, false);
        ((TextView) view.findViewById(R.id.event_outcome_desc)).setText(outcome.desc);
        ((TextView) view.findViewById(R.id.event_outcome_odds)).setText(outcome.odds);
        view.setSelected(JalvedorSettings.isSelected(event, market, outcome));
        // A market that is not open or an inactive outcome cannot be bet.
        view.setEnabled(market.status == MARKET_OPEN && outcome.isActive == 1);
        view.setAlpha(view.isEnabled() ? 1f : 0.4f);
        view.setOnClickListener(v -> {
            boolean add = !v.isSelected();
            if (JalvedorSettings.addSelection(event, market, outcome, add)) {
                v.setSelected(add);
            }
        });
        return view;
    }
}
