package com.elnetia.android.data;

import java.util.List;

/** The "deposit.bounty.quickInput" config value: the quick deposit amounts offered. */
public class InputItem {
    public List<QuickInputItem> quickInputItems;
}
