package com.elnetia.plugin.mibevex.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnetia.android.gp.R;

/** The soccer screens' title bar: a back arrow that closes the screen and the screen's title. */
public class TitleLayout extends LinearLayout {

    public TitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(final Activity activity, String title) {
        TextView back = findViewById(R.id.ss_title_back);
        back.setOnClickListener(v -> activity.finish());
        ((TextView) findViewById(R.id.ss_title_text)).setText(title);
    }
}
