package com.elnetia.android.data;

import java.util.List;

/**
 * The networks (banks, card schemes) behind one payment channel.
 */
public class PaymentNetworkData {
    private int payChannelId;
    private List<PaymentNetworkItem> networks;

    public int getPayChannelId() {
        return payChannelId;
    }

    public List<PaymentNetworkItem> getNetworks() {
        return networks;
    }
}
