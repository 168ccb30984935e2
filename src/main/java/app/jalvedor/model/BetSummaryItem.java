/*
 * A bet list row of type 6 holding a summary label, value, count, position and visibility flag.
 */
package app.jalvedor.model;

import app.order.BetItem;

public class BetSummaryItem extends BetItem {
    public int position;
    public String label, value;
    public int count;
    public boolean visible;

    @Override
    public int getItemType() {
        return 6;
    }
}
