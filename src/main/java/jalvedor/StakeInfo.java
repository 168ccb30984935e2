package jalvedor;

import java.math.BigDecimal;

/**
 * The Instant Virtuals slip's ticket of one bet type (single, multiple or system), as its gift rule
 * reads it: the stake entered for it.
 */
public class StakeInfo {

    private final BigDecimal stake;

    private String type;

    private String betId;

    private final java.util.List<Part> parts = new java.util.ArrayList<>();

    private boolean overLimit;

    public StakeInfo(BigDecimal stake) {
        this.stake = stake;
    }

    public String getType() {
        return type;
    }

    public String getBetId() {
        return betId;
    }

    /** The ticket's bets: one per single, one per multiple's leg set, one per system combination. */
    public java.util.List<Part> getParts() {
        return parts;
    }

    public boolean isOverLimit() {
        return overLimit;
    }

    public void setOverLimit(boolean overLimit) {
        this.overLimit = overLimit;
    }

    /**
     * The flexible bet's lowest hit count worked out for a multiple of more than 17 legs: the
     * highest r whose hit counts r..n together take no more combinations than all hit counts of
     * 17 legs (2^17), as FlexCalculateUtils reads it. Sizes of 17 legs or fewer have no entry.
     */
    public static java.util.Map<Integer, Integer> getCombinationLimits() {
        java.util.Map<Integer, Integer> limits = new java.util.HashMap<>();
        java.math.BigInteger budget = java.math.BigInteger.ONE.shiftLeft(17);
        for (int n = 18; n <= 40; n++) {
            java.math.BigInteger count = java.math.BigInteger.ZERO;
            java.math.BigInteger choose = java.math.BigInteger.ONE;
            int r = n;
            // C(n, r) for r going down from n: C(n, r - 1) = C(n, r) * r / (n - r + 1).
            while (r > 0 && count.add(choose).compareTo(budget) <= 0) {
                count = count.add(choose);
                choose = choose.multiply(java.math.BigInteger.valueOf(r)).divide(java.math.BigInteger.valueOf(n - r + 1));
                r--;
            }
            limits.put(n, r + 1);
        }
        return limits;
    }

    /** Builds a ticket of the ticket creators: its type, the slip state it reads, its bets. */
    public static class Builder {
        private final StakeInfo info = new StakeInfo(BigDecimal.ZERO);

        public Builder type(String type) {
            info.type = type;
            return this;
        }

        public Builder state(app.torsavik.ticket.TorsaVikState state) {
            return this;
        }

        public Builder betId(String betId) {
            info.betId = betId;
            return this;
        }

        public Builder addPart(Part part) {
            info.parts.add(part);
            return this;
        }

        public StakeInfo build() {
            return info;
        }
    }

    /** One bet of a ticket: the picks it stands on. */
    public static class Part {
        private final java.util.List<GiftEntry> selections;

        Part(java.util.List<GiftEntry> selections) {
            this.selections = selections;
        }

        public java.util.List<GiftEntry> getSelections() {
            return selections;
        }

        public static class Builder {
            private java.util.List<GiftEntry> selections = new java.util.ArrayList<>();

            public Builder selections(java.util.List<GiftEntry> selections) {
                this.selections = selections;
                return this;
            }

            public Part build() {
                return new Part(selections);
            }
        }
    }

    public BigDecimal getStake() {
        return stake;
    }

    private com.dorrimex.android.common.data.Gift gift;

    /** The gift spent on the ticket, or null. */
    public com.dorrimex.android.common.data.Gift getGift() {
        return gift;
    }

    public void setGift(com.dorrimex.android.common.data.Gift gift) {
        this.gift = gift;
    }

    /** A gift goes only on a ticket with a stake to take it off. */
    public boolean isGiftSupported() {
        return stake.signum() > 0;
    }

    /** The ticket's picks (each counted once over its bets). */
    public int getSelectionCount() {
        java.util.Set<GiftEntry> picks = new java.util.HashSet<>();
        for (Part part : parts) {
            picks.addAll(part.getSelections());
        }
        return picks.size();
    }

    /** The slip's stake rows, one a bet: the stake and the bet's odds (its picks' odds multiplied). */
    public java.util.List<Item> getItems() {
        java.util.List<Item> items = new java.util.ArrayList<>();
        for (Part part : parts) {
            BigDecimal odds = BigDecimal.ONE;
            for (GiftEntry e : part.getSelections()) {
                odds = odds.multiply(new BigDecimal(e.odds));
            }
            items.add(new Item(stake, odds));
        }
        return items;
    }

    public static class Item {
        private final BigDecimal stake;
        private final BigDecimal odds;

        Item(BigDecimal stake, BigDecimal odds) {
            this.stake = stake;
            this.odds = odds;
        }

        public BigDecimal getStake() {
            return stake;
        }

        public BigDecimal getOdds() {
            return odds;
        }
    }
}
