/*
 * Binds one live event row. The text fields come straight from the Event. A market is then chosen:
 * the listener's cached one for the event, or else one found among the event's markets by the
 * rule. That market's outcomes fill the four odds buttons in order, and unused buttons are hidden.
 * Selection state is read from and written to JalvedorSettings, and each shown button is added to
 * the listener's set.
 */
package viewholder;

import android.text.TextUtils;
import android.view.View;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.binding.SprLiveItemBinding;
import app.elmelio.rules.SportConfig;
import app.jalvedor.JalvedorSettings;
import com.elnetia.plugin.elmelio.data.Event;
import com.elnetia.plugin.elmelio.data.Market;
import com.elnetia.plugin.elmelio.data.Outcome;
import com.elnetia.plugin.elmelio.type.RegularMarketRule;
import com.elnetia.plugin.elmelio.widget.OutcomeButton;

/**
 * A live event row (spr_live_item): teams, score, time and the odds of the adapter's market; a
 * tapped odd goes on the bet slip. The holder is kept under R.id.root of its row.
 */
public class EventViewHolder extends BaseViewHolder2 {
    /**
     * Assigned by the adapter after construction; bindEvent uses it without a null check, so it
     * must be set before the first bind.
     */
    public Listener listener;
    private final SprLiveItemBinding binding;
    /** The row's four odds buttons, in outcome order. */
    public final List<OutcomeButton> outcomeButtons;

    public EventViewHolder(View itemView) {
        super(itemView);
        binding = SprLiveItemBinding.bind(itemView);
        outcomeButtons = Arrays.asList(binding.outcome1, binding.outcome2, binding.outcome3, binding.outcome4);
        // Lets code that holds only the row's view reach this holder.
        itemView.setTag(com.elnetia.android.gp.R.id.root, this);
    }

    @Override
    public void bindEvent(int position, SportConfig sport, RegularMarketRule rule) {
        // The item at this position must be an Event; any other type throws ClassCastException.
        Event event = (Event) listener.getItems().get(position);
        binding.team1.setText(event.homeTeamName);
        binding.team2.setText(event.awayTeamName);
        binding.time.setText(event.matchStatus);
        binding.viewAll.setText(event.setScore);
        // A market the listener already holds for this event wins. The search below runs only when
        // none is cached and the event has markets. With no cached market and null markets, all
        // four buttons end up hidden.
        Market market = listener.getMarketByEvent().get(event);
        if (market == null && event.markets != null) {
            // The rule's market (by its chosen specifier when it has some); market 8 of several
            // markets per event is the adapter's pick.
            if (listener.isMultiMarket() && "8".equals(rule.getMarketId())) {
                market = listener.findMarket(event.markets);
            } else {
                // With specifiers, a market must match both the rule's id and the listener's
                // current specifier; without them, only the id is compared. The first match in
                // list order is taken.
                String specifier = rule.hasSpecifiers() ? listener.getCurrentSpecifier() : null;
                for (Market m : event.markets) {
                    if (rule.hasSpecifiers() ? m.match(rule.getMarketId(), specifier) : TextUtils.equals(m.id, rule.getMarketId())) {
                        market = m;
                        break;
                    }
                }
            }
        }
        Set<OutcomeButton> shownButtons = listener.getOutcomeButtons();
        for (int i = 0; i < outcomeButtons.size(); i++) {
            OutcomeButton button = outcomeButtons.get(i);
            // Button i shows outcome i. A market with two outcomes fills buttons 0 and 1 and hides
            // 2 and 3; with no market, all four are hidden.
            Outcome outcome = market != null && i < market.outcomes.size() ? market.outcomes.get(i) : null;
            button.setVisibility(outcome == null ? View.GONE : View.VISIBLE);
            if (outcome == null) {
                // Clearing the click listener keeps a recycled hidden button from acting on an
                // earlier row's outcome.
                button.setOnClickListener(null);
                continue;
            }
            // The same odds text is set for the checked and unchecked states, so toggling does not
            // change the label.
            button.setTextOn(outcome.odds);
            button.setTextOff(outcome.odds);
            // Only isActive == 1 makes the outcome tappable.
            button.setEnabled(outcome.isActive == 1);
            button.setChecked(JalvedorSettings.isSelected(event, market, outcome));
            // A separate final local is needed because the lambda cannot capture market, which is
            // reassigned above.
            Market selected = market;
            button.setOnClickListener(v -> {
                // When addSelection returns false, the button is forced back to unchecked, so it
                // does not show a pick the slip did not take.
                if (!JalvedorSettings.addSelection(event, selected, outcome, button.isChecked())) {
                    button.setChecked(false);
                }
            });
            // A null set from the listener means the button is not registered anywhere.
            if (shownButtons != null) {
                shownButtons.add(button);
            }
        }
    }

    public interface Listener {
        List<Object> getItems();

        List<Map<String, String>> getBoostMatches();

        boolean isUseBoost();

        boolean isMultiMarket();

        Market findMarket(List<Market> markets);

        String getCurrentSpecifier();

        void onItemChanged(int position);

        Set<OutcomeButton> getOutcomeButtons();

        boolean isBoostShown();

        Map<Event, Market> getMarketByEvent();

        String getMarketKey();
    }
}
