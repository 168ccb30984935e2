package com.elnetia.plugin.mibevex.api.data;

/** The player's wallet balance (player/balance), as the server formats it. */
public class Balance {
    private String balance;

    public Balance(String balance) {
        this.balance = balance;
    }

    public String getBalance() {
        return balance;
    }
}
