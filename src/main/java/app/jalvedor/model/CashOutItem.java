/*
 * A bet list row of type 9 with title, subtitle, cash-out and settled flags and its
 * CashOutHistory.
 */
package app.jalvedor.model;

import app.order.BetItem;

import com.elnetia.plugin.elmelio.data.CashOutHistory;

public class CashOutItem extends BetItem {
    public String title, subtitle;
    public boolean cashedOut, settled;
    public CashOutHistory cashOut;

    @Override
    public int getItemType() {
        return 9;
    }
}
