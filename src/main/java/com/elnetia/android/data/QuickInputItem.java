package com.elnetia.android.data;

/** One quick deposit amount (times 10000) and the line it is shown on. */
public class QuickInputItem {
    public int line;
    public long amount;
    /** The bonus shown for this amount when no range of the config covers it. */
    public long bounty;
    /** The button's amount and the line under it, as the config words them. */
    public String text;
    public String btnText;
}
