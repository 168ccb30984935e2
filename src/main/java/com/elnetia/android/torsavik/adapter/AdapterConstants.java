/*
 * Integer view-type codes for list rows; LiveScoreAdapter switches on these values.
 */
package com.elnetia.android.torsavik.adapter;

public final class AdapterConstants {
    static final int TYPE_EVENT = 0;
    static final int TYPE_ODDS_TYPE = 1;
    static final int TYPE_ACTIONS = 2;
    static final int TYPE_TITLE = 3;
}
