package com.elnetia.plugin.elmelio.data;

import org.json.JSONArray;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * A market of an event (gson field names). status 0 is open for betting; any other value is
 * suspended or closed. Identity rests on id and specifier.
 */
public class Market {
    public String id;
    /** 1 live, 3 pre-match. */
    public int product;
    public String desc;
    public String title;
    public String group;
    public String groupId;
    public String marketGuide;
    /** "1" when the market is the event's favourite line of its id. */
    public String favourite;
    public int status;
    public String specifier;
    public List<Outcome> outcomes = new ArrayList<>();

    /**
     * True when this market has the id and its specifier equals the given one; "~" and an empty
     * specifier both stand for "no specifier".
     */
    public boolean match(String marketId, String marketSpecifier) {
        if (!marketId.equals(id)) return false;
        boolean noSpec = marketSpecifier == null || marketSpecifier.isEmpty() || "~".equals(marketSpecifier);
        boolean ownNoSpec = specifier == null || specifier.isEmpty();
        return noSpec ? ownNoSpec : marketSpecifier.equals(specifier);
    }

    /** Outcomes are shown only while the market is open (0) or suspended (2). */
    public boolean showOutcomeByStatus() {
        return status == 0 || status == 2;
    }

    /** True when an active outcome has odds in [min, max]. */
    public boolean hasAnyOutcomeInOddsRange(BigDecimal min, BigDecimal max) {
        if (outcomes == null) return false;
        for (Outcome o : outcomes) {
            if (o.isActive != 1 || o.odds == null || o.odds.isEmpty()) continue;
            try {
                BigDecimal odds = new BigDecimal(o.odds);
                if (odds.compareTo(min) >= 0 && odds.compareTo(max) <= 0) return true;
            } catch (NumberFormatException ignored) {
            }
        }
        return false;
    }

    /**
     * Applies a market socket message: element 2 is the market status and element 8, when present,
     * the outcomes as "id#desc#odds#isActive#probability". Odds that rose set the outcome's flag to
     * 1, odds that fell to 2. Outcomes the market doesn't hold are added.
     */
    public void update(JSONArray data) {
        status = data.optInt(2, status);
        JSONArray array = data.optJSONArray(8);
        if (array == null) return;
        if (outcomes == null) outcomes = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            String[] parts = array.optString(i).split("#", -1);
            if (parts.length < 4) continue;
            Outcome outcome = null;
            for (Outcome o : outcomes) {
                if (parts[0].equals(o.id)) {
                    outcome = o;
                    break;
                }
            }
            if (outcome == null) {
                outcome = new Outcome();
                outcome.id = parts[0];
                outcomes.add(outcome);
            }
            outcome.updateOdds(parts[2]);
            try {
                outcome.isActive = Integer.parseInt(parts[3]);
                if (parts.length > 4 && !parts[4].isEmpty()) outcome.probability = Double.parseDouble(parts[4]);
            } catch (NumberFormatException ignored) {
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Market that = (Market) o;
        return (id != null ? id.equals(that.id) : that.id == null)
                && (specifier != null ? specifier.equals(that.specifier) : that.specifier == null);
    }

    @Override
    public int hashCode() {
        return 31 * (id != null ? id.hashCode() : 0) + (specifier != null ? specifier.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "Market{" + id + (specifier == null ? "" : "|" + specifier) + ", status=" + status + "}";
    }
}
