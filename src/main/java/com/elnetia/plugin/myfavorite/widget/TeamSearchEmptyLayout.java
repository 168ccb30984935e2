/*
 * Empty-state layout holding one message TextView, filled through two setText overloads after
 * inflation.
 */
package com.elnetia.plugin.myfavorite.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.appsflyer.R;

public class TeamSearchEmptyLayout extends LinearLayout {

    private TextView messageView;

    public TeamSearchEmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TeamSearchEmptyLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        messageView = findViewById(R.id.message);
    }

    /**
     * The int overload takes a string resource id, which the TextView resolves; the String
     * overload shows the text as given.
     */
    public void setText(int text) {
        messageView.setText(text);
    }

    public void setText(String text) {
        messageView.setText(text);
    }
}
