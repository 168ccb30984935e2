/*
 * A bet list row of type 11 wrapping one Combination and its selected flag.
 */
package app.jalvedor.model;

import app.order.BetItem;

import com.elnetia.plugin.elmelio.data.Combination;

public class CombinationItem extends BetItem {
    public Combination combination;
    public boolean selected;

    @Override
    public int getItemType() {
        return 11;
    }
}
