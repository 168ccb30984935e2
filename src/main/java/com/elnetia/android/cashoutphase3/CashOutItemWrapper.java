/*
 * Per-bet row state. It wraps a Bet with its optional AutoCashOut and an item type, plus mutable
 * flags for loading, refreshing, expansion, partial adjustment and completion. Match shorthand is
 * built lazily from the bet's selections on the first getMatchShorthand call and only has its
 * scores updated on later calls. That first call is also when the count of matches beyond the
 * first three is fixed.
 */
package com.elnetia.android.cashoutphase3;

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

    public final Bet item;
    public AutoCashOut autoCashOut;
    public final int type;

    /**
     * Index into item.selections used by getSelection; it has to stay within the list size.
     */
    public int selectionIndex;
    public boolean loading;
    public boolean refreshing;

    private Map<String, Pair<CharSequence, CharSequence>> matchShorthand;
    private int moreMatchCount;

    public boolean expanded;

    public boolean partialExpanded;
    public boolean partialAdjusted;

    public boolean done;

    public boolean pendingPartial;

    public final LinkedList<CashOutItemWrapper> matchFullList = new LinkedList<>();
    public boolean noMore;


    public CashOutItemWrapper(Bet item, AutoCashOut autoCashOut, int type) {
        this.item = item;
        this.autoCashOut = autoCashOut;
        this.type = type;
    }

    public Map<String, Pair<CharSequence, CharSequence>> getMatchShorthand() {
        if (matchShorthand == null) {
            // The first call builds the map and counts events beyond three: 5 distinct events give
            // 2 and 2 events give -1, so the count can be negative.
            matchShorthand = CashOutSelectionKt.buildMatchShorthand(item.selections);
            moreMatchCount = CashOutSelectionKt.countDistinctEvents(item.selections) - 3;
        } else {
            // Later calls keep the existing map and only refresh its scores; moreMatchCount is not
            // recomputed here.
            matchShorthand = CashOutSelectionKt.updateShorthandScores(matchShorthand, item.selections);
        }
        return matchShorthand;
    }

    public int getMoreMatchCount() {
        // Stays 0 until getMatchShorthand has run once.
        return moreMatchCount;
    }

    public BetSelection getSelection() {
        // List.get throws if selectionIndex is outside the selections list.
        return item.selections.get(selectionIndex);
    }

    public boolean hasAutoCashOut() {
        // True only when an AutoCashOut is attached and reports itself created; a null or
        // uncreated one counts as none.
        return autoCashOut != null && autoCashOut.isAutoCashoutCreated();
    }

    public void setAutoCashOut(AutoCashOut autoCashOut) {
        this.autoCashOut = autoCashOut;
    }

    /**
     * Holds this row's Retrofit call for a cash-out page response.
     */
    public Call<BaseResponse<CashOutPageResponse>> pendingCall;

    @Override
    public String toString() {
        return "CashOutItemWrapper{" +
                "cashOutItem=" + item +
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
