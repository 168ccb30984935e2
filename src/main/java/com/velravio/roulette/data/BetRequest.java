package com.velravio.roulette.data;

import java.util.ArrayList;
import java.util.List;

/** The stakes of one spin, one per market the chips lie on (amounts in the currency, e.g. "10.00"). */
public class BetRequest {
    public static class Selection {
        public int marketId;
        public String stake;

        public Selection(int marketId, String stake) {
            this.marketId = marketId;
            this.stake = stake;
        }
    }

    public final List<Selection> selections = new ArrayList<>();
}
