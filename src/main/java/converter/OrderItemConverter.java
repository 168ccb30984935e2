/*
 * Wraps each server order in an OrderItem tagged with the given order type, keeping the input
 * order.
 */
package converter;

import com.elnetia.plugin.elmelio.data.ROrderEntity;

import java.util.ArrayList;
import java.util.List;

import model.OrderItem;

/** Turns the server's orders into list rows of the given order type. */
public final class OrderItemConverter {
    private OrderItemConverter() {
    }

    public static List<OrderItem> convert(List<ROrderEntity> orders, int orderType) {
        List<OrderItem> items = new ArrayList<>();
        // A null order list yields an empty list, so callers never receive null.
        if (orders == null) return items;
        for (ROrderEntity order : orders) {
            OrderItem item = new OrderItem();
            item.order = order;
            item.orderType = orderType;
            items.add(item);
        }
        return items;
    }
}
