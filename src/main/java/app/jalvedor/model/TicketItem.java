/*
 * A bet list row of type 7 wrapping an RBet with its position and selected flag.
 */
package app.jalvedor.model;

import app.order.BetItem;

import com.elnetia.plugin.elmelio.data.RBet;

public class TicketItem extends BetItem {
    public boolean selected;
    public int position;
    public RBet ticket;

    @Override
    public int getItemType() {
        return 7;
    }
}
