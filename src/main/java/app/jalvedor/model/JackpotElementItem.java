/*
 * A bet list row of type 15 wrapping a single JackpotElement.
 */
package app.jalvedor.model;

import app.order.BetItem;

import com.elnetia.plugin.elmelio.data.JackpotElement;

public class JackpotElementItem extends BetItem {
    public JackpotElement element;

    @Override
    public int getItemType() {
        return 15;
    }
}
