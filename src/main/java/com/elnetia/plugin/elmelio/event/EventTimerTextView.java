/*
 * Shows a count-up clock as "mm:ss label", ticking about once a second by posting itself to the
 * view's own message queue. setEventTime parses an "mm:ss" string, optionally adds the seconds
 * elapsed since a realtime start stamp, and calls start. The running flag is shared: stop clears
 * it and records the moment, and the next queued run then unschedules itself. When the same
 * non-realtime base time is set again, resume adds the time spent stopped instead of restarting
 * from the base.
 */
package com.elnetia.plugin.elmelio.event;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import logging.Logger;

public class EventTimerTextView extends AppCompatTextView implements Runnable {

    private boolean running = false;
    private int minutes;
    private int seconds;
    private String label;
    /**
     * Total seconds of the last accepted "mm:ss" value, plus the realtime offset when one applied;
     * used to spot a repeat of the same time.
     */
    private long baseSeconds = 0;

    /**
     * Zero means the clock has not been stopped since the last resume.
     */
    private long stoppedAt;

    public EventTimerTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public EventTimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    private synchronized void advanceSecond() {
        seconds++;
        // Carries into minutes, e.g. 01:59 becomes 02:00.
        if (seconds == 60) {
            minutes++;
            seconds = 0;
        }
    }

    private String formatTime() {
        StringBuilder sb = new StringBuilder();

        // Pads both parts to two digits, e.g. 5 minutes 7 seconds with label "x" gives "05:07 x".
        if (minutes < 10) {
            sb.append("0");
        }
        sb.append(minutes).append(":");
        if (seconds < 10) {
            sb.append("0");
        }

        sb.append(seconds).append(" ").append(label);
        return sb.toString();
    }

    // Adds the time passed since stop() and restarts the clock.
    private void resume() {
        if (stoppedAt != 0) {
            long elapsedTime = SystemClock.elapsedRealtime() - stoppedAt;
            // Example: 125000 ms stopped adds 2 minutes and 5 seconds.
            minutes += elapsedTime / 60000;
            seconds += elapsedTime / 1000 % 60;
            if (seconds >= 60) {
                minutes += 1;
                seconds -= 60;
            }
            stoppedAt = 0;
            Logger.tag("SB_EVENTTIMERTEXTVIEW").log("tryRestart-->" + minutes + ":" + seconds);
            start();
        }
    }

    public void setEventTime(boolean isRealTime, long startTime, String time, String label, int timeMode) {
        int diff = 0;
        if (isRealTime) {
            long elapsedRealTime = SystemClock.elapsedRealtime();
            // startTime must be on the elapsedRealtime clock; a start 90500 ms ago gives diff 90.
            diff = (int) (elapsedRealTime - startTime);
            diff /= 1000;
        }

        this.label = label;

        if (TextUtils.isEmpty(time)) {
            setText(label);
        } else {
            // Only mode 1 ("mm:ss") is counted up locally; other modes show the text as given.
            if(timeMode == 1) {
                String[] tmp = time.split(":");
                if (tmp.length == 2) {
                    // Integer.parseInt throws NumberFormatException on a non-numeric part.
                    int tMinutes = Integer.parseInt(tmp[0]);
                    int tSeconds = Integer.parseInt(tmp[1]);
                    int total = tMinutes * 60 + tSeconds;
                    // The same base arriving again continues the stopped clock rather than
                    // resetting it.
                    if (baseSeconds == total && !isRealTime) {
                        resume();
                    } else {
                        baseSeconds = isRealTime ? total + diff : total;
                        minutes = isRealTime ? tMinutes + diff / 60 : tMinutes;
                        // Example: "01:50" with diff 90 gives 2 minutes and 80 seconds, which the
                        // carry below turns into 03:20.
                        seconds = isRealTime ? tSeconds + diff % 60 : tSeconds;
                        if (seconds >= 60) {
                            minutes++;
                            seconds -= 60;
                        }
                        Logger.tag("SB_EVENTTIMERTEXTVIEW").log("start-->" + minutes + ":" + seconds);
                        start();
                    }
                }
            } else {
                setText(time + " " + this.label);
            }
        }
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        // run ticks at once, since lastTickTime starts at 0, so the first shown value is one
        // second past the base.
        run();
    }

    public void stop() {
        Logger.tag("SB_EVENTTIMERTEXTVIEW").log("stop-->" + minutes + ":" + seconds);
        running = false;
        stoppedAt = SystemClock.elapsedRealtime();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing running ends the posted loop at its next callback.
        stop();
    }

    long lastTickTime = 0;

    @Override
    public void run() {
        if (running) {
            // Skips a tick if it comes less than 1000 ms after the previous one.
            if (SystemClock.elapsedRealtime() - lastTickTime >= 1000) {
                lastTickTime = SystemClock.elapsedRealtime();
                advanceSecond();
                Logger.tag("SB_EVENTTIMERTEXTVIEW").log("time:%s", formatTime());
                setText(formatTime());
                postDelayed(this, 1000);
            }
        } else {
            removeCallbacks(this);
        }
    }
}
