/*
 * Binds sports events into swipeable bet cards in a RecyclerView. Each card shows the home and
 * away team names and logos, a tournament and start-time line, and one outcome of the event's
 * first market with its odds. When the card view reports a swipe, the odds panel slides down; when
 * that animation ends, the next outcome index is stored on the card's item and the odds are bound
 * again, so the card cycles through the outcomes. The adapter keeps its own list of items,
 * replaced by setData or extended by appendData, and the shown outcome index lives on each item so
 * it survives rebinding.
 */
package app.galvetra.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util3.SpanBuilder;
import app.ui.util.ViewUtils;
import app.util.DateTimeUtils;
import app.util.LocalizedDrawables;
import app.util.ServiceLocator;

import com.elnetia.android.App;
import com.elnetia.android.gp.R;
import com.elnetia.android.service.ImageService;
import com.elnetia.plugin.elmelio.data.Event;
import com.elnetia.plugin.elmelio.data.Market;
import com.elnetia.plugin.elmelio.data.Outcome;
import com.elnetia.plugin.galvetra.widget.CustomCardView;
import com.elnetia.plugin.galvetra.widget.LeftTrapezoidView;
import com.elnetia.plugin.galvetra.widget.RightTrapezoidView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class GalveTraCardAdapter extends RecyclerView.Adapter<GalveTraCardAdapter.CardViewHolder> {

    /**
     * Adapter-owned list; setData and appendData copy into it rather than keeping the caller's
     * list.
     */
    private List<GalveTraCardItem> items = new ArrayList<>();

    /**
     * Formatters are fixed to the US locale, so weekday names stay in English whatever the device
     * language; times use the device's default time zone.
     */
    private SimpleDateFormat shortDateFormat = new SimpleDateFormat("MM/dd", Locale.US);
    private SimpleDateFormat weekdayFormat = new SimpleDateFormat("EEEE", Locale.US);
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.US);

    /**
     * Builds "tournament | time suffix", for example "Cup | 18:30 Today". The suffix is "Today" on
     * the same day, a MM/dd date when the start is more than 604,800,000 ms (seven days) ahead,
     * and otherwise the weekday name. Past starts on an earlier day also take the weekday branch,
     * because their difference is negative.
     */
    private String formatEventInfo(Event event) {
        String tournament = event.sport.category.tournament.name;

        String eventTime;
        long startTime = event.estimateStartTime;

        long now = System.currentTimeMillis();
        if (DateTimeUtils.isSameDay(startTime, now)) {
            eventTime = timeFormat.format(new Date(event.estimateStartTime)) + " Today";
        }
        else if (startTime - now > 7 * 24 * 60 * 60 * 1000L){
            // More than a week ahead: show the date instead of the weekday
            eventTime = timeFormat.format(new Date(event.estimateStartTime)) + " " + shortDateFormat.format(new Date(event.estimateStartTime));
        }
        else {
            // Example: a start three days from now at 18:30 gives "18:30" followed by that day's
            // full weekday name.
            eventTime = timeFormat.format(new Date(event.estimateStartTime)) + " " + weekdayFormat.format(new Date(event.estimateStartTime));
        }

        return tournament + " | " + eventTime;
    }

    /**
     * Shows the outcome at the item's outcomeIndex from the first market only, so the index must
     * stay below that market's outcome count. It is called on every bind and again after each
     * swipe cycle.
     */
    private void bindOdds(CardViewHolder holder, GalveTraCardItem item) {
        int currentOutcomeIdx = item.outcomeIndex;
        Market market = item.event.markets.get(0);
        Outcome outcome = market.outcomes.get(currentOutcomeIdx);
        holder.marketDesc.setText(market.desc);
        holder.oddsDesc.setText(outcome.desc);
        holder.oddsValue.setText(outcome.odds);
    }

    /**
     * Puts a bold "Market <desc>" heading above the first market's guide text, separated by a
     * blank line.
     */
    private void bindMarketIntro(CardViewHolder holder, GalveTraCardItem item) {
        SpanBuilder builder = new SpanBuilder();
        Market market = item.event.markets.get(0);
        builder.appendBoldIf(true, "Market " + market.desc).append("\n\n").append(market.marketGuide);
        holder.marketIntroText.setText(builder);
    }

    class CardViewHolder extends RecyclerView.ViewHolder {

        CustomCardView cardRoot;
        ImageView briteRaIcon;
        LeftTrapezoidView leftTeamBg;
        TextView leftTeamName;
        ImageView leftTeamLogo;
        RightTrapezoidView rightTeamBg;
        TextView rightTeamName;
        ImageView rightTeamLogo;
        TextView eventInfo;
        View oddsInfoContainer;
        View marketIntroClickArea;
        TextView marketDesc;
        View marketIntro;
        TextView marketIntroText;
        TextView oddsDesc;
        TextView oddsValue;
        ImageView marketIntroArrow;

        /**
         * Looks up every child view once per holder. The odds-boost icon and the arrow tint are
         * set here rather than in onBindViewHolder because they never vary between events.
         */
        public CardViewHolder(View itemView) {
            super(itemView);
            cardRoot = itemView.findViewById(R.id.card_root);
            briteRaIcon = itemView.findViewById(R.id.img_best_odds);
            briteRaIcon.setImageDrawable(LocalizedDrawables.INSTANCE.getOddsBoostIcon(itemView.getContext()));
            leftTeamBg = itemView.findViewById(R.id.left_team_bg);
            leftTeamName = itemView.findViewById(R.id.left_team_name);
            leftTeamLogo = itemView.findViewById(R.id.left_team_logo);
            rightTeamBg = itemView.findViewById(R.id.right_team_bg);
            rightTeamName = itemView.findViewById(R.id.right_team_name);
            rightTeamLogo = itemView.findViewById(R.id.right_team_logo);
            eventInfo = itemView.findViewById(R.id.event_info);
            oddsInfoContainer = itemView.findViewById(R.id.odds_info_container);
            marketIntroClickArea = itemView.findViewById(R.id.market_intro_click_area);
            marketDesc = itemView.findViewById(R.id.market_desc);
            marketIntro = itemView.findViewById(R.id.market_intro);
            marketIntroText = itemView.findViewById(R.id.tv_market_intro);
            oddsDesc = itemView.findViewById(R.id.odds_desc);
            oddsValue = itemView.findViewById(R.id.odds_value);
            marketIntroArrow = itemView.findViewById(R.id.img_market_intro_arrow_down);
            marketIntroArrow.setColorFilter(Color.parseColor("#d6ebdc"));
        }
    }

    public GalveTraCardItem getItem(int index) {
        return items.get(index);
    }

    @Override
    public void onBindViewHolder(@NonNull CardViewHolder holder, int position) {
        GalveTraCardItem item = items.get(position);

        Event event = item.event;

        // Home is always drawn on the red left trapezoid and away on the blue right one.
        holder.leftTeamBg.setColor(Color.RED);
        holder.leftTeamName.setText(event.homeTeamName);
        holder.rightTeamBg.setColor(Color.BLUE);
        holder.rightTeamName.setText(event.awayTeamName);
        ImageService imageService = ServiceLocator.getImageService();
        // The default home and away logo resources are passed for both fallback arguments.
        imageService.loadImageInto(event.homeTeamIcon, holder.leftTeamLogo, R.drawable.ic_default_league_logo_home, R.drawable.ic_default_league_logo_home);
        imageService.loadImageInto(event.awayTeamIcon, holder.rightTeamLogo, R.drawable.ic_default_league_logo_away, R.drawable.ic_default_league_logo_away);
        holder.eventInfo.setText(formatEventInfo(event));

        bindOdds(holder, item);

        // A new listener is attached on each bind, so a recycled holder always swipes the item it
        // currently shows.
        holder.cardRoot.setMotionDetector(new CardSwipeListener(this, item, holder));

        bindMarketIntro(holder, item);
        // Tapping the click area toggles the market intro between VISIBLE and GONE. Nothing here
        // resets that state when the holder is rebound.
        holder.marketIntroClickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean visible = holder.marketIntro.getVisibility() != View.VISIBLE;
                holder.marketIntro.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        });
    }

    @NonNull
    @Override
    public CardViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Sizes come from the application's screen, not the parent. Example: 1080x1920 gets the
        // standard layout, while 720x1600 or 1080x1280 gets the compact one, because either
        // dimension at its limit is enough.
        int width = ViewUtils.getScreenWidth(App.getInstance());
        int height = ViewUtils.getScreenHeight(App.getInstance());

        // Screens up to 720x1280 use the compact card layout
        boolean lowResolution = width <= 720 || height <= 1280;

        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(
                lowResolution ? R.layout.item_swipe_bet_card_low_resolution : R.layout.item_swipe_bet_card,
                parent,
                false
        );
        return new CardViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Clears, copies and redraws everything; suitable for a full reload.
     */
    public void setData(List<GalveTraCardItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * insertStart + 1 equals the old size. Example: with 10 items, appending 5 notifies positions
     * 10 to 14; with an empty list it notifies from 0.
     */
    public void appendData(List<GalveTraCardItem> items) {
        int insertStart = this.items.size() - 1;
        this.items.addAll(items);
        notifyItemRangeInserted(insertStart + 1, items.size());
    }

    /**
     * Holds the adapter, item and holder captured at bind time, so the outcome change after the
     * animation applies to that card.
     */
    class CardSwipeListener implements CustomCardView.MotionDetector {

        final GalveTraCardAdapter adapter;
        final GalveTraCardItem item;
        final CardViewHolder holder;

        CardSwipeListener(GalveTraCardAdapter adapter, GalveTraCardItem item, CardViewHolder holder) {
            this.adapter = adapter;
            this.item = item;
            this.holder = holder;
        }

        @Override
        public void onMotionDetected() {

            // Slides the odds panel from its place down by one of its own heights over 200 ms.
            TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                    Animation.RELATIVE_TO_SELF, 1);
            animation.setDuration(200);
            // Without fill-after, the panel snaps back to its place when the animation ends, just
            // as the next outcome is bound.
            animation.setFillAfter(false);
            animation.setAnimationListener(new OutcomeCycleListener(this));
            holder.oddsInfoContainer.startAnimation(animation);
        }

        class OutcomeCycleListener implements Animation.AnimationListener {

            final CardSwipeListener cardSwipeListener;

            OutcomeCycleListener(CardSwipeListener cardSwipeListener) {
                this.cardSwipeListener = cardSwipeListener;
            }

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Move on to the next outcome of the first market, wrapping around
                int currentOutcomeIdx = item.outcomeIndex;
                // Requires the first market to have at least one outcome, since the count is the
                // modulus. Example: with 3 outcomes, index 2 wraps to (2 + 1) % 3 = 0.
                int outcomeCount = item.event.markets.get(0).outcomes.size();
                currentOutcomeIdx = (currentOutcomeIdx + 1) % outcomeCount;
                // Writes the new index to the item at the holder's current adapter position, which
                // is then read by bindOdds through the captured item.
                getItems(adapter).get(holder.getBindingAdapterPosition()).outcomeIndex = currentOutcomeIdx;
                refreshOdds(adapter, holder, item);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        }
    }

    /**
     * Static accessors through which the nested listener classes reach the adapter's list and
     * bindOdds.
     */
    static List<GalveTraCardItem> getItems(GalveTraCardAdapter adapter) {
        return adapter.items;
    }

    static void refreshOdds(GalveTraCardAdapter adapter, CardViewHolder holder, GalveTraCardItem item) {
        adapter.bindOdds(holder, item);
    }
}
