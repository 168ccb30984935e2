package jalvedor;

import com.elnetia.android.torsavik.api.data.MarketAttribute;

import java.util.HashMap;

/**
 * A market of a match as the pick lists show it: its id, type, attributes, titles and its
 * outcomes by slip key (match, market, outcome).
 */
public class EventDetail {
    public final String marketId;
    public final String type;
    public final MarketAttribute attributes;
    public final String title;
    public final String subTitle;
    public final HashMap<String, OutcomeData> outcomes;

    public EventDetail(String marketId, String type, MarketAttribute attributes, String title, String subTitle,
                       HashMap<String, OutcomeData> outcomes) {
        this.marketId = marketId;
        this.type = type;
        this.attributes = attributes;
        this.title = title;
        this.subTitle = subTitle;
        this.outcomes = outcomes;
    }
}
