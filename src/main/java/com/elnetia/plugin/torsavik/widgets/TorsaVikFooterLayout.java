package com.elnetia.plugin.torsavik.widgets;

import android.content.Context;
import android.util.AttributeSet;

import app.datastore.PreferenceDataStore;
import app.torsavik.ticket.TorsaVikState;

/**
 * The Instant Virtuals slip's footer, the parent of its stake rows (StakeItemLayout): it hears
 * which row takes the keyboard and each amount a row commits. Its members are injected by
 * TorsaVikFooterLayoutBase.
 */
public class TorsaVikFooterLayout extends TorsaVikFooterLayoutBase {

    /** What a stake row tells the footer. */
    public interface FooterListener {
        void onStakeFocused(int itemIndex);

        void onStakeCommitted(int itemIndex, String amount);
    }

    PreferenceDataStore preferenceDataStore;

    TorsaVikState torsaVikState;

    public TorsaVikFooterLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TorsaVikFooterLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
