/*
 * Row with a title and a description whose child views are found after inflation. The setters only
 * write into those views, so they need onFinishInflate to have run.
 */
package com.elnetia.plugin.myfavorite.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnetia.android.gp.R;

public class MyFavoriteSummaryItem extends RelativeLayout {

    private View root;
    private TextView titleView;
    private TextView descriptionView;

    public MyFavoriteSummaryItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyFavoriteSummaryItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        root = findViewById(R.id.root);
        titleView = findViewById(com.appsflyer.R.id.title);
        descriptionView = findViewById(R.id.description);
    }

    /**
     * The listener goes on the child with id root, not on this layout.
     */
    public void setAction(OnClickListener action) {
        root.setOnClickListener(action);
    }

    public void setDescription(String description) {
        // A null or empty description shows a fixed add-now string resource instead.
        if (TextUtils.isEmpty(description)) descriptionView.setText(R.string.my_favourites_settings__add_now);
        else descriptionView.setText(description);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
