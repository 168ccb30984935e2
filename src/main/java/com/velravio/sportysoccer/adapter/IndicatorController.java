/*
 * Horizontal strip of ImageView dots that marks the current page. initialize must run first
 * because it sets count and adds the dots. Until then, selectPosition loops zero times and does
 * nothing.
 */
package com.velravio.sportysoccer.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.velravio.sglibrary.R;

public class IndicatorController extends LinearLayout {
    public int count; // number of indicators

    public IndicatorController(Context context) {
        super(context);
    }

    /**
     * Adds one dot per count and then selects the first, so initialize(3) gives three dots with
     * index 0 highlighted.
     */
    public void initialize(int count) {
        this.count = count;

        for(int i=0; i<count; i++) {
            ImageView space = new ImageView(getContext());
            space.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.sg_ic_appintro_indicator_selected));
            addView(space, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        selectPosition(0);
    }

    /**
     * Sets this view's own layout to wrap width, fill height and centre vertically, then lays the
     * dots out in a centred row. It returns itself so the caller can add it to a parent.
     */
    public View newInstance() {
        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);

        params.gravity = Gravity.CENTER_VERTICAL;

        setLayoutParams(params);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        return this;
    }

    /**
     * Only the dot at index shows the selected drawable. An index below 0 or at count and above
     * leaves every dot unselected.
     */
    public void selectPosition(int index) {
        for(int i=0; i<count; i++) {
            int drawableId = R.drawable.sg_ic_appintro_indicator_unselected;
            if(i == index) {
                drawableId = R.drawable.sg_ic_appintro_indicator_selected;
            }
            if (getChildAt(i) instanceof ImageView) {
                ((ImageView) getChildAt(i)).setImageDrawable(ContextCompat.getDrawable(getContext(), drawableId));
            }
        }
    }
}
