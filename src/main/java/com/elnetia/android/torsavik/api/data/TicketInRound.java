/*
 * Holds one placed ticket as the API returns it, with money kept as long integers. The getters
 * turn these into BigDecimal values by dividing by AppConfig.TEN_THOUSAND. The gift helpers rely
 * on Gift to check and label the voucher kind.
 */
package com.elnetia.android.torsavik.api.data;

import android.content.Context;
import android.text.TextUtils;

import com.dorrimex.android.common.data.Gift;

import app.config.AppConfig;

import java.math.BigDecimal;
import java.util.List;

public class TicketInRound {
    public long totalStake;
    public long totalReturn;
    public long wht; // 总预扣税
    public long createTime; // Ticket 时间
    public String totalOdds; // total odds IW赔率
    public String ticketNumber; // ticket code 票号
    public String giftId; // 代金券id
    public int giftKind; // 代金券类型
    public long giftAmount; // 代金券的面值
    public String type; // 投注类型
    public int flexibleFitSize; // 灵选万变适用盘口数
    public String ticketId; // 投注Id

    public List<Bet> bets;
    /**
     * A gift counts only when it has an id, a positive amount and a kind that Gift supports;
     * otherwise getUsedGiftAmount reports zero.
     */
    private boolean useGift() {
        return !TextUtils.isEmpty(giftId) && giftAmount > 0 && Gift.isKindSupported(giftKind);
    }

    public BigDecimal getUsedGiftAmount() {
        // For example, totalStake 20000 and giftAmount 50000 give min 20000 before scaling.
        if (useGift()) {
            // 如果代金券面值高于Ticket总额，则只使用Ticket总额对应的`代金券`面值
            return new BigDecimal(Math.min(totalStake, giftAmount)).divide(AppConfig.TEN_THOUSAND);
        } else {
            return BigDecimal.ZERO;
        }
    }

    public String getGiftKindStr(Context context) {
        return Gift.getKindStr(context, giftKind, null);
    }

    /**
     * Uses the same scaling as the gift amount, but with no gift check.
     */
    public BigDecimal getWhTax() {
        return new BigDecimal(wht).divide(AppConfig.TEN_THOUSAND);
    }
}
