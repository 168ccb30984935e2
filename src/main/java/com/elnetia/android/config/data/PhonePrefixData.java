package com.elnetia.android.config.data;

import java.util.List;

/** The phone number prefixes configured for one pay channel. */
public class PhonePrefixData {
    private int payChId;
    private List<String> prefixes;

    public int getPayChId() {
        return payChId;
    }

    public List<String> getPrefixes() {
        return prefixes;
    }
}
