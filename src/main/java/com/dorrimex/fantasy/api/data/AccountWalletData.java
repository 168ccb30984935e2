package com.dorrimex.fantasy.api.data;

import androidx.annotation.Keep;

import java.math.BigDecimal;

/** The player's wallet: balance and currency. */
@Keep
public class AccountWalletData {
    public BigDecimal balance;
    public String currency;
}
