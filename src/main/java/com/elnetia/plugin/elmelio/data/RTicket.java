package com.elnetia.plugin.elmelio.data;

/**
 * The detail of one real-bet ticket (OrderService).
 */
public class RTicket {
}
