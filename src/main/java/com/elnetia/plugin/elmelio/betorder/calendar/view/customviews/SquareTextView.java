package com.elnetia.plugin.elmelio.betorder.calendar.view.customviews;

import android.content.Context;

import androidx.appcompat.widget.AppCompatTextView;

public class SquareTextView extends AppCompatTextView {

    public SquareTextView(Context context) {
        super(context);
    }


    /**
     * Height is measured with the width spec, so an exact 40px width also yields an exact 40px
     * height.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //keep the height same as width for proper square shape
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
