/*
 * List item that wraps an Order with selection and expansion flags and reports item type 1.
 */
package app.order;

import com.elnetia.plugin.elmelio.data.Order;

public class OrderItem extends BetItem {
    public boolean selected = false;
    public boolean expanded = false;

    public Order order;

    @Override
    public int getItemType() {
        return 1;
    }

}
