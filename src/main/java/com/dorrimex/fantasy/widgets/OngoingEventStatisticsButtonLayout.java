/*
 * A button that shows only while the bound event's status is exactly "ongoing" and hands its
 * clicks to the given listener; it keeps the source string for code that reads it later.
 */
package com.dorrimex.fantasy.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.dorrimex.fantasy.api.data.Event;
import com.elnetia.android.gp.R;

/** The "Statistics" button of an event being played; shown only while it is ongoing. */
public class OngoingEventStatisticsButtonLayout extends AppCompatTextView {
    public String source;

    public OngoingEventStatisticsButtonLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.ft_event_statistics);
    }

    public void bind(Event event, String source, View.OnClickListener listener) {
        this.source = source;
        // A null status gives GONE, since the comparison starts from the literal.
        setVisibility("ongoing".equals(event.eventStatus) ? VISIBLE : GONE);
        setOnClickListener(listener);
    }
}
