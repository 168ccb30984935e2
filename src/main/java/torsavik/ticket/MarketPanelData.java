package torsavik.ticket;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

import jalvedor.EventDetail;

/**
 * One panel of a match's markets on the match page: its kind (0 regular, 1 the combo markets of a
 * type together, 2 a large market, 3 a slider), the market it shows, the combo's markets, and
 * whether it is folded.
 */
public class MarketPanelData implements MultiItemEntity {

    public interface MarketPanelListener {
        void onOutcomeSelected(EventOutcome outcome);

        void onMarketOutcomeRemoved(EventOutcome outcome);
    }

    public final String eventId;
    public final int type;
    public final String marketType;
    public final EventDetail market;
    public final MarketPanelListener listener;
    private List<EventDetail> outcomes = new ArrayList<>();
    private boolean collapsed;

    public MarketPanelData(String eventId, int type, String marketType, EventDetail market,
                           MarketPanelListener listener) {
        this.eventId = eventId;
        this.type = type;
        this.marketType = marketType;
        this.market = market;
        this.listener = listener;
    }

    /** The panel's identity across rebuilds of the page: its match and market type. */
    public String getKey() {
        return eventId + ":" + marketType;
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }

    public List<EventDetail> getOutcomes() {
        return outcomes;
    }

    public void setOutcomes(List<EventDetail> outcomes) {
        this.outcomes = outcomes;
    }

    @Override
    public int getItemType() {
        return type;
    }
}
