package com.elnetia.plugin.elmelio.event.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.data.Event;

/**
 * The live match page's header: the score (the listener's primary and secondary values), the
 * match status, and the switches for the video stream, the match tracker and the stats, which the
 * {@link HeaderActionListener} keeps exclusive, and the user's open bets on the match.
 */
public class LiveEventHeaderView extends Hilt_LiveEventHeaderView {

    public interface HeaderActionListener {
        int getHeaderPrimaryValue();

        int getHeaderSecondaryValue();

        boolean isStreamingActivated();

        boolean isMatchTrackerActivated();

        boolean isStatsActivated();

        void onStreamingClick();

        void onOpenBetsClick();

        void onLiveOpenBetsClick(String eventId, int openBetsCnt);

        void onMatchTrackerClick();

        void onStatsClick();

        void onHeaderViewReady(View view);
    }

    private HeaderActionListener listener;
    private final TextView score;
    private final TextView status;
    private final TextView streaming;
    private final TextView tracker;
    private final TextView stats;
    private String eventId;

    public LiveEventHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.live_event_header, this, true);
        score = findViewById(R.id.live_header_score);
        status = findViewById(R.id.live_header_status);
        streaming = findViewById(R.id.live_header_streaming);
        tracker = findViewById(R.id.live_header_tracker);
        stats = findViewById(R.id.live_header_stats);
        streaming.setOnClickListener(v -> listener.onStreamingClick());
        tracker.setOnClickListener(v -> listener.onMatchTrackerClick());
        stats.setOnClickListener(v -> listener.onStatsClick());
        // The match's own open bets; the page loads their count itself.
        findViewById(R.id.live_header_open_bets).setOnClickListener(v -> listener.onLiveOpenBetsClick(eventId, 0));
    }

    public void setHeaderActionListener(HeaderActionListener listener) {
        this.listener = listener;
        listener.onHeaderViewReady(this);
    }

    public void setStreamingActivated(boolean activated) {
        streaming.setSelected(activated);
    }

    public void setMatchTrackerActivated(boolean activated) {
        tracker.setSelected(activated);
    }

    public void setStatsActivated(boolean activated) {
        stats.setSelected(activated);
    }

    /** Shows the score and the status line; the stream switch only for a match that has a stream. */
    public void refresh(Event event, String headerData) {
        if (listener == null) return;
        eventId = event == null ? null : event.eventId;
        score.setText(listener.getHeaderPrimaryValue() + " : " + listener.getHeaderSecondaryValue());
        status.setText(headerData == null ? "" : headerData);
        streaming.setVisibility(event != null && event.hasLiveStream() ? View.VISIBLE : View.GONE);
        setStreamingActivated(listener.isStreamingActivated());
        setMatchTrackerActivated(listener.isMatchTrackerActivated());
        setStatsActivated(listener.isStatsActivated());
    }
}
