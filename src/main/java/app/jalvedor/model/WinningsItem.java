/*
 * A bet list row of type 14 wrapping a single Winnings entry.
 */
package app.jalvedor.model;

import app.order.BetItem;

import com.elnetia.plugin.elmelio.data.Winnings;

public class WinningsItem extends BetItem {
    public Winnings winnings;

    @Override
    public int getItemType() {
        return 14;
    }
}
