/*
 * Callback contract for seven kinds of event: a chosen item wrapper, an updated bet or auto
 * cash-out, a page position, a tab's share-booking info, and new bet or match ids.
 */
package com.elnetia.android.cashout;

import com.elnetia.plugin.elmelio.data.AutoCashOut;
import com.elnetia.plugin.elmelio.data.Bet;

public interface CashOutCallback {
    void onItemSelected(CashOutItemWrapper cashOutItem);

    void onBetUpdated(Bet cashOutItem);

    void onAutoCashOutUpdated(AutoCashOut autoCashOut);

    void onPageChanged(CashOutPagePosition position);

    void onTabSelected(ShareBookingInfo shareBookingInfo);

    void onBetIdChanged(String betId);

    void onMatchIdChanged(String matchId);
}
