package app.elmelio.rules;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import app.util.ActivityNavigator;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.type.RegularMarketRule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Base of the sport rule classes. Each sport gives its id, name and default rule; every other
 * check answers "no" here and a sport overrides the ones it has. The key, label, ratio and draw
 * getters of the older and newer rule classes fall back on one another, so a sport may override
 * either name.
 */
public abstract class BaseSport implements SportConfig {

    /** Separates the two sides of a score such as "2:1". */
    private static final String SCORE_SPLIT = ":";

    @Override
    public abstract String getId();

    @Override
    public abstract String getName();

    @Override
    public abstract RegularMarketRule getDefaultRule();

    /**
     * The rules shown for this sport. A sport that lists none has its default rule only.
     */
    public List<RegularMarketRule> getMarketRules() {
        return Collections.singletonList(getDefaultRule());
    }

    @Override
    public List<RegularMarketRule> getRules() {
        return getMarketRules();
    }

    /**
     * The second rule of the list, or null when the sport has only one.
     */
    @Override
    public RegularMarketRule getSecondaryRule() {
        List<RegularMarketRule> rules = getRules();
        return rules.size() > 1 ? rules.get(1) : null;
    }

    /** Names are read from resources on each call, so there is nothing to reload. */
    @Override
    public void refresh() {
    }

    @Override
    public boolean isLocked() {
        return false;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isSupported() {
        return true;
    }

    @Override
    public Drawable getIcon() {
        return ContextCompat.getDrawable(ActivityNavigator.getContext(), R.drawable.ic_sport_default);
    }

    /** The key defaults to the sport id. */
    @Override
    public String getKey() {
        return getId();
    }

    public String getSportKey() {
        return getKey();
    }

    public String getLabelKey() {
        return getSportKey();
    }

    public String getUnitName() {
        return null;
    }

    @Override
    public String getScoreLabel() {
        return getUnitName();
    }

    /** Joins two labels, e.g. "1 - 2". */
    @Override
    public String getSeparator() {
        return " - ";
    }

    /** Splits a score into its two sides. */
    public String getSplit() {
        return SCORE_SPLIT;
    }

    /** 0 means the sport has no pitch picture of its own. */
    public float getRatio() {
        return 0F;
    }

    public float getAspectRatio() {
        return getRatio();
    }

    public boolean hasDraw() {
        return false;
    }

    @Override
    public boolean supportsDraw() {
        return hasDraw();
    }

    @Override
    public boolean hasSubtitle() {
        return true;
    }

    public boolean hasStatistics() {
        return false;
    }

    public boolean supportsPrematchStats() {
        return false;
    }

    public boolean supportsMatchTracker() {
        return false;
    }

    public boolean isFeatured() {
        return false;
    }

    /** 0 means no lowest odds for the sport. */
    @Override
    public float getMinOdds() {
        return 0F;
    }

    /**
     * The score labels of a live event: the set score, then the last game score, then the point
     * score, each split into its two sides. With ["2:1"] as result: ["2", "1"].
     */
    @Override
    public List<String> buildLabels(String home, List<String> marketCompetitors, String away) {
        ArrayList<String> labels = new ArrayList<>();
        addLabel(labels, home);
        if (marketCompetitors != null && marketCompetitors.size() > 0) {
            addLabel(labels, marketCompetitors.get(marketCompetitors.size() - 1));
        }
        addLabel(labels, away);
        return labels;
    }

    public List<String> buildSearchTerms(String searchTerm, List<String> outrightList, String featuredPeriod) {
        ArrayList<String> searchList = new ArrayList<>();
        addSearchTerm(searchList, searchTerm);
        if (outrightList != null && outrightList.size() > 0) {
            addSearchTerm(searchList, outrightList.get(outrightList.size() - 1));
        }
        addSearchTerm(searchList, featuredPeriod);
        return searchList;
    }

    public List<String> buildBetSelections(String marketId, final List<String> vScore, String extra) {
        ArrayList<String> selections = new ArrayList<>();
        appendSelection(selections, marketId);
        if (vScore != null && vScore.size() > 0) {
            appendSelection(selections, vScore.get(vScore.size() - 1));
        }
        appendSelection(selections, extra);
        return selections;
    }

    /**
     * Adds both sides of a score such as "2:1". An empty score, or one without the split, adds
     * nothing.
     */
    protected void addLabel(List<String> labels, String score) {
        if (TextUtils.isEmpty(score)) {
            return;
        }
        String[] sides = score.split(getSplit());
        if (sides.length == 2) {
            labels.add(sides[0]);
            labels.add(sides[1]);
        }
    }

    protected void addSearchTerm(List<String> terms, String score) {
        addLabel(terms, score);
    }

    protected void appendSelection(List<String> selections, String score) {
        addLabel(selections, score);
    }

    /**
     * The live time line: the match status, then the played time (or the time left in the period
     * when no played time is sent). Empty when neither is known.
     */
    @Override
    public String formatTitle(String playedSeconds, String period, String remainingTimeInPeriod, String matchStatus) {
        String time = !TextUtils.isEmpty(playedSeconds) ? playedSeconds : remainingTimeInPeriod;
        StringBuilder title = new StringBuilder();
        if (!TextUtils.isEmpty(matchStatus)) {
            title.append(matchStatus);
        }
        if (!TextUtils.isEmpty(time)) {
            if (title.length() > 0) {
                title.append(' ');
            }
            title.append(time);
        }
        return title.toString();
    }

    @Override
    public String formatSubtitle(String playedSeconds, String period, String remainingTimeInPeriod, String matchStatus) {
        return formatTitle(playedSeconds, period, remainingTimeInPeriod, matchStatus);
    }

    /** Path of an event page: sport, category, tournament, event; null parts are left out. */
    public String buildEventUrl(String sportId, String categoryId, String tournamentId, String eventId) {
        return buildPath(sportId, categoryId, tournamentId, eventId);
    }

    /** Path of the event list of a tournament: the event page path without the event. */
    public String buildListUrl(String sportId, String categoryId, String tournamentId, String eventId) {
        return buildPath(sportId, categoryId, tournamentId, null);
    }

    private static String buildPath(String... parts) {
        StringBuilder path = new StringBuilder("sport");
        for (String part : parts) {
            if (!TextUtils.isEmpty(part)) {
                path.append('/').append(part);
            }
        }
        return path.toString();
    }

    // Market and code checks: none apply unless the sport lists them.

    @Override
    public boolean isWinnerMarket(String marketId) {
        return false;
    }

    @Override
    public boolean isHandicapMarket(String marketId) {
        return false;
    }

    @Override
    public boolean isOvertimeMarket(String marketId) {
        return false;
    }

    @Override
    public boolean isOverUnderMarket(String marketId) {
        return false;
    }

    @Override
    public boolean isTotalMarket(String marketId) {
        return false;
    }

    @Override
    public boolean isPeriodMarket(String marketId) {
        return false;
    }

    @Override
    public boolean isCorrectScoreMarket(String marketId) {
        return false;
    }

    @Override
    public boolean isExtraMarket(String marketId) {
        return false;
    }

    public boolean isTeamMarketId(String marketId) {
        return false;
    }

    public boolean isPlayerMarketId(String marketId) {
        return false;
    }

    public boolean isGoalsMarketId(String marketId) {
        return false;
    }

    public boolean isPeriodMarketId(String marketId) {
        return false;
    }

    public boolean isSpecialMarketId(String marketId) {
        return false;
    }

    public boolean isMiscMarketId(String marketId) {
        return false;
    }

    public boolean isCardMarketId(String marketId) {
        return false;
    }

    public boolean isTeamCode(String code) {
        return false;
    }

    public boolean isPlayerCode(String code) {
        return false;
    }

    public boolean isPeriodCode(String code) {
        return false;
    }

    public boolean isMatchCode(String code) {
        return false;
    }

    public boolean isHalfCode(String code) {
        return false;
    }

    public boolean isCornerCode(String code) {
        return false;
    }

    public boolean isCardCode(String code) {
        return false;
    }

    public boolean isOvertimeCode(String code) {
        return false;
    }
}
