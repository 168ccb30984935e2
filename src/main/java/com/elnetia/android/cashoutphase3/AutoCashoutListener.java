/*
 * Callback contract through which auto cash-out screens report a reset, a chosen mode or option,
 * an updated or saved setting, an error message and a page move.
 */
package com.elnetia.android.cashoutphase3;

import com.elnetia.plugin.elmelio.data.AutoCashOut;

import app.booking.model.ShareBookingInfo;

public interface AutoCashoutListener {

    void onAutoCashOutReset();

    void onAutoCashOutSelected(String autoCashOutMode);

    void onAutoCashOutOptionChanged(ShareBookingInfo item);

    void onAutoCashOutUpdated(AutoCashOut autoCashOut);

    void showAutoCashOutError(String error);

    void onAutoCashOutPageChanged(CashOutPageTarget target);

    void onAutoCashOutSaved(String bookingId);
}
