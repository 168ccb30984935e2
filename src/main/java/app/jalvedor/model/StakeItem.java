/*
 * A bet list row of type 16 for a stake amount and currency, with visible and enabled flags.
 */
package app.jalvedor.model;

import app.order.BetItem;

public class StakeItem extends BetItem {
    public boolean visible;
    public boolean enabled;
    public long amount;
    public String currency;

    @Override
    public int getItemType() {
        return 16;
    }
}
