package com.elnetia.plugin.elmelio.data;

import java.util.List;

/**
 * Response body of placing an order (OrderService): the placed order's id, or on an odds change
 * (bizCode 4510) the events with their current odds.
 */
public class OrderWithFailUpdate extends Order {
    public List<Event> fcOutcomes;
}
