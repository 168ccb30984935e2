/*
 * Feeds a RecyclerView with one flat list that holds a banner-and-tabs row, tournament headers and
 * live or pre-match event rows, each event row showing up to three odds buttons for the selected
 * market. setData builds that list from the tournaments, and collapsedTournaments decides which
 * event rows are left out. Tab picks go to the activity, and selectMarket rebinds every row for
 * the new market. Push messages reach onEventUpdate and onMarketUpdate, which find the event by
 * topic tokens and then update or remove its row in place. applyBoostInfo and loadBoostAds set the
 * boost fields that the banner and the live rows' boost sign read, and outcome clicks store or
 * drop picks through JalvedorSettings.
 */
package app.britera;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.gridlayout.widget.GridLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ActivityNavigator;
import app.util.ChatHelper;
import app.util.DateUtils2;
import app.util.DrawableTint;
import app.util.LocalizedDrawables;
import app.util.ServiceLocator;
import app.util.SharedPrefs;
import app.util.SimulateFeatureChecker;
import app.ui.util.ViewUtils;
import app.service.QnApiServices;
import app.elmelio.api.ElmeLioApi;
import app.elmelio.rules.SportConfig;
import app.specifier.ColonSegmentUtils;
import app.specifier.EventStatusHelper;
import app.specifier.SimTicketUtils;
import app.jalvedor.BetSelection2;
import app.jalvedor.JalvedorHelper;
import app.jalvedor.JalvedorSettings;
import app.util3.SpanBuilder;
import app.res.DrawableLoader;
import items.MarketSpinnerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.gp.R;
import com.elnetia.plugin.event.EventActivity;
import com.elnetia.plugin.elmelio.activities.BriteRaActivity;
import com.elnetia.plugin.elmelio.activities.PreMatchEventActivity;
import com.elnetia.plugin.elmelio.data.AdSpots;
import com.elnetia.android.data.Ads;
import com.elnetia.plugin.elmelio.data.AdsData;
import com.elnetia.plugin.elmelio.data.BoostInfo;
import com.elnetia.plugin.elmelio.data.Event;
import com.elnetia.plugin.elmelio.data.Market;
import com.elnetia.plugin.elmelio.data.Outcome;
import com.elnetia.plugin.elmelio.data.Tournament;
import com.elnetia.plugin.elmelio.type.RegularMarketRule;
import com.dorrimex.android.common_ui.widgets.AspectRatioFrameLayout;
import com.elnetia.plugin.elmelio.widget.OutcomeButton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BriteRaAdapter extends RecyclerView.Adapter<BriteRaAdapter.BaseEventViewHolder> {

    /**
     * Flat row list that backs the RecyclerView. Index 0 is always a placeholder Object for the
     * banner row. Each tournament follows, then its events in order unless the tournament is
     * collapsed. Event rows read items.get(position - 1), and the placeholder keeps that index in
     * range.
     */
    private List<Object> items;

    /**
     * Master list of tournaments, which also keeps the collapsed ones. onEventUpdate searches this
     * list, while onMarketUpdate walks items instead.
     */
    private List<Tournament> tournaments = new ArrayList<>();

    private BriteRaActivity activity;

    /**
     * Row types returned by getItemViewType and switched on in onCreateViewHolder. TYPE_EMPTY is
     * the placeholder at index 0, and it gets the banner and market tab row.
     */
    private final static int TYPE_EMPTY = 0x00;

    private final static int TYPE_TOURNAMENT = 0x01;

    private final static int TYPE_LIVE_EVENT = 0x02;

    private final static int TYPE_PRE_MATCH_EVENT = 0x03;

    /**
     * Current selected market ID.
     */
    private String selectedMarketId;

    /**
     * Compared in the constructor with a fixed id to set isFootball.
     */
    private String sportId;

    /**
     * Set in applyBoostInfo from the receiving window and the stored close flag, then confirmed or
     * cleared by loadBoostAds. BannerViewHolder shows the ad only while this is true.
     */
    private boolean boostActive = false;

    /**
     * True while the current time lies strictly between usableTime and expireTime. Live rows show
     * the boost sign only when this holds and hasBoostSpecifier matches.
     */
    private boolean boostUsable = false;

    /**
     * Prefix of the SharedPrefs key periodId + "_best_boost", which records whether the banner was
     * closed for this period.
     */
    private String periodId;

    /**
     * Tournaments whose event rows are left out of items. The set is kept across setData, so a
     * tournament collapsed before a refresh stays collapsed if the new list holds an element the
     * set considers equal.
     */
    private Set<Tournament> collapsedTournaments = new HashSet<>();

    /**
     * Shared by all event rows for the start date. The pre-match holder has its own time-only
     * format.
     */
    private SimpleDateFormat dateFormat = ActivityNavigator.getDateFormat();

    private SportConfig config;

    /**
     * Market ids of marketRules, in the same order. onMarketUpdate drops any push for a market
     * that is not in here.
     */
    private List<String> marketNames = new ArrayList<>();

    /**
     * The adapter's own copy of the config rules. It drives the tabs, the row layout and which
     * markets a push update may touch.
     */
    private List<RegularMarketRule> marketRules;

    /**
     * Criteria maps from applyBoostInfo. Each may hold productId, tournamentId, eventId and
     * marketId entries, which hasBoostSpecifier matches.
     */
    private List<Map<String, String>> specifierMaps = new ArrayList<>();

    private String boostLinkUrl;

    private String boostImageUrl;

    /**
     * Last ad query. It is kept so that a new loadBoostAds can cancel the pending one, and so the
     * callback can ignore a cancelled call.
     */
    private Call<BaseResponse<AdsData>> boostAdsCall;

    private ElmeLioApi apiService = QnApiServices.INSTANCE.getInstance();

    /**
     * Turns on the rule replacement below and, in both event holders, the max-specifier lookup for
     * market "8".
     */
    private boolean isFootball;

    public BriteRaAdapter(BriteRaActivity activity, String selectedMarketId, SportConfig config, String sportId,
            List<Tournament> tournaments) {
        this.activity = activity;
        this.selectedMarketId = selectedMarketId;
        this.sportId = sportId;
        this.config = config;
        // A new list, so the set() call below does not write into the list that config returned.
        marketRules = new ArrayList<>(this.config.getRules());

        isFootball = "sr:sport:1".equals(this.sportId);
        // Football requires a non-empty rule list, or set(size - 1) throws. Tabs, market filtering
        // and both live and pre-match rows use marketRules.
        if (isFootball) {
            // replace the last market with market "8"
            marketRules.set(marketRules.size() - 1,
                    RegularMarketRule.create("8").withTitles("1", "No Goal", "2"));
        }

        // marketNames is filled after the replacement, so for isFootball its last name is "8".
        for (RegularMarketRule rule : marketRules) {
            marketNames.add(rule.getMarketId());
        }

        // Builds items last, once marketRules is ready.
        setData(tournaments);
    }

    /**
     * Row for an event that getItemViewType treats as live. It shows the running subtitle, a
     * two-row score grid, stream and simulate icons, and up to three outcome buttons for
     * selectedMarketId. It handles clicks on the team names, the view-all text, the boost sign and
     * the outcome buttons it enables.
     */
    private class LiveEventViewHolder extends BaseEventViewHolder implements View.OnClickListener {

        TextView timeText;
        Spinner specifierSpinner;
        TextView specifierText;
        /**
         * Fixed at three slots. A rule must have at most three titles, because bind indexes these
         * arrays by title position.
         */
        OutcomeButton[] outcomeButtons = new OutcomeButton[3];
        TextView viewAllText;
        TextView[] outcomeTitles = new TextView[3];
        TextView dateText;
        TextView homeTeamText;
        TextView awayTeamText;
        GridLayout scoreGrid;
        ImageView boostSignIcon;
        ImageView simulateIcon;
        ImageView jalreVanIcon;
        ImageView sportyFmIcon;
        TextView chatCountText;
        RelativeLayout titleContainer;
        View bottomDividerLine;
        View bottomBlankView;

        /**
         * Created on the first bind that needs a spinner and refilled on later binds, so the
         * spinner keeps a single adapter.
         */
        ArrayAdapter<String> specifierAdapter;

        /**
         * Buttons that started an odds-up or odds-down cue in bindOutcome. recycle clears every
         * one of them when the row is recycled.
         */
        LinkedList<OutcomeButton> pendingFlagButtons = new LinkedList<>();

        private LiveEventViewHolder(View v) {
            super(v);

            timeText = (TextView) v.findViewById(R.id.date);

            specifierSpinner = (Spinner) v.findViewById(R.id.specifier_spinner);

            outcomeButtons[0] = v.findViewById(R.id.o1);
            outcomeButtons[1] = v.findViewById(R.id.o2);
            outcomeButtons[2] = v.findViewById(R.id.o3);

            specifierText = v.findViewById(R.id.specifier);
            // The label is fixed per sport config, so it is set once here rather than on every
            // bind.
            specifierText.setText(config.getScoreLabel());

            outcomeTitles[0] = (TextView) v.findViewById(R.id.title1);
            outcomeTitles[1] = (TextView) v.findViewById(R.id.title2);
            outcomeTitles[2] = (TextView) v.findViewById(R.id.title3);

            dateText = (TextView) v.findViewById(com.appsflyer.R.id.time);
            homeTeamText = (TextView) v.findViewById(R.id.team1);
            awayTeamText = (TextView) v.findViewById(R.id.team2);

            viewAllText = (TextView) v.findViewById(R.id.view_all);
            EventStatusHelper.applyColor(viewAllText,
                    R.color.absolute_type1);

            scoreGrid = v.findViewById(R.id.score);

            boostSignIcon = v.findViewById(R.id.boost_sign);
            boostSignIcon.setImageDrawable(LocalizedDrawables.INSTANCE.getLiveBoostIcon(boostSignIcon.getContext()));

            simulateIcon = (ImageView) v.findViewById(R.id.simulate_img);
            simulateIcon.setImageDrawable(LocalizedDrawables.INSTANCE.getSportSimLabelIcon(simulateIcon.getContext()));

            jalreVanIcon = (ImageView) v.findViewById(R.id.sporty_tv);
            sportyFmIcon = (ImageView) v.findViewById(R.id.sporty_fm);

            // The team names and the view-all text carry the Event as their tag, so onClick opens
            // the event page from any of them. Outcome buttons get this listener later, in
            // bindOutcome.
            homeTeamText.setOnClickListener(this);
            awayTeamText.setOnClickListener(this);
            viewAllText.setOnClickListener(this);
            boostSignIcon.setOnClickListener(this);

            chatCountText = (TextView) v.findViewById(R.id.chat_count);

            titleContainer = (RelativeLayout) v.findViewById(R.id.title_container);

            bottomDividerLine = v.findViewById(R.id.bottom_divider_line);
            bottomBlankView = v.findViewById(R.id.bottom_blank_view);
        }

        void bind(final int position) {
            // The last row swaps its divider for blank space at the end of the list.
            if (position == getItemCount() - 1) {
                bottomDividerLine.setVisibility(View.GONE);
                bottomBlankView.setVisibility(View.VISIBLE);
            } else {
                bottomDividerLine.setVisibility(View.VISIBLE);
                bottomBlankView.setVisibility(View.GONE);
            }

            // Event time of this event item.
            final Event event = (Event) items.get(position);
            timeText.setText(dateFormat.format(new Date(event.estimateStartTime)));

            // Event group title
            Object prevItem = items.get(position - 1);
            // The date title shows when the row above is a tournament header, or an event that
            // starts on another day. Position - 1 is always valid here, because index 0 is the
            // banner placeholder and an event is never first.
            boolean isDifferentDay = false;
            if (prevItem instanceof Tournament) {
                isDifferentDay = true;
            } else if (prevItem instanceof Event) {
                Event prevEvent = (Event) prevItem;
                isDifferentDay = !DateUtils2.isSameDay(
                        new Date(prevEvent.estimateStartTime), new Date(event.estimateStartTime));
            }
            titleContainer.setVisibility(isDifferentDay ? View.VISIBLE : View.GONE);

            // An event may arrive without markets. An empty list keeps later market lookups from
            // reading null.
            if (event.markets == null) {
                event.markets = new ArrayList<>();
            }

            homeTeamText.setText(event.homeTeamName);
            awayTeamText.setText(event.awayTeamName);
            homeTeamText.setTag(event);
            awayTeamText.setTag(event);
            viewAllText.setTag(event);

            int comments = event.commentsNum;
            // The count shows only when it is above zero and the Remote Config flag
            // enable_live_event_list_chat_count is on.
            if (comments > 0 && FirebaseRemoteConfig.getInstance().getBoolean(
                    "enable_live_event_list_chat_count")) {
                chatCountText.setVisibility(View.VISIBLE);
                chatCountText.setText(
                        ChatHelper.getChatCountLabel(itemView.getContext(), comments));
            } else {
                chatCountText.setVisibility(View.GONE);
            }

            SpanBuilder spanBuilder = new SpanBuilder();
            // A grey "LIVE" prefix at 10dp, then the bold match-clock text that config builds from
            // played seconds, period, remaining time and match status.
            spanBuilder.appendColoredSized("LIVE  ", Color.parseColor("#9ca0ab"), ViewUtils.dpToPx(activity, 10));
            spanBuilder.appendBoldIf(true, config.formatSubtitle(event.playedSeconds, event.period,
                    event.remainingTimeInPeriod, event.matchStatus));
            dateText.setText(spanBuilder);

            Drawable d = DrawableTint.tintResource(activity, R.drawable.spr_ic_lens_black_24dp, Color.parseColor("#32ce62"));
            d.setBounds(0, ViewUtils.dpToPx(activity, 2),
                    ViewUtils.dpToPx(activity, 6), ViewUtils.dpToPx(activity, 8));

            jalreVanIcon.setVisibility(
                    event.hasLiveStream() ? View.VISIBLE : View.GONE);
            sportyFmIcon.setVisibility(
                    event.hasAudioStream() ? View.VISIBLE : View.GONE);
            simulateIcon.setVisibility(
                    SimulateFeatureChecker.getInstance().isSimulate(event) ?
                            View.VISIBLE : View.GONE);

            // Shown only when a criteria map matches this event and the current market, and the
            // boost is inside its usable window.
            boostSignIcon.setVisibility(hasBoostSpecifier(event) && boostUsable ? View.VISIBLE : View.GONE);

            // event status and number of markets display.
            viewAllText.setText(EventStatusHelper.getViewAllText(event, null));

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scoreGrid.getLayoutParams();
            // Finds the rule of the selected market. If none matches, bind stops below and leaves
            // the score, spinner and outcome views as they were.
            RegularMarketRule rule = null;
            for (RegularMarketRule marketRule : marketRules) {
                if (marketRule.getMarketId().equals(selectedMarketId)) {
                    rule = marketRule;
                    break;
                }
            }

            if (null == rule) {
                return;
            }

            // The wider right margin leaves room for the specifier spinner beside the score grid.
            if (rule.hasSpecifiers()) {
                params.rightMargin = ViewUtils.dpToPx(itemView.getContext(), 81);
            } else {
                params.rightMargin = ViewUtils.dpToPx(itemView.getContext(), 15);
            }

            // score of event item.
            scoreGrid.removeAllViews();

            // Labels come in home/away pairs, so the grid has size / 2 columns and two rows. With
            // six labels it has three columns. The first loop adds indices 0, 2 and 4 to row one,
            // the second adds 1, 3 and 5 to row two, and only the first column is white.
            List<String> scores = config.buildLabels(
                    event.setScore, event.gameScore, event.pointScore);

            scoreGrid.setColumnCount(scores.size() / 2);
            scoreGrid.setRowCount(2);
            for (int i = 0; i < scores.size(); i = i + 2) {
                TextView textView = new TextView(homeTeamText.getContext());
                textView.setMinWidth(
                        textView.getResources().getDimensionPixelSize(R.dimen.spr_score_min_width));
                textView.setText(scores.get(i));
                textView.setTextSize(12);
                textView.setTextColor(i == 0 ?
                        Color.WHITE : ContextCompat.getColor(textView.getContext(), R.color.spr_gray3));
                scoreGrid.addView(textView);
            }

            for (int i = 1; i < scores.size(); i = i + 2) {
                TextView textView = new TextView(homeTeamText.getContext());
                textView.setMinWidth(
                        textView.getResources().getDimensionPixelSize(R.dimen.spr_score_min_width));
                textView.setText(scores.get(i));
                textView.setTextSize(12);
                textView.setTextColor(i == 1 ?
                        Color.WHITE : ContextCompat.getColor(textView.getContext(), R.color.spr_gray3));

                scoreGrid.addView(textView);
            }

            if (rule.hasSpecifiers()) {
                specifierSpinner.setVisibility(View.VISIBLE);

                // Each specifier is a key=value string. The spinner shows only the values, while
                // this list keeps the full strings for setSelectSpecifier.
                final List<String> specifiers = event.getSpecifierList(selectedMarketId);

                specifierSpinner.setEnabled(specifiers.size() > 0);

                if (specifierAdapter == null) {
                    // Drop-down items are plain black text. The closed spinner shows a
                    // white-tinted arrow and the dark toggle style.
                    specifierAdapter = new ArrayAdapter<String>(specifierSpinner.getContext(),
                            R.layout.spr_spinner, extractValues(specifiers)) {
                        @Override
                        public View getDropDownView(int position, View convertView, ViewGroup parent) {
                            TextView d = (TextView) super.getDropDownView(position, convertView, parent);
                            d.setCompoundDrawables(null, null, null, null);
                            d.setTextColor(Color.BLACK);

                            return d;
                        }

                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            TextView v = (TextView) super.getView(position, convertView, parent);
                            v.setCompoundDrawablesWithIntrinsicBounds(null, null,
                                    DrawableTint.tintResource(v.getContext(),
                                            R.drawable.spr_ic_keyboard_arrow_down_black_24dp, Color.WHITE), null);
                            v.setTextColor(ContextCompat.getColorStateList(parent.getContext(), R.color.spr_toggle_txt_dark));
                            v.setBackgroundResource(R.drawable.spr_toggle_bg_dark);
                            return v;
                        }
                    };

                    specifierSpinner.setAdapter(specifierAdapter);
                } else {
                    specifierAdapter.clear();
                    specifierAdapter.addAll(extractValues(specifiers));
                }

                // Restores the line the user picked before. If that pick is no longer in the list,
                // or there is no pick, the first entry is selected.
                String specifier = event.getSelectedSpecifier(selectedMarketId);
                if (specifier != null) {
                    int index = specifiers.indexOf(specifier);
                    if (index >= 0) {
                        // Select the specifier which is previously selected
                        specifierSpinner.setSelection(index, false /* not fire callback */);
                    } else {
                        specifierSpinner.setSelection(0, false);
                    }
                } else {
                    // Select the first one
                    specifierSpinner.setSelection(0, false);
                }

                specifierSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int specifierIndex, long id) {
                        // specifiers are captured at bind time; the row's current position is read
                        // when the pick is made. The pick is stored on the event and the row is
                        // rebound to show that line's outcomes.
                        event.setSelectSpecifier(selectedMarketId, specifiers.get(specifierIndex));
                        // getAdapterPosition gives NO_POSITION while the holder is not attached to
                        // a laid-out position, and then nothing is refreshed.
                        int adapterPosition = getAdapterPosition();
                        if (adapterPosition != RecyclerView.NO_POSITION) {
                            notifyItemChanged(adapterPosition);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {}
                });

                specifierText.setVisibility(View.VISIBLE);
                // Looks up the market by the specifier stored on the event, so the outcomes follow
                // the user's last pick.
                final Market market = event.getMarket(selectedMarketId, event.getSelectedSpecifier(selectedMarketId));

                int index = 0;
                // Shows one title per rule title, then hides the remaining title and button slots.
                // For example, a two-title rule fills slots 0 and 1 and hides slot 2.
                for (String label : rule.getTitles()) {
                    outcomeTitles[index].setText(label);
                    outcomeTitles[index].setVisibility(View.VISIBLE);
                    index++;
                }

                for (int i = index; i < 3; i++) {
                    outcomeButtons[i].setVisibility(View.GONE);
                    outcomeTitles[i].setVisibility(View.GONE);
                }

                // bindOutcome makes each button visible again before it fills or clears it, so the
                // loop below hides the unused slots afterwards.
                for (int i = 0; i < rule.getTitles().length; i++) {
                    bindOutcome(outcomeButtons[i], event, market, i);
                }
                for (int i = rule.getTitles().length; i < 3; i++) {
                    outcomeButtons[i].setVisibility(View.GONE);
                }

                // With no specifiers at all, the third slot shows as a blank, disabled button and
                // the spinner is hidden, even when the rule has fewer than three titles.
                if (specifiers.size() == 0) {
                    clearOutcome(outcomeButtons[2]);
                    outcomeButtons[2].setVisibility(View.VISIBLE);
                    specifierSpinner.setVisibility(View.GONE);
                }
            } else {
                specifierText.setVisibility(View.GONE);
                specifierSpinner.setVisibility(View.GONE);

                // Rules without specifiers look up the market with a null specifier. The exception
                // is market "8" when isFootball, which takes the event's max specifier.
                String specifier = null;
                if (isFootball && TextUtils.equals("8", selectedMarketId)) {
                    specifier = event.getMaxSpecifier(selectedMarketId);
                }

                Market market = event.getMarket(selectedMarketId, specifier);

                // show outcome title
                int index = 0;
                for (String label : rule.getTitles()) {
                    outcomeTitles[index].setText(label);
                    outcomeTitles[index].setVisibility(View.VISIBLE);
                    index++;
                }

                for (int i = index; i < 3; i++) {
                    outcomeButtons[i].setVisibility(View.GONE);
                    outcomeTitles[i].setVisibility(View.GONE);
                }

                for (int i = 0; i < rule.getTitles().length; i++) {
                    bindOutcome(outcomeButtons[i], event, market, i);
                }
                for (int i = rule.getTitles().length; i < 3; i++) {
                    outcomeButtons[i].setVisibility(View.GONE);
                }
            }
        }

        void recycle() {
            // clean up listeners avoid resource leaks;
            specifierSpinner.setOnItemSelectedListener(null);

            // clean up flag animations
            while (pendingFlagButtons.size() > 0) {
                // clear() stops each pending button's cue. The list ends empty, so a reused holder
                // starts fresh.
                pendingFlagButtons.getFirst().clear();
                pendingFlagButtons.remove();
            }
        }

        @Override
        public void onClick(View v) {
            // The boost sign opens the link stored by loadBoostAds. boostLinkUrl stays null until
            // a valid ad arrives.
            if (v.getId() == R.id.boost_sign) {
                ServiceLocator.getPiService().navigate(boostLinkUrl);
            } else if (v instanceof OutcomeButton) {
                OutcomeButton button = (OutcomeButton) v;
                // bindOutcome sets the tag and the listener together, and clearOutcome removes
                // both, so a click that reaches here always finds a selection.
                BetSelection2 selection = (BetSelection2) v.getTag();

                onOutcomeClick(button, selection);

                // Confirm mode asks only for a newly checked pick that is not yet confirmed.
                // onBoostConfirmed handles a refusal.
                if (JalvedorSettings.isConfirmMode() && button.isChecked() && !JalvedorSettings.isConfirmed(selection)) {
                    JalvedorSettings.showConfirmDialog(v.getContext(), selection,
                            ok -> onBoostConfirmed(button, selection, ok));
                }
            } else if (v.getTag() instanceof Event) {
                // Live rows open EventActivity with source 1. Pre-match rows use
                // PreMatchEventActivity instead.
                Intent intent = new Intent(activity, EventActivity.class);
                intent.putExtra(EventActivity.EXTRA_EVENT_ID, ((Event) v.getTag()).eventId);
                intent.putExtra(EventActivity.EXTRA_SOURCE, 1);

                EventActivity.startEventActivity(activity, intent);
            }
        }

        /**
         * A map matches when each of its keys is missing, empty or equal to this event's value,
         * with productId compared against "1". For example, a map with only eventId set to this
         * event's id matches on every tournament and market. An event with no sport, category or
         * tournament never matches.
         */
        private boolean hasBoostSpecifier(Event e) {
            if (e.sport != null && e.sport.category != null && e.sport.category.tournament != null) {
                for (Map<String, String> criteria : specifierMaps) {
                    if (matchString(criteria.get("productId"), "1")
                            && matchString(criteria.get("tournamentId"), e.sport.category.tournament.id)
                            && matchString(criteria.get("eventId"), e.eventId)
                            && matchString(criteria.get("marketId"), selectedMarketId)) {
                        return true;
                    }
                }
            }

            return false;
        }

        /**
         * A null or empty value works as a wildcard. Any other value must equal pattern exactly.
         */
        private boolean matchString(String value, String pattern) {
            return TextUtils.isEmpty(value) || value.equals(pattern);
        }

        /**
         * Fills one button from outcome outcomeIndex of market. A null market, a market with no
         * outcomes, or an index past the end of the list gives a blank, disabled button.
         */
        private void bindOutcome(OutcomeButton outcome, Event event, Market market, int outcomeIndex) {
            outcome.setVisibility(View.VISIBLE);
            if (market == null || market.outcomes == null || outcomeIndex >= market.outcomes.size()) {
                clearOutcome(outcome);
                return;
            }

            Outcome o = market.outcomes.get(outcomeIndex);
            // A market whose status is not 0, an inactive outcome or missing odds also blank the
            // button. The pending flag is dropped too, so the cue won't play later.
            if (market.status != 0 || o.isActive != 1 || TextUtils.isEmpty(o.odds)) {
                clearOutcome(outcome);
                o.flag = 0;
                return;
            }

            // Each selection with a pair of event, market and outcome to identify an unique pick.
            outcome.setTag(new BetSelection2(event, market, o));

            outcome.setTextOn(o.odds);
            outcome.setTextOff(o.odds);
            // The checked state comes from the stored selections, so a rebind after a selection
            // change shows the new state.
            outcome.setChecked(JalvedorSettings.isSelected(event, market, o));
            outcome.setOnClickListener(this);
            outcome.setEnabled(true);

            // Flag 1 plays the odds-up cue and flag 2 the odds-down cue. Resetting the flag to 0
            // makes each change show once, not on every rebind.
            if (o.flag == 1) {
                outcome.showOddsUp();
                pendingFlagButtons.add(outcome);
                o.flag = 0;
            } else if (o.flag == 2) {
                outcome.showOddsDown();
                pendingFlagButtons.add(outcome);
                o.flag = 0;
            }
        }

        /**
         * Blank text, no tag, no listener and disabled, so a cleared button can never reach
         * onClick.
         */
        private void clearOutcome(OutcomeButton outcome) {
            outcome.setTag(null);
            outcome.setTextOn(ViewUtils.createSpan(outcome.getContext()));
            outcome.setTextOff(ViewUtils.createSpan(outcome.getContext()));
            outcome.setChecked(false);
            outcome.setOnClickListener(null);
            outcome.setEnabled(false);
        }

        /**
         * On refusal the button is unchecked first, so isChecked() passes false and the pick is
         * removed from the jalvedor.
         */
        private static void onBoostConfirmed(OutcomeButton button, BetSelection2 selection, boolean ok) {
            if (!ok) {
                button.setChecked(false);
                JalvedorSettings.addSelection(
                        selection.event,
                        selection.market,
                        selection.outcome,
                        button.isChecked()
                );
            }
        }
    }

    /**
     * Row for events not treated as live. It shows the event id text, start date and time, comment
     * count, a boost sign taken from the event itself, and up to three outcome buttons. Its
     * outcome binding and clearing follow the same rules as LiveEventViewHolder.
     */
    private class PreMatchEventViewHolder extends BaseEventViewHolder
            implements View.OnClickListener {

        TextView dateText;
        TextView titleText;
        Spinner specifierSpinner;
        TextView specifierText;
        OutcomeButton[] outcomeButtons = new OutcomeButton[3];
        TextView viewAllText;
        TextView[] outcomeTitles = new TextView[3];

        TextView timeText;
        TextView homeTeamText;
        TextView awayTeamText;
        ImageView boostSignIcon;
        RelativeLayout titleContainer;
        View bottomDividerLine;
        View bottomBlankView;

        /**
         * MarketSpinnerAdapter supplies the spinner styling here, where the live row uses an
         * inline ArrayAdapter.
         */
        MarketSpinnerAdapter specifierAdapter;
        /**
         * A time format for each holder with a fixed US locale, giving 24-hour times such as
         * 09:05.
         */
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.US);

        LinkedList<OutcomeButton> pendingFlagButtons = new LinkedList<>();
        TextView chatCountText;

        private PreMatchEventViewHolder(View v) {
            super(v);

            dateText = (TextView) v.findViewById(R.id.date);
            titleText = (TextView) v.findViewById(R.id.id);
            specifierSpinner = (Spinner) v.findViewById(R.id.specifier_spinner);

            outcomeButtons[0] = (OutcomeButton) v.findViewById(R.id.o1);
            outcomeButtons[1] = (OutcomeButton) v.findViewById(R.id.o2);
            outcomeButtons[2] = (OutcomeButton) v.findViewById(R.id.o3);

            specifierText = (TextView) v.findViewById(R.id.specifier);
            specifierText.setText(config.getScoreLabel());

            outcomeTitles[0] = (TextView) v.findViewById(R.id.title1);
            outcomeTitles[1] = (TextView) v.findViewById(R.id.title2);
            outcomeTitles[2] = (TextView) v.findViewById(R.id.title3);

            timeText = (TextView) v.findViewById(com.appsflyer.R.id.time);
            homeTeamText = (TextView) v.findViewById(R.id.team1);
            awayTeamText = (TextView) v.findViewById(R.id.team2);

            viewAllText = (TextView) v.findViewById(R.id.view_all);
            EventStatusHelper.applyColor(viewAllText,
                    R.color.cmn_cool_grey);

            // The boost sign gets no click listener here, so it is display only on pre-match rows.
            boostSignIcon = (ImageView) v.findViewById(R.id.boost_sign);
            boostSignIcon.setImageDrawable(LocalizedDrawables.INSTANCE.getOddsBoostIcon(boostSignIcon.getContext()));

            homeTeamText.setOnClickListener(this);
            awayTeamText.setOnClickListener(this);
            viewAllText.setOnClickListener(this);

            chatCountText = (TextView) v.findViewById(R.id.chat_count);

            titleContainer = (RelativeLayout) v.findViewById(R.id.title_container);
            bottomDividerLine = v.findViewById(R.id.bottom_divider_line);
            bottomBlankView = v.findViewById(R.id.bottom_blank_view);
        }

        void bind(final int position) {
            if (position == getItemCount() - 1) {
                bottomDividerLine.setVisibility(View.GONE);
                bottomBlankView.setVisibility(View.VISIBLE);
            } else {
                bottomDividerLine.setVisibility(View.VISIBLE);
                bottomBlankView.setVisibility(View.GONE);
            }

            // Event time of this event item.
            final Event event = (Event) items.get(position);
            dateText.setText(dateFormat.format(new Date(event.estimateStartTime)));

            // As in the live row, position - 1 stays valid thanks to the placeholder at index 0.
            Object prevItem = items.get(position - 1);
            boolean isDifferentDay = false;
            if (prevItem instanceof Tournament) {
                isDifferentDay = true;
            } else if (prevItem instanceof Event) {
                Event prevEvent = (Event) prevItem;
                isDifferentDay = !DateUtils2.isSameDay(
                        new Date(prevEvent.estimateStartTime), new Date(event.estimateStartTime));
            }
            titleContainer.setVisibility(
                    isDifferentDay ? View.VISIBLE : View.GONE);

            if (event.markets == null) {
                event.markets = new ArrayList<>();
            }

            titleText.setText(EventStatusHelper.getEventIdText(event));

            homeTeamText.setText(event.homeTeamName);
            awayTeamText.setText(event.awayTeamName);
            homeTeamText.setTag(event);
            awayTeamText.setTag(event);
            viewAllText.setTag(event);

            int comments = event.commentsNum;
            // The count is capped in the text, so 1500 comments shows as "Comments 999+". No
            // Remote Config flag gates it here.
            if (comments > 0) {
                chatCountText.setVisibility(View.VISIBLE);
                chatCountText.setText(
                        "Comments " + (comments > 999 ? "999+" : comments));
            } else {
                chatCountText.setVisibility(View.GONE);
            }

            // event start time display.
            timeText.setText(timeFormat.format(new Date(event.estimateStartTime)));

            // Visibility follows the event's own oddsBoost flag, not specifierMaps or boostUsable.
            boostSignIcon.setVisibility(event.oddsBoost ? View.VISIBLE : View.GONE);
            // Removes any compound drawable from the time text.
            timeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            // event status and number of markets display.
            viewAllText.setText(EventStatusHelper.getViewAllText(event, null));

            RegularMarketRule rule = null;
            for (RegularMarketRule marketRule : marketRules) {
                if (marketRule.getMarketId().equals(selectedMarketId)) {
                    rule = marketRule;
                    break;
                }
            }

            if (null == rule) {
                return;
            }

            // Same specifier flow as the live row. Values are shown, full strings are stored, the
            // earlier pick is restored, and a new pick rebinds the row.
            if (rule.hasSpecifiers()) {
                specifierSpinner.setVisibility(View.VISIBLE);

                final List<String> specifiers = event.getSpecifierList(selectedMarketId);

                specifierSpinner.setEnabled(specifiers.size() > 0);

                if (specifierAdapter == null) {
                    specifierAdapter = new MarketSpinnerAdapter(specifierSpinner.getContext(), R.layout.spr_spinner,
                            extractValues(specifiers));

                    specifierSpinner.setAdapter(specifierAdapter);
                } else {
                    specifierAdapter.clear();
                    specifierAdapter.addAll(extractValues(specifiers));
                }

                String specifier = event.getSelectedSpecifier(selectedMarketId);
                if (specifier != null) {
                    int index = specifiers.indexOf(specifier);
                    if (index >= 0) {
                        // Select the specifier which is previously selected
                        specifierSpinner.setSelection(index, false /* not fire callback */);
                    } else {
                        specifierSpinner.setSelection(0, false);
                    }
                } else {
                    // Select the first one
                    specifierSpinner.setSelection(0, false);
                }

                specifierSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view,
                                               int specifierIndex, long id) {
                        // specifiers are captured at bind time; the row's current position is read
                        // when the pick is made. The pick is stored on the event and the row is
                        // rebound to show that line's outcomes.
                        event.setSelectSpecifier(selectedMarketId, specifiers.get(specifierIndex));
                        int adapterPosition = getAdapterPosition();
                        if (adapterPosition != RecyclerView.NO_POSITION) {
                            notifyItemChanged(adapterPosition);
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {}
                });

                specifierText.setVisibility(View.VISIBLE);
                Market market = event.getMarket(selectedMarketId, event.getSelectedSpecifier(selectedMarketId));

                int index = 0;
                for (String label : rule.getTitles()) {
                    outcomeTitles[index].setText(label);
                    outcomeTitles[index].setVisibility(View.VISIBLE);
                    index++;
                }

                for (int i = index; i < 3; i++) {
                    outcomeButtons[i].setVisibility(View.GONE);
                    outcomeTitles[i].setVisibility(View.GONE);
                }

                for (int i = 0; i < rule.getTitles().length; i++) {
                    bindOutcome(outcomeButtons[i], event, market, i);
                }
                for (int i = rule.getTitles().length; i < 3; i++) {
                    outcomeButtons[i].setVisibility(View.GONE);
                }

                if (specifiers.size() == 0) {
                    clearOutcome(outcomeButtons[2]);
                    outcomeButtons[2].setVisibility(View.VISIBLE);
                    specifierSpinner.setVisibility(View.GONE);
                }
            } else {
                specifierText.setVisibility(View.GONE);
                specifierSpinner.setVisibility(View.GONE);

                String specifier = null;
                // Same market "8" max-specifier lookup as the live row.
                if (isFootball && TextUtils.equals("8", selectedMarketId)) {
                    specifier = event.getMaxSpecifier(selectedMarketId);
                }

                Market market = event.getMarket(selectedMarketId, specifier);

                // show outcome title
                int index = 0;
                for (String label : rule.getTitles()) {
                    outcomeTitles[index].setText(label);
                    outcomeTitles[index].setVisibility(View.VISIBLE);
                    index++;
                }

                for (int i = index; i < 3; i++) {
                    outcomeButtons[i].setVisibility(View.GONE);
                    outcomeTitles[i].setVisibility(View.GONE);
                }

                for (int i = 0; i < rule.getTitles().length; i++) {
                    bindOutcome(outcomeButtons[i], event, market, i);
                }
                for (int i = rule.getTitles().length; i < 3; i++) {
                    outcomeButtons[i].setVisibility(View.GONE);
                }
            }
        }

        void recycle() {
            // clean up listeners avoid resource leaks;
            specifierSpinner.setOnItemSelectedListener(null);

            // clean up flag animations
            while (pendingFlagButtons.size() > 0) {
                pendingFlagButtons.getFirst().clear();
                pendingFlagButtons.remove();
            }
        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.boost_sign) {
                ServiceLocator.getPiService().navigate(boostLinkUrl);
            } else if (v instanceof OutcomeButton) {
                final OutcomeButton button = (OutcomeButton) v;
                final BetSelection2 selection = (BetSelection2) v.getTag();

                onOutcomeClick(button, selection);

                if (JalvedorSettings.isConfirmMode() && button.isChecked() && !JalvedorSettings.isConfirmed(selection)) {
                    JalvedorSettings.showConfirmDialog(v.getContext(), selection,
                            ok -> onBoostConfirmed(button, selection, ok));
                }
            } else if (v.getTag() instanceof Event) {
                // Opens the pre-match event page with only the event id. No source extra is set.
                Intent intent = new Intent(activity, PreMatchEventActivity.class);
                intent.putExtra(EventActivity.EXTRA_EVENT_ID, ((Event) v.getTag()).eventId);
                ActivityNavigator.startActivity(activity, intent);
            }
        }

        private void bindOutcome(OutcomeButton outcome, Event event, Market market, int outcomeIndex) {
            outcome.setVisibility(View.VISIBLE);
            if (market == null || market.outcomes == null || outcomeIndex >= market.outcomes.size()) {
                clearOutcome(outcome);
                return;
            }

            Outcome o = market.outcomes.get(outcomeIndex);
            if (market.status != 0 || o.isActive != 1 || TextUtils.isEmpty(o.odds)) {
                clearOutcome(outcome);
                o.flag = 0;
                return;
            }

            // Each selection with a pair of event, market and outcome to identify an unique pick.
            outcome.setTag(new BetSelection2(event, market, o));

            outcome.setTextOn(o.odds);
            outcome.setTextOff(o.odds);
            outcome.setChecked(JalvedorSettings.isSelected(event, market, o));
            outcome.setOnClickListener(this);
            outcome.setEnabled(true);

            // A one-shot cue as in the live row. recycle clears any animation still pending.
            if (o.flag == 1) {
                outcome.showOddsUp();
                pendingFlagButtons.add(outcome);
                o.flag = 0;
            } else if (o.flag == 2) {
                outcome.showOddsDown();
                pendingFlagButtons.add(outcome);
                o.flag = 0;
            }
        }

        private void clearOutcome(OutcomeButton outcome) {
            outcome.setTag(null);
            outcome.setTextOn(ViewUtils.createSpan(outcome.getContext()));
            outcome.setTextOff(ViewUtils.createSpan(outcome.getContext()));
            outcome.setChecked(false);
            outcome.setOnClickListener(null);
            outcome.setEnabled(false);
        }

        /**
         * On refusal the button is unchecked first, so isChecked() passes false and the pick is
         * removed from the jalvedor.
         */
        private static void onBoostConfirmed(OutcomeButton button, BetSelection2 selection, boolean ok) {
            if (!ok) {
                button.setChecked(false);
                JalvedorSettings.addSelection(
                        selection.event,
                        selection.market,
                        selection.outcome,
                        button.isChecked()
                );
            }
        }
    }

    /**
     * Shared by both event holders. addSelection gets the button's new checked state, and a false
     * return means the pick was not stored. The button is then unchecked and a dialog is shown:
     * the sim limit one while SimTicketUtils reports a live sim, otherwise the common one. Every
     * click is logged as a BriteRaMix_List content view.
     */
    private void onOutcomeClick(OutcomeButton button, BetSelection2 selection) {
        boolean added = JalvedorSettings.addSelection(
                selection.event,
                selection.market,
                selection.outcome,
                button.isChecked()
        );

        if (!added) {
            // Don't expect switch toggle on failure.
            button.setChecked(false);
            if (SimTicketUtils.isSimLive()) {
                JalvedorSettings.showSimLimit(activity, JalvedorSettings.isConfirmMode());
            } else {
                JalvedorHelper.showCommonDialog(activity);
            }
        }

        ServiceLocator.getReportHelperService().logContentView("BriteRaMix_List", null, null);
        EventStatusHelper.currentPage = "BriteRaMix_List";
    }

    /**
     * Asks for the oddsBoostLink ad spot. If a JSON error occurs, the request body is whatever the
     * object held when the error was thrown.
     */
    private void loadBoostAds() {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject adSpotId = new JSONObject();
            adSpotId.put("spotId", "oddsBoostLink");
            jsonArray.put(adSpotId);
            jsonObject.put("adSpots", jsonArray);
        } catch (JSONException exception) {
            exception.printStackTrace();
        }

        // Cancels any query still in flight, so only the newest one can change boostActive.
        if (boostAdsCall != null) {
            boostAdsCall.cancel();
        }

        boostAdsCall = apiService.queryAds(jsonObject.toString());
        boostAdsCall.enqueue(new Callback<BaseResponse<AdsData>>() {
            @Override
            public void onResponse(Call<BaseResponse<AdsData>> call, Response<BaseResponse<AdsData>> response) {
                // An unsuccessful or empty response, an empty spot list or an invalid ad hides
                // the banner.
                if (activity != null && !activity.isFinishing() && !boostAdsCall.isCanceled()
                        && response.isSuccessful() && response.body() != null
                        && response.body().data != null) {
                    // Only the first ad of the first spot is used, and it needs both a link URL
                    // and an image URL.
                    List<AdSpots> adSpotsList = response.body().data.adSpots;
                    if (adSpotsList != null && adSpotsList.size() > 0 && adSpotsList.get(0) != null) {
                        Ads ads = adSpotsList.get(0).getFirstAd();
                        // Check if the ads data is valid
                        if (ads != null && !TextUtils.isEmpty(ads.linkUrl) && !TextUtils.isEmpty(ads.imgUrl)) {
                            boostActive = true;
                            boostLinkUrl = ads.linkUrl;
                            boostImageUrl = ads.imgUrl;
                            // Rebinds all rows so the banner shows the image, and the link is
                            // ready for clicks.
                            notifyDataSetChanged();
                            return;
                        }

                    }
                }

                // Hide the boost header when the ad is not valid.
                onFailure(call, null);
            }

            @Override
            public void onFailure(Call<BaseResponse<AdsData>> call, Throwable t) {
                // Also reached from onResponse with a null throwable. In both cases the banner is
                // hidden on the next bind.
                boostActive = false;
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Common base, so onBindViewHolder and onViewRecycled can call bind and recycle without
     * knowing the row type.
     */
    abstract class BaseEventViewHolder extends RecyclerView.ViewHolder {

        public BaseEventViewHolder(View v) {
            super(v);
        }

        abstract void bind(int position);

        abstract void recycle();
    }

    /**
     * Turns "key=value" specifiers into display values. For "total=2.5", split gives ["total",
     * "2.5"] and "2.5" is kept. A string without "=" throws on [1] and is skipped.
     */
    private List<String> extractValues(List<String> specifiers) {
        List<String> values = new ArrayList<>();
        for (String specifier : specifiers) {
            try {
                // keep only the part after "=" for display
                String value = specifier.split("=")[1];
                values.add(value);
            } catch (Exception e) {
            }
        }

        return values;
    }

    /**
     * Header row for each tournament, showing category and name, its event count, and an arrow.
     * Tapping the title collapses or expands its events.
     */
    private class TournamentViewHolder extends BaseEventViewHolder
            implements View.OnClickListener {

        TextView titleText;
        TextView sizeText;

        public TournamentViewHolder(View v) {
            super(v);

            titleText = (TextView) v.findViewById(R.id.event_title);
            titleText.setOnClickListener(this);

            sizeText = (TextView) v.findViewById(R.id.event_size);
        }

        void bind(int position) {
            Tournament tournament = (Tournament) items.get(position);
            titleText.setText(tournament.categoryName + " - " + tournament.name);
            // onEventUpdate decrements eventSize when an event stops being active, so the count
            // follows those removals.
            sizeText.setText(String.valueOf(tournament.eventSize));

            // arrow shows whether the tournament is collapsed or expanded
            if (collapsedTournaments.contains(tournament)) {
                Drawable d = DrawableLoader.getDrawable(titleText.getContext(),
                        R.drawable.spr_ic_arrow_right_black_24dp);
                DrawableCompat.setTint(d,
                        ContextCompat.getColor(titleText.getContext(), R.color.brand_secondary_variable_type3));
                titleText.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
            } else {
                Drawable d = DrawableLoader.getDrawable(titleText.getContext(),
                        R.drawable.spr_ic_arrow_drop_down_black_24dp);
                DrawableCompat.setTint(d,
                        ContextCompat.getColor(titleText.getContext(), R.color.brand_secondary_variable_type3));
                titleText.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
            }

            titleText.setTag(tournament);
        }

        void recycle() {
        }

        /**
         * Collapsing removes the tournament's events from items and notifies the range just after
         * the header, and expanding inserts them back there. For a header at position 3 with 4
         * events, rows 4 to 7 are removed or inserted. The header is then rebound to flip its
         * arrow.
         */
        @Override
        public void onClick(View v) {
            Tournament tournament = (Tournament) v.getTag();
            // Read at click time, because earlier inserts or removals may have moved the header.
            int tournamentPosition = getAdapterPosition();
            if (collapsedTournaments.contains(tournament)) {
                collapsedTournaments.remove(tournament);
                items.addAll(tournamentPosition + 1, tournament.events);
                notifyItemRangeInserted(tournamentPosition + 1, tournament.events.size());
            } else {
                collapsedTournaments.add(tournament);
                items.removeAll(tournament.events);
                notifyItemRangeRemoved(tournamentPosition + 1, tournament.events.size());
            }
            notifyItemChanged(tournamentPosition);
        }
    }

    @Override
    public void onBindViewHolder(BriteRaAdapter.BaseEventViewHolder holder, int position) {
        // Each holder reads its own row from items by position.
        holder.bind(position);
    }

    @Override
    public BriteRaAdapter.BaseEventViewHolder onCreateViewHolder(
            final ViewGroup parent, int viewType) {
        // getItemViewType returns only these four types, so the default branch is never taken.
        switch (viewType) {
            case TYPE_EMPTY:
                // The placeholder row is inflated with the activity rather than the parent's
                // context.
                return new BannerViewHolder(LayoutInflater.from(activity).inflate(
                        R.layout.spr_best_odds_event_market_item, parent, false));
            case TYPE_TOURNAMENT:
                return new TournamentViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.spr_best_boost_tournament, parent, false));
            case TYPE_LIVE_EVENT:
                return new LiveEventViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.spr_best_odds_live_item, parent, false));
            case TYPE_PRE_MATCH_EVENT:
                return new PreMatchEventViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.spr_best_odds_pre_item, parent, false));
            default:
                return null;
        }
    }

    /**
     * Handles an event push whose "topic" splits on '^'. Token 0 must equal the part after the
     * last colon of config's id, and token 1 the same part of the tournament's categoryId. Token 2
     * is the tournament id and token 3 the event id. Messages that match no tournament or event
     * are dropped, and any parse error is caught and printed.
     */
    public void onEventUpdate(String message) {
        JSONObject json;
        try {
            json = new JSONObject(message);

            final String topic = json.getString("topic");
            final String[] tokens = topic.split("\\^");

            if (!ColonSegmentUtils.substringAfterLastColon(config.getId()).equals(tokens[0])) {
                return;
            }

            Tournament tournament = null;
            for (Tournament t : tournaments) {
                // Found a tournament should contain the event updated.
                if (t.id.equals(tokens[2])
                        && tokens[1].equals(ColonSegmentUtils.substringAfterLastColon(t.categoryId))) {
                    tournament = t;
                    break;
                }
            }

            if (tournament == null) {
                return;
            }

            Event event = null;
            for (Event e : tournament.events) {
                if (e.eventId.equals(tokens[3])) {
                    // Found an event hit!
                    event = e;
                    break;
                }
            }

            if (event == null) {
                return;
            }

            // An inactive status removes the event: first from its tournament and the count, then
            // from items if its rows are shown.
            int status = json.getInt("eventStatus");
            if (!EventStatusHelper.isActiveStatus(status)) {
                tournament.events.remove(event);
                // The header comes before its events, so removing the event row below does not
                // shift this index.
                int index = items.indexOf(tournament);
                tournament.eventSize--;
                notifyItemChanged(index);
                if (!collapsedTournaments.contains(tournament)) {
                    index = items.indexOf(event);
                    items.remove(index);
                    notifyItemRemoved(index);
                }

                // Delete tournament if there's no more event left.
                if (tournament.events.size() == 0) {
                    tournaments.remove(tournament);
                    index = items.indexOf(tournament);
                    items.remove(index);
                    // Also dropped from collapsedTournaments, so the set never holds a tournament
                    // that is no longer listed.
                    collapsedTournaments.remove(tournament);
                    notifyItemRemoved(index);
                }

                return;
            }

            // Active events update in place. A collapsed tournament has no row to refresh.
            event.update(json);
            if (!collapsedTournaments.contains(tournament)) {
                notifyItemChanged(items.indexOf(event));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a market push whose first array element is a '^'-separated topic. Index 0 must match
     * config's id suffix, 2 is the tournament id, 3 the event id, 5 the market id and 6 the
     * specifier. The whole array then goes on to Market.update.
     */
    public void onMarketUpdate(String message) {
        try {
            JSONArray root = new JSONArray(message);
            final String topic = root.getString(0);
            final String[] content = topic.split("\\^");
            if (!ColonSegmentUtils.substringAfterLastColon(config.getId()).equals(content[0])) {
                return;
            }

            String marketId = content[5];
            if (!marketNames.contains(marketId)) {
                return;
            }

            String tournamentId = content[2];
            String eventId = content[3];
            String specifier = content[6];

            // Walks items to find the row index. Each expanded header is followed by its event
            // rows, so a header that doesn't match skips them. For a header at 1 with 3 events,
            // tIndex becomes 4 and the loop's ++ moves to 5, the next header.
            for (int tIndex = 0; tIndex < items.size(); tIndex++) {
                if (items.get(tIndex) instanceof Tournament) {
                    Tournament tournament = (Tournament) items.get(tIndex);
                    if (tournament.id.equals(tournamentId)) {
                        for (int eIndex = 0; eIndex < tournament.events.size(); eIndex++) {
                            Event event = tournament.events.get(eIndex);
                            if (event.eventId.equals(eventId)) {
                                int indexToUpdate = -1;
                                // In an expanded tournament, event eIndex sits at tIndex + 1 +
                                // eIndex. A collapsed one has no row, so -1 tells updateMarket not
                                // to notify.
                                if (!collapsedTournaments.contains(tournament)) {
                                    indexToUpdate = tIndex + 1 + eIndex;
                                }

                                updateMarket(root, event, marketId, specifier, indexToUpdate);

                                return;
                            }
                        }

                        // The search ends at the first tournament with this id, even when the
                        // event is not found in it.
                        return;
                    } else {
                        if (!collapsedTournaments.contains(tournament)) {
                            tIndex = tIndex + tournament.events.size();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Updates the event's market for each rule with this marketId. The pushed specifier is used
     * only when the rule has specifiers; otherwise the market is looked up with a null specifier.
     * Nothing changes when the event lacks that market.
     */
    private void updateMarket(JSONArray dataArray, Event event, String marketId,
                              String specifier, int indexToUpdate) {
        if (event.markets == null) {
            event.markets = new ArrayList<>();
        }

        for (RegularMarketRule marketRule : marketRules) {
            if (marketRule.getMarketId().equals(marketId)) {

                Market market = event.getMarket(marketRule.getMarketId(), marketRule.hasSpecifiers() ? specifier : null);
                if (market != null) {
                    market.update(dataArray);
                    if (indexToUpdate > -1) {
                        notifyItemChanged(indexToUpdate);
                    }
                }
            }
        }
    }

    @Override
    public void onViewRecycled(BaseEventViewHolder holder) {
        // recycle drops the spinner listener and any odds cues started during bind.
        super.onViewRecycled(holder);
        holder.recycle();
    }

    /**
     * A new market changes every event row and the banner's tabs, so all rows rebind.
     */
    public void selectMarket(String market) {
        selectedMarketId = market;
        notifyDataSetChanged();
    }

    /**
     * Stores the period, the usable window and the criteria maps, then decides whether the banner
     * may show. The times are compared strictly, so at exactly receivingStartTime the banner is
     * off.
     */
    public void applyBoostInfo(BoostInfo boostInfo, List<Map<String, String>> specifierMaps) {
        periodId = boostInfo.periodId;

        long now = System.currentTimeMillis();
        boolean boostTime = now > boostInfo.receivingStartTime
                && now < boostInfo.receivingEndTime;
        if (!boostTime) {
            // Remove stored entry outside the receiving period
            SharedPrefs.getPrefs("elnetia").edit().remove(periodId + "_best_boost").apply();
        }

        // Both bounds are exclusive. This value gates the live rows' boost sign.
        boostUsable = now > boostInfo.usableTime && now < boostInfo.expireTime;
        this.specifierMaps = specifierMaps;

        // The stored flag defaults to true, so within a receiving window the banner shows until
        // the user closes it. Closing writes false under the same key.
        boostActive = boostTime && SharedPrefs.getBoolean("elnetia", periodId + "_best_boost",
                true);
        // An ad load notifies the adapter itself when it finishes, so only the other branch
        // notifies here.
        if (boostActive) {
            loadBoostAds();
        } else {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The placeholder Object at index 0 is neither a Tournament nor an Event, so it maps to
        // TYPE_EMPTY.
        if (items.get(position) instanceof Tournament) {
            return TYPE_TOURNAMENT;
        } else if (items.get(position) instanceof Event) {
            Event event = (Event) items.get(position);
            // A row is live when status is 1 or 2 and bookingStatus is "Booked", ignoring case.
            // Every other event, including one with status 1 but another booking status, uses the
            // pre-match row.
            if ((event.status == 1 || event.status == 2) && "Booked".equalsIgnoreCase(event.bookingStatus)) {
                return TYPE_LIVE_EVENT;
            } else {
                return TYPE_PRE_MATCH_EVENT;
            }
        } else {
            return TYPE_EMPTY;
        }
    }

    /**
     * Top row holding the boost ad banner, its close button, one scrollable tab per market rule
     * and the empty-list text.
     */
    private class BannerViewHolder extends BaseEventViewHolder implements TabLayout.OnTabSelectedListener, View.OnClickListener {

        TabLayout tabLayout;
        View dividerLine;
        ImageView closeButton;
        AspectRatioFrameLayout bannerLayout;
        ImageView boostAdView;
        TextView emptyText;
        /**
         * Tab to select on bind. It starts at 0 and keeps its last value when selectedMarketId
         * matches no rule.
         */
        int selectedTabIndex;

        private BannerViewHolder(View itemView) {
            super(itemView);

            tabLayout = itemView.findViewById(R.id.tab_layout);
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);

            dividerLine = itemView.findViewById(R.id.divider_line);

            closeButton = itemView.findViewById(R.id.close_boost);
            closeButton.setOnClickListener(this);

            bannerLayout = itemView.findViewById(R.id.best_odds_banner);
            bannerLayout.setAspectRatio(0.17777778f);
            // bind replaces this listener with one that opens the boost link whenever the banner
            // is shown.
            bannerLayout.setOnClickListener(this);

            emptyText = itemView.findViewById(R.id.empty_txt);
            boostAdView = itemView.findViewById(R.id.boost_ad_view);
        }

        @Override
        void bind(final int position) {
            closeButton.setImageDrawable(DrawableTint.tintResource(activity, R.drawable.spr_close_flexibet, Color.parseColor("#888888")));

            if (boostActive) {
                ServiceLocator.getImageService().loadImageInto(boostImageUrl, boostAdView);
                bannerLayout.setVisibility(View.VISIBLE);
                // Clicking the banner opens boostLinkUrl.
                bannerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ServiceLocator.getPiService().navigate(boostLinkUrl);
                    }
                });
            } else {
                bannerLayout.setVisibility(View.GONE);
            }

            dividerLine.setVisibility(View.VISIBLE);
            // The listener is removed before the tabs are rebuilt, so addTab with a selected flag
            // does not report a selection to the activity on every bind.
            tabLayout.removeOnTabSelectedListener(this);
            tabLayout.removeAllTabs();
            for (int i = 0; i < marketRules.size(); i++) {
                if (TextUtils.equals(selectedMarketId, marketRules.get(i).getMarketId())) {
                    selectedTabIndex = i;
                    break;
                }
            }

            for (int i = 0; i < marketRules.size(); i++) {
                tabLayout.addTab(tabLayout.newTab().setText(marketRules.get(i).getTitle()),
                        selectedTabIndex == i);
            }
            tabLayout.addOnTabSelectedListener(this);
            // When no tournaments were given, items holds only the placeholder, so the empty text
            // shows.
            emptyText.setVisibility(items.size() == 1 ? View.VISIBLE : View.GONE);
        }

        @Override
        void recycle() {
        }

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            // Records the market and tells the activity, without notifying the adapter.
            // selectMarket is what rebinds the rows.
            selectedMarketId = marketRules.get(tab.getPosition()).getMarketId();
            activity.onMarketSelected(selectedMarketId);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
        }

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id ==  R.id.close_boost) {
                // Hides the banner at once and stores false for this period. applyBoostInfo then
                // keeps it hidden until the receiving window ends and the key is removed, or until
                // the period id changes.
                bannerLayout.setVisibility(View.GONE);
                boostActive = false;
                SharedPrefs.putBoolean("elnetia", periodId + "_best_boost",
                        false, false);
            }
        }
    }

    /**
     * Rebuilds items from data while keeping collapsedTournaments. It calls no notify method
     * itself.
     */
    public void setData(List<Tournament> data) {
        // A fresh list, so the new rows never share a list with an earlier call.
        this.items = new ArrayList<>();

        tournaments.clear();
        tournaments.addAll(data);

        // 全部插入array中
        items.clear();
        // Placeholder for the banner row at index 0. Event rows depend on it being there.
        items.add(new Object());
        for (Tournament tournament : data) {
            items.add(tournament);
            // Null events become an empty list, so later loops and size reads work.
            if (tournament.events == null) {
                tournament.events = new ArrayList<>();
            }

            // 默认自动展开
            if (!collapsedTournaments.contains(tournament)) {
                items.addAll(tournament.events);
            }
        }
    }
}
