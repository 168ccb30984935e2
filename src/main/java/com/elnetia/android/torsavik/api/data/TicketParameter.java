/*
 * Builds the request for placing a ticket: a round id, the chosen selections, a list of bets and
 * optional gift fields. Bets share the empty abstract type Bet, and its subclasses carry the
 * system count and stake. Each stake arrives as a BigDecimal and becomes a scaled long once, in
 * the constructor, so a bet holds only that integer.
 */
package com.elnetia.android.torsavik.api.data;

import app.config.AppConfig;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

public class TicketParameter {
    public String type; // 投注类型
    public String roundId; // 当前盘Id
    public List<Selection> selections;
    public List<Bet> bets;
    public boolean supportMultiBetBonus;
    public String giftId; // 代金券id
    public long giftAmount;
    public int giftKind; // 代金券类型
    public int flexibleFitSize; // 灵选万变盘口数

    /**
     * The lists are stored by reference, so later changes the caller makes to them show up in this
     * request.
     */
    public TicketParameter(String type, String roundId, List<Selection> selections, List<Bet> bets, boolean supportMultiBetBonus, String giftId, long giftAmount, int giftKind, int flexibleFitSize) {
        this.type = type;
        this.roundId = roundId;
        this.selections = selections;
        this.bets = bets;
        this.supportMultiBetBonus = supportMultiBetBonus;
        this.giftId = giftId;
        this.giftAmount = giftAmount;
        this.giftKind = giftKind;
        this.flexibleFitSize = flexibleFitSize;
    }

    public static class BetNonSingle extends Bet {
        int selectedSystems; // 灵选盘口数
        long stake; // 金额
        public BetNonSingle(int selectedSystems, BigDecimal stakeYuan) {
            this.selectedSystems = selectedSystems;
            // The stake is multiplied by AppConfig.TEN_THOUSAND and rounded half-up to two
            // decimals; longValue() then drops the fraction that is left, so only the integer part
            // is kept.
            this.stake = stakeYuan.multiply(AppConfig.TEN_THOUSAND).setScale(2, RoundingMode.HALF_UP).longValue(); // 小数点后的数字直接舍掉
        }
    }

    /**
     * Adds selectionIndex on top of the fields and stake conversion it inherits from BetNonSingle.
     */
    public static class BetSingle extends BetNonSingle {
        int selectionIndex;
        public BetSingle(int selectedSystems, BigDecimal stake, int selectionIndex) {
            super(selectedSystems, stake);
            this.selectionIndex = selectionIndex;
        }
    }

    /**
     * Has no members; it only lets the bets list hold either subclass.
     */
    public static abstract class Bet {

    }

    /**
     * Names one pick by its event, market and outcome ids, which are stored without any checks.
     */
    public static class Selection {
        String eventId;
        String marketId;
        String outcomeId;

        public Selection(String eventId, String marketId, String outcomeId) {
            this.eventId = eventId;
            this.marketId = marketId;
            this.outcomeId = outcomeId;
        }
    }
}
