package com.elnetia.plugin.elmelio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.elnetia.android.gp.R;

/**
 * The title bar of the sportsbook's screens; its back icon, title and actions are the children
 * its layout gives it.
 */
public class CommonTitleBar extends RelativeLayout {

    public CommonTitleBar(Context context) {
        super(context);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The back icon its layout gives it (id back_btn). */
    public View getBackBtn() {
        return findViewById(R.id.back_btn);
    }
}
