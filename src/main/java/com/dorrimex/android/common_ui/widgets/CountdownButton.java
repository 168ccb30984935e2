package com.dorrimex.android.common_ui.widgets;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A resend button that stays disabled while it counts down, showing its label with the seconds
 * left, and is enabled again with its plain label when the count reaches zero.
 */
public class CountdownButton extends AppCompatButton {

    private CharSequence label;
    private int lastSeconds;
    private CountDownTimer timer;

    public CountdownButton(Context context) {
        super(context);
        label = getText();
    }

    public CountdownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = getText();
    }

    /**
     * Starts counting down from seconds; 0 stops any count and enables the button.
     */
    public void start(int seconds) {
        lastSeconds = seconds;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (seconds <= 0) {
            setText(label);
            setEnabled(true);
            return;
        }
        setEnabled(false);
        timer = new CountDownTimer(seconds * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText(label + " (" + ((millisUntilFinished + 999) / 1000) + "s)");
            }

            @Override
            public void onFinish() {
                timer = null;
                setText(label);
                setEnabled(true);
            }
        }.start();
    }

    public void restart() {
        start(lastSeconds);
    }

    /** An OTP resend button counts from 60 seconds when first started. */
    public void setIsOTP(boolean otp) {
        if (otp) lastSeconds = 60;
    }

    /** Shows the label, enabled, until a countdown starts. */
    public void initCountdown() {
        start(0);
    }

    /** Stops any countdown and leaves the button disabled (no more resends). */
    public void disableCountdown() {
        start(0);
        setEnabled(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDetachedFromWindow();
    }
}
