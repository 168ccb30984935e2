package com.velravio.roulette.widget;

import android.content.Context;
import android.widget.FrameLayout;

import com.velravio.sglibrary.R;

/** Roulette's loading cover (sg_rut_loading), over the screen while a request runs. */
public class LoadingView extends FrameLayout {
    public LoadingView(Context context) {
        super(context);
        inflate(context, R.layout.sg_rut_loading, this);
        setClickable(true);
        setVisibility(GONE);
    }
}
