/*
 * Empty-state layout that exposes a click hook for its pick-favourites button, which is found once
 * its children are inflated.
 */
package com.elnetia.plugin.myfavorite.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnetia.android.gp.R;

public class MyFavoriteEmptyLayout extends LinearLayout {

    private TextView pickFavouritesButton;

    public MyFavoriteEmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyFavoriteEmptyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        pickFavouritesButton = findViewById(R.id.pick_my_favourites);
    }

    /**
     * Needs onFinishInflate to have run first; until then pickFavouritesButton is null and this
     * call throws a NullPointerException.
     */
    public void setPickMyFavouritesOnClickListener(OnClickListener onClickListener) {
        pickFavouritesButton.setOnClickListener(onClickListener);
    }
}
