/*
 * Integer ids for data-binding variables; binding classes use them to say which variable changed.
 * The names are numbered from 1 in alphabetical order, after the reserved 0.
 */
package com.velravio.sglibrary;

/** The variable ids of the games' data-binding layouts (0 is data binding's "all"). */
public final class BR {
    public static final int _all = 0;
    public static final int coeff = 1;
    public static final int color = 2;
    public static final int colour = 3;
    public static final int colourBg = 4;
    public static final int data = 5;
    public static final int errorData = 6;
    public static final int isGiftUsed = 7;
    public static final int maxAmount = 8;
    public static final int minAmount = 9;
    public static final int numberText = 10;
    public static final int payout = 11;
    public static final int toastData = 12;

    /**
     * Only constants; it cannot be instantiated.
     */
    private BR() {}
}
