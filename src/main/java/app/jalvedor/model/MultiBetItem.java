/*
 * A bet list row of type 8 grouping single and multiple BetItem lists with enabled, checked and
 * expanded flags.
 */
package app.jalvedor.model;

import app.order.BetItem;

import java.util.List;

public class MultiBetItem extends BetItem {
    public boolean enabled;
    public boolean checked;
    public boolean expanded;
    public List<BetItem> singles, multiples;

    @Override
    public int getItemType() {
        return 8;
    }
}
