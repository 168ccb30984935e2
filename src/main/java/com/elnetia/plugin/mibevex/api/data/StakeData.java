/*
 * Describes one stake: an id, a list of float payouts and a boxed Float amount. Each value is set
 * only in the constructor, and none is checked for null. getStakePayouts returns the stored list
 * itself.
 */
package com.elnetia.plugin.mibevex.api.data;

import java.util.List;

public class StakeData {
    private String id;
    private List<Float> payouts;
    private Float amount;

    public StakeData(String id, List<Float> payouts, Float amount) {
        this.id = id;
        this.payouts = payouts;
        this.amount = amount;
    }

    public Float getAmount() {
        return amount;
    }

    public String getId() {
        return id;
    }

    public List<Float> getStakePayouts() {
        return payouts;
    }

    @Override
    public String toString() {
        return "StakeData{" +
                "id='" + id + '\'' +
                ", payouts=" + payouts +
                ", amount=" + amount +
                '}';
    }
}
