/*
 * Plays back a round of virtual matches. When RoundInfoViewModel delivers the round,
 * buildEventItems turns its tickets, events and filling events into a sorted list for
 * LiveScoreAdapter. bindEventInfo then reads the first list item to fill the overlay views and to
 * precompute four GoalInfo steps, a half-time score and a final score. playSequence plays the
 * opening board and starts the shared ScoreTracker, whose tick counts trigger the goal, half-time
 * and final-time steps and finally the move to the result screen. Three overlay containers stay at
 * alpha 0 until a playback method shows them, while one image view shows the image for each step.
 * Skipping, going back and destroying the activity either navigate away or act on the same
 * ScoreTracker singleton.
 */
package com.elnetia.plugin.torsavik.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import account.AccountHelper2;

import jalvedor.BetSelection2;
import jalvedor.LiveScoreData;
import jalvedor.OutcomeTag;

import com.elnetia.android.App;
import com.elnetia.android.gp.R;
import com.elnetia.android.torsavik.adapter.LiveScoreAdapter;
import com.elnetia.android.torsavik.api.data.Bet;
import com.elnetia.android.torsavik.api.data.PellaDexInRound;
import com.elnetia.android.torsavik.api.data.PellaDexSelection;
import com.elnetia.android.torsavik.api.data.BetDetail;
import com.elnetia.android.torsavik.api.data.EventInRound;
import com.elnetia.android.torsavik.api.data.League;
import com.elnetia.android.torsavik.api.data.MarketInRound;
import com.elnetia.android.torsavik.api.data.OutcomeInRound;
import com.elnetia.android.torsavik.api.data.Round;
import com.elnetia.android.torsavik.api.data.Ticket;
import com.elnetia.android.torsavik.viewmodel.RoundInfoViewModel;
import com.elnetia.android.torsavik.widget.ActionBar;
import com.elnetia.android.torsavik.widget.NextButtonLayout;
import com.elnetia.android.torsavik.widget.SubTitleBar;

import app.config.AppConfig;

import app.fullstory.AccountChangeListener2;

import logging.Logger;

import app.torsavik.ticket.ImagePrefetcher;
import app.torsavik.ticket.ScoreTracker;

import app.dialog2.EmptyResponse;
import app.dialog2.NameValue;
import app.dialog2.UiState;
import app.dialog2.ValueHolder;

import torsavik.ticket.BetOddsItem;
import torsavik.ticket.EventItem;

import app.jalvedor.ActivityTracker;

import app.util.LocalizedDrawables;
import app.util.ServiceLocator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Works in two phases: data binding when the round arrives, then timed playback on ScoreTracker
 * ticks. The score strings and GoalInfo fields below are the only state passed from the first
 * phase to the second.
 */
public class LiveScoreActivity extends TorsaVikBaseActivity implements AccountChangeListener2 {

    /**
     * Supplies resourceConfig, the source of the opening, goal, half-time and ending image URLs
     * that loadImage shows in gifImage.
     */
    ImagePrefetcher imagePrefetcher;
    /**
     * Only its language code is read in this class, to choose which opening image variant plays.
     */
    public AccountHelper2 languageManager;

    private SubTitleBar subTitleBar;
    /**
     * Holds the skip button set up in onCreate; no other code in this class touches it after
     * setup.
     */
    private NextButtonLayout nextButtonLayout;

    /**
     * Created in onCreate with an empty list and given the built items by initViewModel; the hide
     * button also forwards its click to it.
     */
    private LiveScoreAdapter eventAdapter;
    /**
     * The hide and show buttons swap visibility with each other, so after either one is tapped
     * exactly one of the two is visible.
     */
    private LinearLayout hideLiveScoreButton;
    private LinearLayout showLiveScoreButton;

    /**
     * gifContainer wraps gifImage, the single image view that every playback step loads its image
     * into through loadImage.
     */
    private View gifContainer;
    private ImageView gifImage;

    /**
     * Opening overlay, filled by bindEventInfo and shown only while the timer animation in
     * playOpeningAnimation runs.
     */
    private View openingContainer;
    private ImageView openingHomeLogo;
    private ImageView openingAwayLogo;
    private TextView openingHomeName;
    private TextView openingAwayName;
    private View openingHomeColor;
    private View openingAwayColor;

    /**
     * Goal overlay reused by all four goal steps; playGoalAnimation refills its texts, logo and
     * background each time before scheduling it.
     */
    private View goalContainer;
    private View goalBackground;
    private ImageView goalTeamLogo;
    private TextView goalTeamName;
    private TextView goalHint;
    private TextView goalCountText;

    /**
     * Shared by the half-time and final-time steps: the same views show either halfTimeScore or
     * finalScore, with halfTimeHint holding the label or clock text.
     */
    private View finalScoreContainer;
    private ImageView finalScoreHomeLogo;
    private ImageView finalScoreAwayLogo;
    private TextView finalScoreHomeName;
    private TextView finalScoreAwayName;
    private TextView halfTimeHint;
    private TextView finalScoreText;

    /**
     * Both are formatted as "home - away" by bindEventInfo, so scores 2 and 1 give "2 - 1";
     * showFinalTime and showHalfTime only read them.
     */
    private String finalScore;
    private String halfTimeScore;
    /**
     * The four goal steps in playback order, first half then second half. Each call of
     * bindEventInfo that finishes without throwing assigns all four, and the tick listener reads
     * them without null checks.
     */
    private GoalInfo firstGoal;
    private GoalInfo secondGoal;
    private GoalInfo thirdGoal;
    private GoalInfo fourthGoal;

    /**
     * Bundles one side's display data; backgroundRes is the drawable placed behind the goal
     * overlay when that side's goal step plays.
     */
    private static class TeamInfo {
        public String name;
        public String logoUrl;
        public String baseColor;
        public String sleeveColor;
        public int backgroundRes;

        public TeamInfo(
                String name,
                String logoUrl,
                String baseColor,
                String sleeveColor,
                int backgroundRes
        ) {
            this.name = name;
            this.logoUrl = logoUrl;
            this.baseColor = baseColor;
            this.sleeveColor = sleeveColor;
            this.backgroundRes = backgroundRes;
        }
    }

    /**
     * One goal step: the team shown, the image to play, the goals that side scored in that half (0
     * selects the no-goal text and hides the counter) and the placeholder drawable for the logo
     * load.
     */
    private static class GoalInfo {
        public TeamInfo team;
        public String imageUrl;
        public int placeholderRes;
        public int goalCount;

        public GoalInfo(TeamInfo team, String imageUrl, int goalCount, int placeholderRes) {
            this.team = team;
            this.imageUrl = imageUrl;
            this.goalCount = goalCount;
            this.placeholderRes = placeholderRes;
        }
    }

    /**
     * Navigates to the result screen only while ActivityTracker reports active, using the
     * application instance as context. Called on the final tick and whenever building, binding or
     * starting playback throws.
     */
    private void showResultIfActive() {
        if (ActivityTracker.getInstance().isActive()) {
            navigator.openGiftHistory(App.getInstance());
        }
    }

    /**
     * Looks up every overlay view and wires the two toggle buttons. Runs before the view model is
     * observed, because the observer, the adapter and all animations dereference these fields.
     */
    private void bindViews() {
        gifContainer = findViewById(R.id.gif_container);
        gifImage = findViewById(R.id.gif_image);
        // Clears any image left in the view before the opening image is loaded into it.
        gifImage.setImageBitmap(null);

        finalScoreContainer = findViewById(R.id.final_score_container);
        // The three overlays start at alpha 0 here; only the playback methods later set them to 1
        // and back, so nothing shows until a step plays.
        finalScoreContainer.setAlpha(0);
        finalScoreText = findViewById(R.id.final_score);
        halfTimeHint = findViewById(R.id.half_time_hint);
        finalScoreHomeLogo = findViewById(R.id.final_score_home_team_logo);
        finalScoreHomeName = findViewById(R.id.final_score_home_team_name);
        finalScoreAwayLogo = findViewById(R.id.final_score_away_team_logo);
        finalScoreAwayName = findViewById(R.id.final_score_away_team_name);

        openingContainer = findViewById(R.id.opening_container);
        openingContainer.setAlpha(0);
        openingHomeLogo = findViewById(R.id.opening_home_team_logo);
        openingHomeName = findViewById(R.id.opening_home_team_name);
        openingHomeColor = findViewById(R.id.opening_home_team_present_color);
        openingAwayLogo = findViewById(R.id.opening_away_team_logo);
        openingAwayName = findViewById(R.id.opening_away_team_name);
        openingAwayColor = findViewById(R.id.opening_away_team_present_color);

        goalContainer = findViewById(R.id.goal_container);
        goalContainer.setAlpha(0);
        goalBackground = findViewById(R.id.goal_bg);
        goalTeamLogo = findViewById(R.id.goal_team_logo);
        goalTeamName = findViewById(R.id.goal_team_name);
        goalHint = findViewById(R.id.goal_hint);
        goalCountText = findViewById(R.id.goal_count);

        hideLiveScoreButton = findViewById(R.id.btn_hide_live_score);
        // Hiding collapses the image area, swaps to the show button and calls onActionClick(true)
        // on the adapter; the show button below restores the image and buttons but does not call
        // the adapter.
        hideLiveScoreButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gifContainer.setVisibility(View.GONE);
                        hideLiveScoreButton.setVisibility(View.GONE);
                        showLiveScoreButton.setVisibility(View.VISIBLE);
                        eventAdapter.onActionClick(true);
                    }
                }
        );
        showLiveScoreButton = findViewById(R.id.btn_show_live_score);
        showLiveScoreButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        gifContainer.setVisibility(View.VISIBLE);
                        hideLiveScoreButton.setVisibility(View.VISIBLE);
                        showLiveScoreButton.setVisibility(View.GONE);
                    }
                }
        );
        ((ImageView) findViewById(R.id.hide_live_score_image))
                .setImageDrawable(LocalizedDrawables.INSTANCE.getLiveScoreHideIcon(this));
        ((ImageView) findViewById(R.id.view_live_score_image))
                .setImageDrawable(LocalizedDrawables.INSTANCE.getLiveScoreViewIcon(this));
    }

    /**
     * Gathers every bet detail of every ticket, then walks the round's events to build one
     * LiveScoreData per event, with odds items for the outcomes the user picked; filling events
     * follow with no outcomes. A missing league, PellaDex entry, PellaDex market or outcome, or
     * tag list throws a NullPointerException, and a non-numeric score throws in Integer.parseInt;
     * either way the exception reaches the catch in initViewModel.
     */
    private List<EventItem> buildEventItems(Round round) {
        List<EventItem> list = new ArrayList<>();
        Set<String> eventIds = new HashSet<>();
        // Holds the details of all bets on all tickets, so an outcome picked on several tickets
        // appears here more than once.
        List<BetDetail> betDetails = new ArrayList<>();
        HashMap<String, LinkedHashSet<String>> eventOutcomeMapping = new HashMap<>(); // key=eventId, value=<outcomeId>
        HashMap<String, String> outcomeMarketMapping = new HashMap<>(); // key=outcomeId, value=marketId

        for (Ticket ticketInRound : round.tickets) {
            List<Bet> bets = ticketInRound.bets;
            for (Bet bet : bets) {
                betDetails.addAll(bet.betDetails);
            }
        }
        for (BetDetail betDetail : betDetails) {
            String eventId = betDetail.eventId;
            eventIds.add(eventId);
            // The LinkedHashSet keeps outcomes in first-seen order and drops an outcome repeated
            // across tickets, so each picked outcome produces its odds items only once per event.
            if (!eventOutcomeMapping.containsKey(eventId)) {
                eventOutcomeMapping.put(eventId, new LinkedHashSet<String>());
            }
            eventOutcomeMapping.get(eventId).add(betDetail.outcomeId);
            // When the same outcome id comes with different market ids, the bet detail read last
            // decides the market.
            outcomeMarketMapping.put(betDetail.outcomeId, betDetail.marketId);
        }

        // The lookup tables come from Round once and are reused for every event and filling event
        // below.
        HashMap<String, League> lookupLeagueByLeagueIdMapping
                = round.getLookupLeagueByLeagueIdMapping();
        HashMap<String, MarketInRound> lookupMarketByMarketIdMapping
                = round.getLookupMarketByMarketIdMapping();
        HashMap<String, OutcomeInRound> lookupOutcomeByOutcomeIdMapping
                = round.getLookupOutcomeByOutcomeIdMapping();
        HashMap<String, PellaDexInRound> lookupPellaDexByPellaDexIdMapping
                = round.getLookupPellaDexByPellaDexIdMapping();
        HashMap<String, List<OutcomeTag>> lookUpOutcomeTagByOutcomeIdMapping
                = round.getLookUpOutcomeTagByOutcomeIdMapping();

        // A header item is added before the first event row of this group; the filling events
        // below get a header of their own.
        boolean isHeaderAdded = false;
        for (EventInRound eventInRound : round.events) {
            League league = lookupLeagueByLeagueIdMapping.get(eventInRound.leagueId);

            List<BetOddsItem> betOddsItems = new ArrayList<>();
            // A null set means no bet detail named this event, and that is the whole test for
            // isUserSelected.
            LinkedHashSet<String> outcomeIds = eventOutcomeMapping.get(eventInRound.eventId);
            boolean isUserSelected = null != outcomeIds;
            if (isUserSelected) {
                outcomeIds.size();
                for (String outcomeId : outcomeIds) {
                    // The market comes from the outcome's recorded market id. When Round has no
                    // such market, the outcome is treated as a PellaDex outcome and is looked up
                    // under betRepository's market id instead.
                    MarketInRound marketInRound = lookupMarketByMarketIdMapping.get(outcomeMarketMapping.get(outcomeId));
                    boolean isPellaDexOutcome = null == marketInRound;
                    OutcomeInRound outcome = round.getOutcomeBy(
                            this,
                            isPellaDexOutcome
                                    ? betRepository.getMarketId()
                                    : marketInRound.marketId,
                            outcomeId,
                            isPellaDexOutcome
                    );
                    // For a PellaDex outcome these gather the market titles and outcome
                    // descriptions of all its selections, joined by a blank line. Two selections
                    // give "M1\n\nM2", with no separator after the last one.
                    String pellaDexMarket = "";
                    String pellaDexOutcome = "";
                    if (isPellaDexOutcome) {
                        PellaDexInRound pellaDexInRound = lookupPellaDexByPellaDexIdMapping.get(outcomeId);
                        List<PellaDexSelection> pellaDexSelections = pellaDexInRound.selections;
                        for (int i = 0; i < pellaDexSelections.size(); i++) {
                            PellaDexSelection pellaDexSelection = pellaDexSelections.get(i);
                            MarketInRound marketInPellaDex = lookupMarketByMarketIdMapping.get(pellaDexSelection.marketId);
                            OutcomeInRound outcomeInPellaDex = lookupOutcomeByOutcomeIdMapping.get(pellaDexSelection.outcomeId);
                            pellaDexMarket += marketInPellaDex.title;
                            pellaDexOutcome += outcomeInPellaDex.desc;
                            if (i != pellaDexSelections.size() - 1) {
                                pellaDexMarket += "\n\n";
                                pellaDexOutcome += "\n\n";
                            }
                        }
                    }

                    // A null outcome adds no odds items and is only logged; the event still gets
                    // its row, and its other outcomes are still processed.
                    if (null != outcome) {
                        List<OutcomeTag> listOfOutcomeTag = lookUpOutcomeTagByOutcomeIdMapping.get(outcomeId);
                        List<Integer> listOfSingleTag = new ArrayList<>();
                        List<Integer> listOfMultipleTag = new ArrayList<>();
                        List<Integer> listOfSystemTag = new ArrayList<>();
                        // Tags are sorted by type: "flexible" joins the "multiple" list and is
                        // labelled "multiple" in the items, and any other type is dropped.
                        for (OutcomeTag outcomeTag : listOfOutcomeTag) {
                            if (outcomeTag.getType().equals("single")) {
                                listOfSingleTag.add(outcomeTag.getIndex());
                            } else if (outcomeTag.getType().equals("multiple")
                                    || outcomeTag.getType().equals("flexible")) {
                                listOfMultipleTag.add(outcomeTag.getIndex());
                            } else if (outcomeTag.getType().equals("system")) {
                                listOfSystemTag.add(outcomeTag.getIndex());
                            }
                        }
                        // Only system tags lose duplicates, keeping first-seen order; the single
                        // and multiple lists keep any repeated index.
                        Set<Integer> setListOfSystemTag = new LinkedHashSet<>(listOfSystemTag);
                        listOfSystemTag = new ArrayList<>(setListOfSystemTag);

                        // Each tag list is cut into chunks of at most three indexes, with one
                        // BetOddsItem per chunk. subTagCount is the rounded-up n / 3, so seven
                        // tags give 7 / 3 + 1 = 3 chunks covering [0,3), [3,6) and [6,7), the last
                        // end clamped to the list size.
                        if (listOfSingleTag.size() > 0) {
                            int subTagCount = listOfSingleTag.size() % 3 == 0
                                    ? listOfSingleTag.size() / 3
                                    : listOfSingleTag.size() / 3 + 1;
                            for (int subTagIndex = 0; subTagIndex < subTagCount; subTagIndex++) {
                                // marketInRound is null exactly for PellaDex outcomes, so those
                                // get an empty market title in this first item.
                                BetOddsItem betOddsItem = new BetOddsItem(
                                        marketInRound != null ? marketInRound.title : "",
                                        outcome.desc,
                                        outcome.odds,
                                        new BetSelection2(
                                                "single",
                                                listOfSingleTag.subList(
                                                        subTagIndex * 3,
                                                        (subTagIndex + 1) * 3 >= listOfSingleTag.size()
                                                                ? listOfSingleTag.size()
                                                                : (subTagIndex + 1) * 3
                                                )
                                        ),
                                        isPellaDexOutcome,
                                        outcome.isWinning == 1
                                );
                                betOddsItems.add(betOddsItem);
                                // A PellaDex outcome adds a second item for the same chunk,
                                // carrying the joined selection texts and empty odds, so each of
                                // its chunks yields two items.
                                if (isPellaDexOutcome) {
                                    BetOddsItem betOddsItem2 = new BetOddsItem(
                                            pellaDexMarket,
                                            pellaDexOutcome,
                                            "",
                                            new BetSelection2(
                                                    "single",
                                                    listOfSingleTag.subList(
                                                            subTagIndex * 3,
                                                            (subTagIndex + 1) * 3 >= listOfSingleTag.size()
                                                                    ? listOfSingleTag.size()
                                                                    : (subTagIndex + 1) * 3
                                                    )
                                            ),
                                            false,
                                            true,
                                            outcome.isWinning == 1
                                    );
                                    betOddsItems.add(betOddsItem2);
                                }
                            }
                        }
                        // Same chunking as the single tags, with the selection labelled
                        // "multiple".
                        if (listOfMultipleTag.size() > 0) {
                            int subTagCount = listOfMultipleTag.size() % 3 == 0
                                    ? listOfMultipleTag.size() / 3
                                    : listOfMultipleTag.size() / 3 + 1;
                            for (int subTagIndex = 0; subTagIndex < subTagCount; subTagIndex++) {
                                BetOddsItem betOddsItem = new BetOddsItem(
                                        marketInRound != null ? marketInRound.title : "",
                                        outcome.desc,
                                        outcome.odds,
                                        new BetSelection2(
                                                "multiple",
                                                listOfMultipleTag.subList(
                                                        subTagIndex * 3,
                                                        (subTagIndex + 1) * 3 >= listOfMultipleTag.size()
                                                                ? listOfMultipleTag.size()
                                                                : (subTagIndex + 1) * 3
                                                )
                                        ),
                                        isPellaDexOutcome,
                                        outcome.isWinning == 1
                                );
                                betOddsItems.add(betOddsItem);
                                if (isPellaDexOutcome) {
                                    BetOddsItem betOddsItem2 = new BetOddsItem(
                                            pellaDexMarket,
                                            pellaDexOutcome,
                                            "",
                                            new BetSelection2(
                                                    "multiple",
                                                    listOfMultipleTag.subList(
                                                            subTagIndex * 3,
                                                            (subTagIndex + 1) * 3 >= listOfMultipleTag.size()
                                                                    ? listOfMultipleTag.size()
                                                                    : (subTagIndex + 1) * 3
                                                    )
                                            ),
                                            false,
                                            true,
                                            outcome.isWinning == 1
                                    );
                                    betOddsItems.add(betOddsItem2);
                                }
                            }
                        }
                        // Same chunking again for the system tags, which were de-duplicated above.
                        if (listOfSystemTag.size() > 0) {
                            int subTagCount = listOfSystemTag.size() % 3 == 0
                                    ? listOfSystemTag.size() / 3
                                    : listOfSystemTag.size() / 3 + 1;
                            for (int subTagIndex = 0; subTagIndex < subTagCount; subTagIndex++) {
                                BetOddsItem betOddsItem = new BetOddsItem(
                                        marketInRound != null ? marketInRound.title: "",
                                        outcome.desc,
                                        outcome.odds,
                                        new BetSelection2(
                                                "system",
                                                listOfSystemTag.subList(
                                                        subTagIndex * 3,
                                                        (subTagIndex + 1) * 3 >= listOfSystemTag.size()
                                                                ? listOfSystemTag.size()
                                                                : (subTagIndex + 1) * 3
                                                )
                                        ),
                                        isPellaDexOutcome,
                                        outcome.isWinning == 1
                                );
                                betOddsItems.add(betOddsItem);
                                if (isPellaDexOutcome) {
                                    BetOddsItem betOddsItem2 = new BetOddsItem(
                                            pellaDexMarket,
                                            pellaDexOutcome,
                                            "",
                                            new BetSelection2(
                                                    "system",
                                                    listOfSystemTag.subList(
                                                            subTagIndex * 3,
                                                            (subTagIndex + 1) * 3 >= listOfSystemTag.size()
                                                                    ? listOfSystemTag.size()
                                                                    : (subTagIndex + 1) * 3
                                                    )
                                            ),
                                            false,
                                            true,
                                            outcome.isWinning == 1
                                    );
                                    betOddsItems.add(betOddsItem2);
                                }
                            }
                        }
                    } else {
                        Logger
                                .tag("SB_TORSAVIK")
                                .log("can't find Outcome by outcomeId: %s", outcomeId);
                    }
                }
            }

            // Scores arrive as strings and are parsed here; bindEventInfo later builds finalScore
            // from these parsed totals.
            LiveScoreData liveScoreData = new LiveScoreData.Builder()
                    .setLeagueId(league.leagueId)
                    .setLeagueName(league.name)
                    .setEventId(eventInRound.eventId)
                    .setHomeTeamName(eventInRound.homeTeamName)
                    .setHomeTeamLogo(eventInRound.homeTeamLogo)
                    .setHomeTeamBaseColor(eventInRound.homeTeamBaseColor)
                    .setHomeTeamSleeveColor(eventInRound.homeTeamSleeveColor)
                    .setAwayTeamName(eventInRound.awayTeamName)
                    .setAwayTeamLogo(eventInRound.awayTeamLogo)
                    .setAwayTeamBaseColor(eventInRound.awayTeamBaseColor)
                    .setAwayTeamSleeveColor(eventInRound.awayTeamSleeveColor)
                    .setHomeTeamScore(Integer.parseInt(eventInRound.homeTeamScore))
                    .setAwayTeamScore(Integer.parseInt(eventInRound.awayTeamScore))
                    .setResultSequence(eventInRound.resultSequence)
                    .setUserSelected(isUserSelected)
                    .setOutcomes(betOddsItems)
                    .build();

            // The header item, built with 3, reuses the data of the first event in the group; the
            // row built with 0 for the same event follows it.
            if (!isHeaderAdded) {
                EventItem eventHeaderItem = new EventItem(
                        3,
                        liveScoreData,
                        false,
                        -1
                );
                list.add(eventHeaderItem);
                isHeaderAdded = true;
            }
            EventItem item1 = new EventItem(
                    0,
                    liveScoreData,
                    false,
                    -1
            );
            list.add(item1);
        }

        // Filling events are added with the user-selected flag false and no outcomes. A null list
        // adds nothing, and an empty list adds no header.
        List<EventInRound> fillingEvents = round.fillingEvents;
        if (fillingEvents != null) {
            boolean isFillingHeadAdded = false;
            for (EventInRound fillingEvent : fillingEvents) {
                League league = lookupLeagueByLeagueIdMapping.get(fillingEvent.leagueId);

                LiveScoreData liveScoreData = new LiveScoreData.Builder()
                        .setLeagueId(league.leagueId)
                        .setLeagueName(league.name)
                        .setEventId(fillingEvent.eventId)
                        .setHomeTeamName(fillingEvent.homeTeamName)
                        .setHomeTeamLogo(fillingEvent.homeTeamLogo)
                        .setHomeTeamBaseColor(fillingEvent.homeTeamBaseColor)
                        .setHomeTeamSleeveColor(fillingEvent.homeTeamSleeveColor)
                        .setAwayTeamName(fillingEvent.awayTeamName)
                        .setAwayTeamLogo(fillingEvent.awayTeamLogo)
                        .setAwayTeamBaseColor(fillingEvent.awayTeamBaseColor)
                        .setAwayTeamSleeveColor(fillingEvent.awayTeamSleeveColor)
                        .setHomeTeamScore(Integer.parseInt(fillingEvent.homeTeamScore))
                        .setAwayTeamScore(Integer.parseInt(fillingEvent.awayTeamScore))
                        .setResultSequence(fillingEvent.resultSequence)
                        .setUserSelected(false)
                        .setOutcomes(new ArrayList<>())
                        .build();

                if (!isFillingHeadAdded) {
                    EventItem eventHeaderItem = new EventItem(
                            3,
                            liveScoreData,
                            false,
                            -1
                    );
                    list.add(eventHeaderItem);
                    isFillingHeadAdded = true;
                }
                EventItem item1 = new EventItem(
                        0,
                        liveScoreData,
                        false,
                        -1
                );
                list.add(item1);
            }
        }
        // Collections.sort uses EventItem's own ordering and is stable, so items that compare
        // equal keep the insertion order above. initViewModel binds whichever item sorts first.
        Collections.sort(list);
        return list;
    }

    /**
     * Every playback image goes into gifImage, with the football field drawable shown while it
     * loads and if loading fails.
     */
    private void loadImage(String url) {
        imageService.loadImageInto(
                url,
                gifImage,
                R.drawable.football_field,
                R.drawable.football_field
        );
    }

    /**
     * The "pt-br" language code gets its own opening GIF. The match is exact and case-sensitive; no
     * saved language (a null code) is the default one.
     */
    private void playOpeningAnimation() {
        if ("pt-br".equals(languageManager.getLanguageCode())) {
            loadImage(imagePrefetcher.resourceConfig.START_PT_BR);
        } else {
            loadImage(imagePrefetcher.resourceConfig.START);
        }

        // One Animation instance drives six views: the names, logos and color views fade from 0 to
        // 1 over 600 ms, starting 500 ms after the call.
        Animation t7Animation = new AlphaAnimation(0, 1);
        t7Animation.setDuration(600);
        t7Animation.setStartOffset(500);

        // An alpha of 1 to 1 changes nothing visible. It serves as a timer whose listener shows
        // the opening container when it runs and hides it when it ends, about 500 + 1700 = 2200 ms
        // after the call, so the board overlaps the fade-in above.
        Animation boardAnimation = new AlphaAnimation(1, 1);
        boardAnimation.setDuration(1700);
        boardAnimation.setStartOffset(500);
        boardAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                openingContainer.setAlpha(1);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                openingContainer.setAlpha(0);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        openingContainer.startAnimation(boardAnimation);
        openingHomeName.startAnimation(t7Animation);
        openingHomeLogo.startAnimation(t7Animation);
        openingHomeColor.startAnimation(t7Animation);
        openingAwayName.startAnimation(t7Animation);
        openingAwayLogo.startAnimation(t7Animation);
        openingAwayColor.startAnimation(t7Animation);
    }

    /**
     * Refills the shared goal overlay from one GoalInfo and schedules it. The board fades in from
     * 4000 ms, the counter from 4500 ms, and the timer listener keeps the container visible from
     * 4000 ms to 5000 ms. The goal image loaded first is the only thing that changes during the
     * first four seconds.
     */
    private void playGoalAnimation(GoalInfo info) {
        loadImage(info.imageUrl);

        // A count of 3 shows "X3" with the goal text. A count of 0 hides the counter, shows the
        // no-goal text and skips the counter's fade below.
        if (info.goalCount > 0) {
            goalCountText.setText("X" + info.goalCount);
            goalCountText.setVisibility(View.VISIBLE);
            goalHint.setText(R.string.simulate_game__goal);
        } else {
            goalCountText.setVisibility(View.GONE);
            goalHint.setText(R.string.common_functions__no_goal);
        }
        goalTeamName.setText(info.team.name);
        imageService.loadImageInto(
                info.team.logoUrl,
                goalTeamLogo,
                info.placeholderRes,
                info.placeholderRes
        );
        // Home and away sides get different backgrounds, taken from TeamInfo.backgroundRes as set
        // in bindEventInfo.
        goalBackground.setBackgroundResource(info.team.backgroundRes);

        // The same board animation is started on four views, so they fade in together.
        Animation boardAnimation = new AlphaAnimation(0, 1);
        boardAnimation.setDuration(500);
        boardAnimation.setStartOffset(4000);

        Animation goalCountAnimation = new AlphaAnimation(0, 1);
        goalCountAnimation.setDuration(500);
        goalCountAnimation.setStartOffset(4500);

        Animation goalAnimation = new AlphaAnimation(1, 1);
        goalAnimation.setDuration(1000);
        goalAnimation.setStartOffset(4000);
        goalAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                goalContainer.setAlpha(1);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                goalContainer.setAlpha(0);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        goalBackground.startAnimation(boardAnimation);
        goalTeamName.startAnimation(boardAnimation);
        goalTeamLogo.startAnimation(boardAnimation);
        goalHint.startAnimation(boardAnimation);
        if (info.goalCount > 0) {
            goalCountText.startAnimation(goalCountAnimation);
        }
        goalContainer.startAnimation(goalAnimation);
    }

    /**
     * Fills the opening and score overlays from one event and precomputes finalScore,
     * halfTimeScore and the four GoalInfo steps from resultSequence. It must run before
     * playSequence, because the tick listener only reads these fields.
     */
    private void bindEventInfo(LiveScoreData liveScoreData) {
        TeamInfo homeTeam = new TeamInfo(
                liveScoreData.homeTeamName,
                liveScoreData.homeTeamLogo,
                liveScoreData.homeTeamBaseColor,
                liveScoreData.homeTeamSleeveColor,
                R.drawable.iwqk_live_home_goal_bg
        );
        TeamInfo awayTeam = new TeamInfo(
                liveScoreData.awayTeamName,
                liveScoreData.awayTeamLogo,
                liveScoreData.awayTeamBaseColor,
                liveScoreData.awayTeamSleeveColor,
                R.drawable.iwqk_live_away_goal_bg
        );

        openingHomeName.setText(homeTeam.name);
        imageService.loadImageInto(
                homeTeam.logoUrl,
                openingHomeLogo,
                R.drawable.ic_default_team_logo_home,
                R.drawable.ic_default_team_logo_home
        );
        openingAwayName.setText(awayTeam.name);
        imageService.loadImageInto(
                awayTeam.logoUrl,
                openingAwayLogo,
                R.drawable.ic_default_team_logo_away,
                R.drawable.ic_default_team_logo_away
        );

        finalScoreHomeName.setText(homeTeam.name);
        imageService.loadImageInto(
                homeTeam.logoUrl,
                finalScoreHomeLogo,
                R.drawable.ic_default_team_logo_home,
                R.drawable.ic_default_team_logo_home
        );
        finalScoreAwayName.setText(awayTeam.name);
        imageService.loadImageInto(
                awayTeam.logoUrl,
                finalScoreAwayLogo,
                R.drawable.ic_default_team_logo_away,
                R.drawable.ic_default_team_logo_away
        );
        // The final score uses the event's parsed totals, while the half-time score below is
        // counted from resultSequence.
        finalScore = liveScoreData.homeTeamScore + " - " + liveScoreData.awayTeamScore;

        // 'H' separates the halves; 'A' marks a home goal, any other char an away goal
        String[] result = liveScoreData.resultSequence.split(String.valueOf('H'));
        // String.split drops trailing empty strings, so a length of 0 happens only when the
        // sequence is made of separators alone, such as "H". An empty sequence gives one empty
        // piece and takes the else branch instead. Both paths end with four no-goal steps and "0 -
        // 0".
        if (0 == result.length) {
            firstGoal = new GoalInfo(homeTeam, imagePrefetcher.resourceConfig.A_NO_GOAL, 0, R.drawable.ic_default_team_logo_home);
            secondGoal = new GoalInfo(awayTeam, imagePrefetcher.resourceConfig.B_NO_GOAL, 0, R.drawable.ic_default_team_logo_away);
            thirdGoal = new GoalInfo(homeTeam, imagePrefetcher.resourceConfig.A_NO_GOAL_IN_CONTRAST, 0, R.drawable.ic_default_team_logo_home);
            fourthGoal = new GoalInfo(awayTeam, imagePrefetcher.resourceConfig.B_NO_GOAL_IN_CONTRAST, 0, R.drawable.ic_default_team_logo_away);
            halfTimeScore = 0 + " - " + 0;
        } else {
            String firstHalf = result[0];
            int homeScoreFirstHalf = 0;
            int awayScoreFirstHalf = 0;
            if (!TextUtils.isEmpty(firstHalf)) {
                // The first home marker (65) and the first away marker (66) decide the order,
                // while the count treats any character other than 65 as an away goal. For "BAA",
                // homeIndex is 1 and awayIndex 0, home counts 2 and away 1, so the away step plays
                // first with 1 goal, home second with 2, and half time reads "2 - 1".
                int homeIndex = firstHalf.indexOf(65);
                int awayIndex = firstHalf.indexOf(66);
                if (firstHalf.length() > 0) {
                    for (int i = 0; i < firstHalf.length(); i++) {
                        char c = firstHalf.charAt(i);
                        if (c == (char) 65) {
                            homeScoreFirstHalf++;
                        } else {
                            awayScoreFirstHalf++;
                        }
                    }
                }
                // When only one side has a marker, home stays first and away second, and only the
                // side with a marker gets the goal image and its count.
                if (homeIndex == -1 || awayIndex == -1) {
                    if (homeIndex == -1) {
                        firstGoal = new GoalInfo(
                                homeTeam,
                                imagePrefetcher.resourceConfig.A_NO_GOAL,
                                0,
                                R.drawable.ic_default_team_logo_home
                        );
                        secondGoal = new GoalInfo(
                                awayTeam,
                                imagePrefetcher.resourceConfig.B_GOAL,
                                awayScoreFirstHalf,
                                R.drawable.ic_default_team_logo_away
                        );
                    } else {
                        firstGoal = new GoalInfo(
                                homeTeam,
                                imagePrefetcher.resourceConfig.A_GOAL,
                                homeScoreFirstHalf,
                                R.drawable.ic_default_team_logo_home
                        );
                        secondGoal = new GoalInfo(
                                awayTeam,
                                imagePrefetcher.resourceConfig.B_NO_GOAL,
                                0,
                                R.drawable.ic_default_team_logo_away
                        );
                    }
                } else {
                    // Both sides scored in the first half. Home goes to firstGoal when its first
                    // index is smaller, otherwise away goes first.
                    if (homeIndex < awayIndex) {
                        firstGoal = new GoalInfo(
                                homeTeam,
                                imagePrefetcher.resourceConfig.A_GOAL,
                                homeScoreFirstHalf,
                                R.drawable.ic_default_team_logo_home
                        );
                        secondGoal = new GoalInfo(
                                awayTeam,
                                imagePrefetcher.resourceConfig.B_GOAL,
                                awayScoreFirstHalf,
                                R.drawable.ic_default_team_logo_away
                        );
                    } else {
                        firstGoal = new GoalInfo(
                                awayTeam,
                                imagePrefetcher.resourceConfig.B_GOAL,
                                awayScoreFirstHalf,
                                R.drawable.ic_default_team_logo_away
                        );
                        secondGoal = new GoalInfo(
                                homeTeam,
                                imagePrefetcher.resourceConfig.A_GOAL,
                                homeScoreFirstHalf,
                                R.drawable.ic_default_team_logo_home
                        );
                    }
                }
            } else {
                // An empty first half, as from "HAB", gives two no-goal steps and a half-time
                // score of "0 - 0".
                firstGoal = new GoalInfo(
                        homeTeam,
                        imagePrefetcher.resourceConfig.A_NO_GOAL,
                        0,
                        R.drawable.ic_default_team_logo_home
                );
                secondGoal = new GoalInfo(
                        awayTeam,
                        imagePrefetcher.resourceConfig.B_NO_GOAL,
                        0,
                        R.drawable.ic_default_team_logo_away
                );
            }
            // Half time is counted from the first half alone, so "AB" as the first half gives "1 -
            // 1".
            halfTimeScore = homeScoreFirstHalf + " - " + awayScoreFirstHalf;

            // Only the piece after the first separator counts as the second half; with three or
            // more pieces, the rest is ignored. A missing or empty second half gives two no-goal
            // steps.
            if (result.length > 1 && !TextUtils.isEmpty(result[1])) {
                String secondHalf = result[1];
                int homeScoreSecondHalf = 0;
                int awayScoreSecondHalf = 0;
                // Unlike the first half, the second half orders by each side's last marker, and
                // the side that scored last is always shown fourth. For "ABA", the last home index
                // is 2 and the last away index 1, so away plays third with 1 goal and home fourth
                // with 2.
                int homeIndex = secondHalf.lastIndexOf(65);
                int awayIndex = secondHalf.lastIndexOf(66);
                if (secondHalf.length() > 0) {
                    for (int i = 0; i < secondHalf.length(); i++) {
                        char c = secondHalf.charAt(i);
                        if (c == (char) 65) {
                            homeScoreSecondHalf++;
                        } else {
                            awayScoreSecondHalf++;
                        }
                    }
                }
                // With one side missing, the side without a marker plays third with no goal and
                // the scoring side fourth. Every second-half step uses the contrast image
                // variants.
                if (homeIndex == -1 || awayIndex == -1) {
                    if (homeIndex == -1) {
                        thirdGoal = new GoalInfo(
                                homeTeam,
                                imagePrefetcher.resourceConfig.A_NO_GOAL_IN_CONTRAST,
                                0,
                                R.drawable.ic_default_team_logo_home
                        );
                        fourthGoal = new GoalInfo(
                                awayTeam,
                                imagePrefetcher.resourceConfig.B_GOAL_IN_CONTRAST,
                                awayScoreSecondHalf,
                                R.drawable.ic_default_team_logo_away
                        );
                    } else {
                        thirdGoal = new GoalInfo(
                                awayTeam,
                                imagePrefetcher.resourceConfig.B_NO_GOAL_IN_CONTRAST,
                                0,
                                R.drawable.ic_default_team_logo_away
                        );
                        fourthGoal = new GoalInfo(
                                homeTeam,
                                imagePrefetcher.resourceConfig.A_GOAL_IN_CONTRAST,
                                homeScoreSecondHalf,
                                R.drawable.ic_default_team_logo_home
                        );
                    }
                } else {
                    if (homeIndex > awayIndex) {
                        thirdGoal = new GoalInfo(
                                awayTeam,
                                imagePrefetcher.resourceConfig.B_GOAL_IN_CONTRAST,
                                awayScoreSecondHalf,
                                R.drawable.ic_default_team_logo_away
                        );
                        fourthGoal = new GoalInfo(
                                homeTeam,
                                imagePrefetcher.resourceConfig.A_GOAL_IN_CONTRAST,
                                homeScoreSecondHalf,
                                R.drawable.ic_default_team_logo_home
                        );
                    } else {
                        thirdGoal = new GoalInfo(
                                homeTeam,
                                imagePrefetcher.resourceConfig.A_GOAL_IN_CONTRAST,
                                homeScoreSecondHalf,
                                R.drawable.ic_default_team_logo_home
                        );
                        fourthGoal = new GoalInfo(
                                awayTeam,
                                imagePrefetcher.resourceConfig.B_GOAL_IN_CONTRAST,
                                awayScoreSecondHalf,
                                R.drawable.ic_default_team_logo_away
                        );
                    }
                }
            } else {
                thirdGoal = new GoalInfo(
                        homeTeam,
                        imagePrefetcher.resourceConfig.A_NO_GOAL_IN_CONTRAST,
                        0,
                        R.drawable.ic_default_team_logo_home
                );
                fourthGoal = new GoalInfo(
                        awayTeam,
                        imagePrefetcher.resourceConfig.B_NO_GOAL_IN_CONTRAST,
                        0,
                        R.drawable.ic_default_team_logo_away
                );
            }
        }
    }

    /**
     * Final step: reuses the score overlay with the final score and the ending image. The
     * container is made visible directly, with no timer to hide it, so it stays on screen until
     * the activity leaves. The shared textAnimation fades all six views in over 1 s.
     */
    private void showFinalTime() {
        halfTimeHint.setText("FINAL TIME");
        loadImage(imagePrefetcher.resourceConfig.ENDING);
        finalScoreText.setText(finalScore);

        Animation textAnimation = new AlphaAnimation(0, 1);
        textAnimation.setDuration(1000);

        finalScoreContainer.setAlpha(1);
        halfTimeHint.startAnimation(textAnimation);
        finalScoreHomeName.startAnimation(textAnimation);
        finalScoreHomeLogo.startAnimation(textAnimation);
        finalScoreAwayName.startAnimation(textAnimation);
        finalScoreAwayLogo.startAnimation(textAnimation);
        finalScoreText.startAnimation(textAnimation);
    }

    /**
     * Shows the half-time board for 4 s through the timer listener. halfTimeHint runs a chain: a 1
     * s fade-in with the half-time text, a 500 ms hold, then "45:00" for 1 s, then "45:01". The
     * clock text therefore changes at about 1.5 s and 2.5 s.
     */
    private void showHalfTime() {
        halfTimeHint.setText(R.string.component_live_virtual_match_tracker__half_time);
        loadImage(imagePrefetcher.resourceConfig.HALF);
        finalScoreText.setText(halfTimeScore);

        Animation textAnimation = new AlphaAnimation(0, 1);
        textAnimation.setDuration(1000);

        // A 1 to 1 timer whose only effect is to keep the board visible for its 4000 ms.
        Animation boardAnimation = new AlphaAnimation(1, 1);
        boardAnimation.setDuration(4000);
        boardAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                finalScoreContainer.setAlpha(1);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                finalScoreContainer.setAlpha(0);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // Declared before the animations whose listeners start it, since Java lets a listener use
        // a local only once it has been declared; the chain is therefore built in reverse order.
        final Animation timeResetAnimation = new AlphaAnimation(1, 1);
        timeResetAnimation.setDuration(1000);
        timeResetAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                halfTimeHint.setText("45:01");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        final Animation timeShow45mAnimation = new AlphaAnimation(1, 1);
        timeShow45mAnimation.setDuration(500);
        timeShow45mAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                halfTimeHint.setText("45:00");
                halfTimeHint.startAnimation(timeResetAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // The first link of the chain, started below; its end starts the 500 ms hold, which in
        // turn starts timeResetAnimation.
        Animation timeAnimation = new AlphaAnimation(0, 1);
        timeAnimation.setDuration(1000);
        timeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                halfTimeHint.startAnimation(timeShow45mAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        finalScoreContainer.startAnimation(boardAnimation);
        finalScoreHomeName.startAnimation(textAnimation);
        finalScoreHomeLogo.startAnimation(textAnimation);
        finalScoreAwayName.startAnimation(textAnimation);
        finalScoreAwayLogo.startAnimation(textAnimation);
        halfTimeHint.startAnimation(timeAnimation);
        finalScoreText.startAnimation(textAnimation);
    }

    /**
     * Resets the shared ScoreTracker, registers the tick dispatcher, plays the opening board and
     * starts ticking. The order of the steps follows the values of the AppConfig constants, not
     * the order of this chain, and if two constants were equal only the earlier branch would run.
     */
    private void playSequence() {
        ScoreTracker.getInstance().reset();
        ScoreTracker.getInstance().addTickListener(new ScoreTracker.TickListener() {
            @Override
            public void onTick(int count) {
                // Each goal branch reads a field set by bindEventInfo, so those fields must be
                // assigned before start() is called.
                if (count == AppConfig.MIN_LENGTH) {
                    playGoalAnimation(firstGoal);
                } else if (count == AppConfig.SHORT_DELAY) {
                    playGoalAnimation(secondGoal);
                } else if (count == AppConfig.MEDIUM_DELAY) {
                    // Half time
                    showHalfTime();
                } else if (count == AppConfig.LONG_DELAY) {
                    playGoalAnimation(thirdGoal);
                } else if (count == AppConfig.EXTRA_DELAY) {
                    playGoalAnimation(fourthGoal);
                } else if (count == AppConfig.MAX_DELAY) {
                    // Final time
                    showFinalTime();
                } else if (count == AppConfig.TIMEOUT_SECONDS) {
                    // The last step leaves for the result screen, but only while ActivityTracker
                    // reports active.
                    showResultIfActive();
                }
            }
        });

        // The opening is played directly rather than on a tick, and the goal and score steps then
        // follow from the tracker.
        playOpeningAnimation();
        ScoreTracker.getInstance().start();
    }

    /**
     * Observes round state with this activity as lifecycle owner, so updates arrive only while it
     * is started and stop after it is destroyed. A ValueHolder triggers the full build, bind and
     * playback; EmptyResponse shows loading; NameValue only hides loading; other states are
     * ignored.
     */
    private void initViewModel() {
        ViewModelProvider viewModelProvider = new ViewModelProvider(this);
        RoundInfoViewModel roundInfoViewModel = viewModelProvider.get(RoundInfoViewModel.class);
        roundInfoViewModel.getRoundInfo().observe(
                this,
                new Observer<UiState>() {
                    @Override
                    public void onChanged(UiState viewState) {
                        if (viewState instanceof ValueHolder) {
                            hideLoading();
                            // Any exception while casting, building, binding or starting playback
                            // skips the replay and goes to the result screen, if active. An empty
                            // item list makes list.get(0) throw and also lands in this catch.
                            try {
                                Round round = (Round) ((ValueHolder) viewState).value;
                                subTitleBar.setTitle(getString(R.string.page_instant_virtual__quick_games));
                                List<EventItem> list = buildEventItems(round);
                                eventAdapter.setEvents(list);
                                // Header items and event rows both carry LiveScoreData, so
                                // whichever item sorts first can drive the overlays.
                                bindEventInfo(list.get(0).getLiveScoreData());
                                playSequence();
                            } catch (Exception e) {
                                showResultIfActive();
                            }
                        } else if (viewState instanceof EmptyResponse) {
                            showLoading(0);
                        } else if (viewState instanceof NameValue) {
                            hideLoading();
                        }
                    }
                }
        );
    }

    /**
     * Runs the base class's injection first, then this activity's own injector from the generated
     * component.
     */
    @Override
    protected void inject() {
        super.inject();
        ((LiveScoreActivityInjector) generatedComponent()).injectLiveScoreActivity(this);
    }

    /**
     * Back opens the gift filter screen instead. super is not called, so the default back handling
     * never finishes the activity.
     */
    @Override
    public void onBackPressed() {
        navigator.openGiftFilter(this, true, true);
    }

    /**
     * Sets up the bars, the skip button and the list, requires a round id extra, then binds views
     * and starts observing. bindViews runs before initViewModel, so the views exist when round
     * data arrives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iwqk_live_score);
        setupActionBar(
                (ActionBar) findViewById(com.appsflyer.R.id.action_bar),
                getString(R.string.common_functions__instant_virtuals),
                false,
                false,
                new ActionBarListener() {
                    @Override
                    public void onBack() {
                        onBackPressed();
                    }

                    @Override
                    public void onUserInfoChanged(boolean isRealUser) {
                    }
                }
        );

        subTitleBar = findViewById(R.id.sub_title_bar);
        setupSubTitleBar(subTitleBar, "", false, null);

        nextButtonLayout = findViewById(R.id.button_layout);
        nextButtonLayout.setup(
                getString(R.string.page_instant_virtual__skip_to_result),
                "",
                new NextButtonLayout.OnNextClickListener() {
                    @Override
                    public void onNextClick() {
                        // The shared tracker is reset before navigating, the same call
                        // playSequence makes before a run, and the skip is then reported.
                        ScoreTracker.getInstance().reset();
                        navigator.openGiftHistory(LiveScoreActivity.this);
                        ServiceLocator.getReportHelperService().logEvent(
                                "instant_virtuals",
                                "skip_to_result"
                        );
                    }
                }
        );

        // The adapter starts empty; initViewModel gives it the built items when the round arrives.
        eventAdapter = new LiveScoreAdapter(LiveScoreActivity.this, new ArrayList<>(), imageService);
        RecyclerView list = findViewById(R.id.event_list);
        list.setAdapter(eventAdapter);

        // A missing or empty "extra_round_id" throws IllegalArgumentException here, ending
        // creation before any views are bound or any data is observed.
        String roundId = getIntent().getStringExtra("extra_round_id");
        if (TextUtils.isEmpty(roundId)) {
            throw new IllegalArgumentException("no roundId");
        }

        bindViews();
        initViewModel();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the shared ScoreTracker, so its ticks no longer trigger this activity's steps
        // after it is destroyed.
        ScoreTracker.getInstance().stop();
    }
}
