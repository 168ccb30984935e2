package com.elnetia.plugin.elmelio.data;

/**
 * A page of real-bet orders (OrderService).
 */
public class ROrder {
}
