package model;

import com.elnetia.plugin.elmelio.data.ROrderEntity;

/** One row of the orders list: an order (or, as LoadMoreItem, the list's footer). */
public class OrderItem {
    public ROrderEntity order;
    public int orderType;
}
