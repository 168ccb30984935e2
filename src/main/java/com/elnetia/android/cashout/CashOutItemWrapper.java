/*
 * Wraps one bet together with its auto cash-out and the per-item UI state: loading, expansion, the
 * chosen selection index, a pending page call and a list of child wrappers. The selection
 * shorthand map is built lazily on the first getMatchShorthand call, which also fixes the
 * more-match count. Later calls only merge live scores into the cached map. getMoreMatchCount
 * returns 0 until getMatchShorthand has run once.
 */
package com.elnetia.android.cashout;

import com.elnetia.android.data.BaseResponse;
import com.elnetia.model.mivorio.CashOutPageResponse;
import com.elnetia.plugin.elmelio.data.AutoCashOut;
import com.elnetia.plugin.elmelio.data.Bet;
import com.elnetia.plugin.elmelio.data.BetSelection;

import java.util.LinkedList;
import java.util.Map;

import kotlin.Pair;

import retrofit2.Call;

public class CashOutItemWrapper {

    public final Bet bet;
    public AutoCashOut autoCashOut;
    public final int type;
    public int selectionIndex;
    public boolean loading;
    public boolean refreshing;
    private Map<String, Pair<CharSequence, CharSequence>> matchShorthand;
    private int moreMatchCount;

    public boolean expanded;
    public boolean partialExpanded;
    public boolean done;
    public boolean partialAdjusted;

    public final LinkedList<CashOutItemWrapper> matchFullList = new LinkedList<>();

    public boolean noMore;

    public Call<BaseResponse<CashOutPageResponse>> pendingCall;

    public CashOutItemWrapper(Bet bet, AutoCashOut autoCashOut, int type) {
        this.bet = bet;
        this.autoCashOut = autoCashOut;
        this.type = type;
    }

    public Map<String, Pair<CharSequence, CharSequence>> getMatchShorthand() {
        if (matchShorthand == null) {
            matchShorthand = SelectionDisplayKt.buildShorthandMap(bet.selections);
            // Counts distinct events beyond the first three: 5 distinct events give 2, and fewer
            // than 3 give a negative number.
            moreMatchCount = SelectionDisplayKt.countDistinctEvents(bet.selections) - 3;
        } else {
            // Reuses the cached map and merges in live scores from the current selections; the
            // more-match count is not recomputed, so it reflects the selections at the first
            // build.
            matchShorthand = SelectionDisplayKt.addLiveScores(matchShorthand, bet.selections);
        }
        return matchShorthand;
    }

    public int getMoreMatchCount() {
        return moreMatchCount;
    }

    public BetSelection getSelection() {
        return bet.selections.get(selectionIndex);
    }

    public boolean hasAutoCashOut() {
        // True only when an auto cash-out object exists and reports itself created; a null
        // autoCashOut counts as none.
        return autoCashOut != null && autoCashOut.isAutoCashoutCreated();
    }

    public void setAutoCashOut(AutoCashOut autoCashOut) {
        this.autoCashOut = autoCashOut;
    }

    @Override
    public String toString() {
        return "CashOutItemWrapper{" +
                "cashOutItem=" + bet +
                ", autoCashOut=" + autoCashOut +
                ", type=" + type +
                ", selectionIndex=" + selectionIndex +
                ", loading=" + loading +
                ", refreshing=" + refreshing +
                ", matchShorthand=" + matchShorthand +
                ", moreMatchCount=" + moreMatchCount +
                ", expanded=" + expanded +
                ", partialExpanded=" + partialExpanded +
                ", done=" + done +
                ", partialAdjusted=" + partialAdjusted +
                ", matchFullList=" + matchFullList +
                ", noMore=" + noMore +
                ", mPendingCall=" + pendingCall +
                '}';
    }
}
