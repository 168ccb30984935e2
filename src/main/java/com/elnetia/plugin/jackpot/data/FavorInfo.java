package com.elnetia.plugin.jackpot.data;

/** One gift used on a jackpot ticket: its kind (the same codes as the order's favorType). */
public class FavorInfo {
    public int giftKind;
}
