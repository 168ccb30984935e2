/*
 * Pairs each preference constant with the string key it stands for; getValue returns that string.
 */
package com.elnetia.plugin.lgg;

public enum JalnoRexPrefKey {
    TIPS_COUNT("LGG_TIPS_COUNT"),
    LGG_INFO_SHOWING_RECORD("pref_gift_grab_hint_show_count")
    ;

    private final String value;

    JalnoRexPrefKey(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
