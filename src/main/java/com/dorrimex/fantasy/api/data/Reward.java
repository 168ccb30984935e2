package com.dorrimex.fantasy.api.data;

import androidx.annotation.Keep;

/** What a finishing place of a contest pays. */
@Keep
public class Reward {
    public int ranking;
    public double amount;
}
