/*
 * A RelativeLayout that inflates the gifts pop-up layout into itself and tints its close icon,
 * with both constructors sharing initView.
 */
package com.elnetia.plugin.elmelio.promotion;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.util.DrawableTint;

import com.elnetia.android.gp.R;

public class GetGiftsPanel extends RelativeLayout {

    public GetGiftsPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GetGiftsPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as root attaches the inflated views to the panel, so the close icon lookup
        // below finds them.
        inflate(context, R.layout.spr_promotion_pop_win_get_gifts, this);
        ImageView imageView = findViewById(R.id.get_gifts_close);
        // The tint is a fixed parsed colour, not a theme value.
        imageView.setImageDrawable(DrawableTint.tintResource(context, R.drawable.spr_ic_close_black_24dp, Color.parseColor("#9ca0ab")));
    }
}
