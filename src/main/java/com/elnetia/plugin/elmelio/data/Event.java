package com.elnetia.plugin.elmelio.data;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A sports event as the server sends it (gson field names), with its sport/category/tournament
 * chain and its markets. Live updates arrive as socket messages and are applied with update.
 * Identity rests only on eventId, so an event stays the same map key while its fields change.
 */
public class Event {
    public String eventId;
    public String gameId;
    public String productStatus;
    public long estimateStartTime;
    /** When an outright stops taking bets (epoch milliseconds). */
    public long estimateStopTime;
    /** 0 not started, 1 live, 2 suspended/interrupted, 3 ended, 4 closed. */
    public int status;
    public String matchStatus;
    public String homeTeamName;
    public String awayTeamName;
    public String homeTeamIcon;
    public String awayTeamIcon;
    public String categoryId;
    public String bookingStatus;
    public String setScore;
    public List<String> gameScore;
    public String pointScore;
    public String playedSeconds;
    public String period;
    public String remainingTimeInPeriod;
    public int commentsNum;
    /** Number of markets the event offers, for the "+N markets" text. */
    public int marketCount;
    public boolean topTeam;
    public boolean oddsBoost;
    public boolean liveStream;
    public boolean audioStream;
    public boolean giftGrab;
    public boolean isVirtualSoccer;
    public Sport sport;
    public List<Market> markets;
    /** Set by the live lists; not sent by the server. */
    public Tournament tournament;
    /** Set while odds of this event changed since the last refresh; not sent by the server. */
    public boolean changeFlag;
    /** Set when the page's clock is to be restarted from elapsedStartTimeBeforeBind; not sent by the server. */
    public transient boolean forceUpdateTime;
    public transient long elapsedStartTimeBeforeBind;

    // Specifier chosen by the user per market id, kept while the event is shown.
    private transient Map<String, String> selectedSpecifiers;

    public boolean hasLiveStream() {
        return liveStream;
    }

    /** An ended match has no stream or audio to offer. */
    public void setNoLiveStream() {
        liveStream = false;
        audioStream = false;
    }

    public boolean hasAudioStream() {
        return audioStream;
    }

    public boolean hasGift() {
        return giftGrab;
    }

    private String sportIdTail() {
        return tail(sport == null ? null : sport.id);
    }

    private static String tail(String id) {
        if (id == null) return "";
        int i = id.lastIndexOf(':');
        return i < 0 ? id : id.substring(i + 1);
    }

    private String topicPrefix() {
        String categoryId = sport != null && sport.category != null ? sport.category.id : this.categoryId;
        String tournamentId = sport != null && sport.category != null && sport.category.tournament != null
                ? sport.category.tournament.id : (tournament != null ? tournament.id : "");
        return sportIdTail() + "^" + tail(categoryId) + "^" + tournamentId + "^" + eventId;
    }

    /** Socket topic of this event's status: sport^category^tournament^event^product. */
    public String getTopic() {
        return topicPrefix() + "^" + productStatus;
    }

    /** Socket topic of every market status of this event. */
    public String getMarketStatusTopic() {
        return topicPrefix() + "^" + productStatus + "^*^*^status";
    }

    /** Socket topic of every market's odds of this event. */
    public String getMarketOddsTopic() {
        return topicPrefix() + "^" + productStatus + "^*^*^odds";
    }

    /** Socket topic of the status of one market of this event, for the given product. */
    public String getMarketStatusTopic(int productId, String marketId) {
        return topicPrefix() + "^" + productId + "^" + marketId + "^*^status";
    }

    /** Socket topic of the odds of one market of this event, for the given product. */
    public String getMarketOddsTopic(int productId, String marketId) {
        return topicPrefix() + "^" + productId + "^" + marketId + "^*^odds";
    }

    public void update(String message) {
        try {
            update(new JSONObject(message));
        } catch (JSONException ignored) {
        }
    }

    /**
     * Applies an event socket message. Keys missing from the message leave the field as it is.
     */
    public void update(JSONObject json) {
        status = json.optInt("eventStatus", status);
        if (json.has("productStatus")) productStatus = json.optString("productStatus");
        estimateStartTime = json.optLong("fixtureStartTime", estimateStartTime);
        if (json.has("eventMatchStatus")) matchStatus = json.optString("eventMatchStatus");
        if (json.has("setScore")) setScore = json.optString("setScore");
        if (json.has("pointScore")) pointScore = json.optString("pointScore");
        if (json.has("playedSeconds")) playedSeconds = json.optString("playedSeconds");
        if (json.has("period")) period = json.optString("period");
        if (json.has("remainingTimeInPeriod")) remainingTimeInPeriod = json.optString("remainingTimeInPeriod");
        if (json.optJSONArray("gameScore") != null) {
            List<String> scores = new ArrayList<>();
            for (int i = 0; i < json.optJSONArray("gameScore").length(); i++) {
                scores.add(json.optJSONArray("gameScore").optString(i));
            }
            gameScore = scores;
        }
    }

    /** The event's market with this id and specifier; a null specifier takes the first one with the id. */
    public Market getMarket(String marketId, String specifier) {
        if (markets == null) return null;
        for (Market m : markets) {
            if (specifier == null ? marketId.equals(m.id) : m.match(marketId, specifier)) {
                return m;
            }
        }
        return null;
    }

    /** Specifiers of the markets with this id, in list order. */
    public List<String> getSpecifierList(String marketId) {
        List<String> list = new ArrayList<>();
        if (markets == null) return list;
        for (Market m : markets) {
            if (marketId.equals(m.id) && m.specifier != null && !list.contains(m.specifier)) {
                list.add(m.specifier);
            }
        }
        return list;
    }

    /** The specifier the user picked for this market, else the market marked favourite, else the first one. */
    public String getSelectedSpecifier(String marketId) {
        if (selectedSpecifiers != null && selectedSpecifiers.containsKey(marketId)) {
            return selectedSpecifiers.get(marketId);
        }
        if (markets != null) {
            for (Market m : markets) {
                if (marketId.equals(m.id) && "1".equals(m.favourite)) return m.specifier;
            }
        }
        List<String> list = getSpecifierList(marketId);
        return list.isEmpty() ? null : list.get(0);
    }

    public void setSelectSpecifier(String marketId, String specifier) {
        if (selectedSpecifiers == null) selectedSpecifiers = new HashMap<>();
        selectedSpecifiers.put(marketId, specifier);
    }

    /** Drops the user's pick for this market, so the favourite or first specifier shows again. */
    public void removeSelectSpecifier(String marketId) {
        if (selectedSpecifiers != null) selectedSpecifiers.remove(marketId);
    }

    /** The specifier with the largest numeric value after '=' among this market's specifiers. */
    public String getMaxSpecifier(String marketId) {
        String max = null;
        BigDecimal maxValue = null;
        for (String s : getSpecifierList(marketId)) {
            try {
                BigDecimal v = new BigDecimal(s.substring(s.lastIndexOf('=') + 1));
                if (maxValue == null || v.compareTo(maxValue) > 0) {
                    maxValue = v;
                    max = s;
                }
            } catch (NumberFormatException ignored) {
            }
        }
        return max;
    }

    /** True when an active market with this id has an active outcome whose odds lie in [min, max]. */
    public boolean hasAnyOutcomeInOddsRange(String marketId, BigDecimal min, BigDecimal max) {
        if (markets == null) return false;
        for (Market m : markets) {
            if (marketId.equals(m.id) && m.status == 0 && m.hasAnyOutcomeInOddsRange(min, max)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Event that = (Event) o;
        return eventId != null ? eventId.equals(that.eventId) : that.eventId == null;
    }

    @Override
    public int hashCode() {
        return eventId != null ? eventId.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "Event{" + eventId + ", " + homeTeamName + " v " + awayTeamName + ", status=" + status + "}";
    }
}
