package com.elnetia.plugin.elmelio.data;

import java.util.List;

/**
 * A page of real-bet orders (OrderService): how many orders match in all, and this page's.
 */
public class ROrder {
    public int totalNum;
    public List<ROrderEntity> entityList;
}
