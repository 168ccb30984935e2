package com.dorrimex.fantasy.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.dorrimex.fantasy.api.data.Room;

import java.util.Locale;

/** Counts down to an event's start (hh:mm:ss, or days) and tells its listener when it is reached. */
public class CountDownLayout extends AppCompatTextView {
    /** Told when the countdown reaches the start. */
    public interface OnCountDownListener {
        void onCountDownFinished();
    }

    public interface Listener extends OnCountDownListener {
    }

    /** A page's listener that is also told of its room's new state. */
    public interface CountDownListener extends OnCountDownListener {
        void onRoomUpdated(Room room);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long endTime;
    private OnCountDownListener listener;
    private final Runnable tick = this::tick;

    public CountDownLayout(Context context) {
        super(context);
    }

    public CountDownLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startCountDown(long endTime, OnCountDownListener listener) {
        this.endTime = endTime;
        this.listener = listener;
        handler.removeCallbacks(tick);
        tick();
    }

    private void tick() {
        long left = endTime - System.currentTimeMillis();
        if (left <= 0) {
            setText("00:00:00");
            if (listener != null) {
                OnCountDownListener done = listener;
                listener = null;
                done.onCountDownFinished();
            }
            return;
        }
        setText(format(left));
        handler.postDelayed(tick, 1000);
    }

    /** 3,725,000 ms gives "01:02:05"; two days or more give "2d 03:00:00". */
    static String format(long millis) {
        long seconds = millis / 1000;
        long days = seconds / 86400;
        String time = String.format(Locale.US, "%02d:%02d:%02d", (seconds % 86400) / 3600, (seconds % 3600) / 60, seconds % 60);
        return days > 0 ? days + "d " + time : time;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(tick);
    }
}
