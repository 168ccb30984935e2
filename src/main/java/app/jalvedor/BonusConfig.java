package app.jalvedor;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

/**
 * The multiple-bet bonus plan: the bonus rate for each number of selections in a combination, the
 * smallest combination that earns one, the cap on a bonus and the plan id sent with a bet. With no
 * rate for a size, that size earns no bonus.
 */
public class BonusConfig {
    private static final BonusConfig INSTANCE = new BonusConfig();

    private final Map<Integer, BigDecimal> bonusRates = new HashMap<>();
    private int minSize = 2;
    private boolean bonusDisabled;
    private boolean dynamicBonus;
    private long maxBonus;
    private String planId;

    private BonusConfig() {
    }

    public static BonusConfig getInstance() {
        return INSTANCE;
    }

    public int getMinSize() {
        return minSize;
    }

    public boolean isBonusDisabled() {
        return bonusDisabled;
    }

    public boolean isEnabled() {
        return !bonusDisabled && !bonusRates.isEmpty();
    }

    public boolean isDynamicBonus() {
        return dynamicBonus;
    }

    public long getMaxBonus() {
        return maxBonus;
    }

    public String getPlanId() {
        return planId;
    }

    /** The rate for a combination of that many selections, or null when it earns none. */
    public BigDecimal getBonusRate(int selections) {
        return bonusRates.get(selections);
    }
}
