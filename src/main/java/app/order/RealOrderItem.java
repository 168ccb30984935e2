/*
 * List item that wraps an ROrderEntity with selection and expansion flags and reports item type 1,
 * the same as OrderItem.
 */
package app.order;

import com.elnetia.plugin.elmelio.data.ROrderEntity;

public class RealOrderItem extends BetItem {
    public boolean selected = false;
    public boolean expanded = false;

    public ROrderEntity orderEntity;

    @Override
    public int getItemType() {
        return 1;
    }
}
