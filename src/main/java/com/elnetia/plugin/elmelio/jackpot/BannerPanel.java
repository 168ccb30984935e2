/*
 * Shows the jackpot round's prize and a countdown to its close. start() fetches the banner
 * asynchronously, and a usable answer goes to show(). show() reports the seconds left to the
 * listener, then runs a one-second CountDownTimer that rewrites the countdown text and finally
 * reports the timeout. stop() cancels both the fetch and the timer, and start() may be called
 * again afterwards.
 */
package com.elnetia.plugin.elmelio.jackpot;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.service.ApiServices;

import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.data.BannerElement;

import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The jackpot page's banner: the open round's prize and the time left to bet on it
 * (JackpotService.getJackpotBanner). It tells its listener the server time and the seconds left
 * once loaded, and when the countdown ends.
 */
public class BannerPanel extends LinearLayout {

    public interface TimeCountListener {
        void onTimeChanged(long startSeconds, long timeoutSeconds);

        void onTimeout();
    }

    private final TextView prizeView;
    private final TextView countdownView;
    private TimeCountListener listener;
    private Call<BaseResponse<BannerElement>> call;
    /**
     * At most one countdown runs: show() cancels the previous timer before it starts a new one.
     */
    private CountDownTimer timer;

    public BannerPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.p13_jackpot_banner, this, true);
        prizeView = findViewById(R.id.jackpot_banner_prize);
        countdownView = findViewById(R.id.jackpot_banner_countdown);
    }

    public void setTimeCountListener(TimeCountListener listener) {
        this.listener = listener;
    }

    /** Loads the banner and starts its countdown. */
    public void start() {
        // The call is kept so that stop() can cancel it.
        call = ApiServices.INSTANCE.getJackpotApiService().getJackpotBanner();
        call.enqueue(new Callback<BaseResponse<BannerElement>>() {
            @Override
            public void onResponse(Call<BaseResponse<BannerElement>> c, Response<BaseResponse<BannerElement>> response) {
                BaseResponse<BannerElement> body = response.body();
                // A missing body, a failed business result or absent data leaves the banner as it
                // is, and no countdown starts.
                if (body == null || !body.isSuccessful() || body.data == null) return;
                show(body.data);
            }

            // Failures, including a call cancelled by stop(), are ignored.
            @Override
            public void onFailure(Call<BaseResponse<BannerElement>> c, Throwable t) {
            }
        });
    }

    /** Cancels the load and the countdown. */
    public void stop() {
        if (call != null) call.cancel();
        if (timer != null) timer.cancel();
    }

    private void show(BannerElement banner) {
        prizeView.setText(getContext().getString(R.string.p13_jackpot__prize, banner.periodNumber, banner.prize));
        // The time left is taken from the server's own end and now times, in milliseconds, and is
        // clamped at 0. A 0 makes the timer finish at once, showing the closed text and firing
        // onTimeout.
        long left = Math.max(0, banner.endTime - banner.serverTime);
        // The first argument is the device clock in seconds, and the second is the time left in
        // seconds, e.g. 3,725,000 ms becomes 3725.
        if (listener != null) listener.onTimeChanged(System.currentTimeMillis() / 1000, left / 1000);
        if (timer != null) timer.cancel();
        timer = new CountDownTimer(left, 1000) {
            @Override
            public void onTick(long millisLeft) {
                long s = millisLeft / 1000;
                // Locale.US keeps the digits ASCII. For example, s = 3725 shows 01:02:05.
                countdownView.setText(getContext().getString(R.string.p13_jackpot__closes_in,
                        String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)));
            }

            @Override
            public void onFinish() {
                countdownView.setText(R.string.p13_jackpot__closed);
                if (listener != null) listener.onTimeout();
            }
        }.start();
    }
}
