/*
 * Three constants: NONE, NEW and CHECKED; this enum attaches no behaviour to them.
 */
package com.elnetia.android.cashout;

public enum NewIconState {
    NONE,
    NEW,
    CHECKED
}
