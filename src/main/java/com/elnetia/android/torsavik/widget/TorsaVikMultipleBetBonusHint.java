package com.elnetia.android.torsavik.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The Instant Virtuals slip footer's line on the multiple's bonus (TorsaVikFooterBinding's
 * multiplebetBonusHint).
 */
public class TorsaVikMultipleBetBonusHint extends AppCompatTextView {

    public TorsaVikMultipleBetBonusHint(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
