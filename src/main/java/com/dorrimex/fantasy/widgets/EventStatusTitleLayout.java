package com.dorrimex.fantasy.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrimex.fantasy.api.data.Event;
import com.elnetia.android.gp.R;

/**
 * The title strip of an event's pages: "Home vs Away" and, while the event is upcoming, the
 * countdown to its start (the page's listener is told when it ends); otherwise its status.
 */
public class EventStatusTitleLayout extends LinearLayout {
    private final TextView teamsText;
    private final CountDownLayout countDown;

    public EventStatusTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        teamsText = new TextView(context);
        countDown = new CountDownLayout(context);
        addView(teamsText);
        addView(countDown);
    }

    public void setEvent(Event event, CountDownLayout.OnCountDownListener listener) {
        teamsText.setText(getContext().getString(R.string.ft_teams_vs, event.home.name, event.away.name));
        if (event.isUpcoming()) {
            countDown.startCountDown(event.fixtureStartTime, listener);
        } else {
            countDown.setText(event.eventStatus);
        }
    }

    public void bind(Event event, CountDownLayout.OnCountDownListener listener) {
        setEvent(event, listener);
    }
}
