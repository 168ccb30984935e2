package com.elnetia.android.data;

/**
 * One network of a payment channel; displayAlert is null when the server sends no flag.
 */
public class PaymentNetworkItem {
    private Boolean displayAlert;

    public Boolean getDisplayAlert() {
        return displayAlert;
    }
}
