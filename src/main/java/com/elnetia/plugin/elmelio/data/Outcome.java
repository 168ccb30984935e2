package com.elnetia.plugin.elmelio.data;

import java.math.BigDecimal;

/**
 * One outcome of a market (gson field names). odds is text such as "1.85"; isActive is 1 when
 * the outcome can be bet. Identity rests only on id.
 */
public class Outcome {
    public String id;
    public String odds;
    public double probability;
    public int isActive;
    public String desc;
    /** Arrow to show once after a live update: 1 odds rose, 2 odds fell, 0 none. */
    public int flag;
    /** Sign of the last odds change against the bet slip: 1 up, -1 down, 0 none. */
    public int oddsChangesFlag;

    /** Stores new odds and sets flag from the comparison with the old ones. */
    void updateOdds(String newOdds) {
        try {
            int c = new BigDecimal(newOdds).compareTo(new BigDecimal(odds));
            if (c > 0) flag = 1;
            else if (c < 0) flag = 2;
        } catch (RuntimeException ignored) {
            // no previous odds or odds that don't parse: no arrow
        }
        odds = newOdds;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Outcome that = (Outcome) o;
        return id != null ? id.equals(that.id) : that.id == null;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
