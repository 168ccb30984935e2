/*
 * Declares what a sport's market configuration supplies. This covers a rule list with default and
 * secondary rules, identity and display values, and label, title and subtitle formatting. It also
 * covers predicates that sort a market id into categories such as winner, handicap, total, period
 * or extra. MarketFilters takes it as the sport argument.
 */
package app.elmelio.rules;

import android.graphics.drawable.Drawable;

import com.elnetia.plugin.elmelio.type.RegularMarketRule;

import java.util.List;

public interface SportConfig {
    RegularMarketRule getDefaultRule();

    RegularMarketRule getSecondaryRule();

    List<RegularMarketRule> getRules();

    void refresh();

    boolean isLocked();

    boolean isEnabled();

    String getId();

    String getName();

    Drawable getIcon();

    String getSeparator();

    boolean isSupported();

    boolean supportsDraw();

    boolean hasSubtitle();

    /**
     * Receives a home value, a list of market competitors and an away value. The overrides shown
     * use only the last competitor in the list.
     */
    List<String> buildLabels(String home, List<String> cCompetitors, String away);

    String formatTitle(String home, String away, String id, String specifiers);

    String formatSubtitle(String title, String outcome, String specifiers, String subtitle);

    String getKey();

    String getScoreLabel();

    boolean isWinnerMarket(String marketId);

    boolean isHandicapMarket(String marketId);

    boolean isOvertimeMarket(String marketId);

    boolean isOverUnderMarket(String marketId);

    boolean isTotalMarket(String marketId);

    boolean isPeriodMarket(String marketId);

    boolean isCorrectScoreMarket(String marketId);

    boolean isExtraMarket(String marketId);

    float getMinOdds();
}
