/*
 * Vertical, horizontally centred error panel with an image, a message and a retry button;
 * showError reveals all three and sets the connection message, and click listeners go to the retry
 * button.
 */
package com.elnetia.plugin.elmelio.search;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnetia.android.gp.R;

public class SearchResultsErrorView extends LinearLayout {

    public SearchResultsErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        LayoutInflater.from(getContext()).inflate(R.layout.spr_search_results_error_view, this);
        errorImage = findViewById(R.id.error_img);
        // The title id comes from com.appsflyer.R; if the inflated layout has no view with that
        // id, titleView stays null.
        titleView = findViewById(com.appsflyer.R.id.title);
        retryView = findViewById(R.id.retry);
    }

    public ImageView errorImage;
    public TextView titleView;
    public TextView retryView;

    public void showError() {
        errorImage.setVisibility(VISIBLE);
        titleView.setVisibility(VISIBLE);
        titleView.setText(getContext().getString(R.string.common_feedback__please_check_your_internet_connection_and_try_again));
        retryView.setVisibility(VISIBLE);
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        retryView.setOnClickListener(l);
    }
}
