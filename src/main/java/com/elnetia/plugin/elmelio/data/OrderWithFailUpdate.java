package com.elnetia.plugin.elmelio.data;

/**
 * Response body of placing an order (OrderService).
 */
public class OrderWithFailUpdate {
}
