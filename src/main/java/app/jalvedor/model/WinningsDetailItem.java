/*
 * A bet list row of type 13 pairing a Winnings entry with its position.
 */
package app.jalvedor.model;

import app.order.BetItem;

import com.elnetia.plugin.elmelio.data.Winnings;

public class WinningsDetailItem extends BetItem {
    public Winnings winnings;
    public int position;

    @Override
    public int getItemType() {
        return 13;
    }
}
