/*
 * A bet list row of type 5 wrapping an RSelection with its position and expanded state.
 */
package app.jalvedor.model;

import app.order.BetItem;

import com.elnetia.plugin.elmelio.data.RSelection;

public class SelectionItem extends BetItem {
    public RSelection selection;
    public int position;
    public boolean expanded;

    @Override
    public int getItemType() {
        return 5;
    }
}
