package com.elnetia.plugin.elmelio.data;

import java.util.Map;

/**
 * Which of the sportsbook's products (by product id, e.g. "1" live, "3" pre-match) the server is
 * serving now, as a response's message reports it.
 */
public class ServerProductStatus {
    public Map<String, Boolean> products;

    public ServerProductStatus(Map<String, Boolean> products) {
        this.products = products;
    }

    public boolean isAllProductInServing() {
        for (Boolean inServing : products.values()) {
            if (!Boolean.TRUE.equals(inServing)) {
                return false;
            }
        }
        return true;
    }

    /** Whether the server is serving the product; a product the status leaves out counts as served. */
    public boolean isInServing(Product product) {
        Boolean inServing = products.get(product.id);
        return inServing == null || inServing;
    }

    /** The sportsbook's products by their ids. */
    public enum Product {
        LIVE_EVENTS("1"),
        PRE_MATCH_EVENTS("3");

        public final String id;

        Product(String id) {
            this.id = id;
        }
    }
}
