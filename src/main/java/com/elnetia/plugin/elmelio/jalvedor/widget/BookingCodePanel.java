/*
 * Loads a typed booking code and puts its selections on the bet slip. setUp() must run before
 * anything else, because the constructor inflates nothing. A tap on load fetches the booking on
 * the io scheduler and handles the answer on the main thread. The load button stays disabled while
 * a fetch is in flight. onHostPause() disposes any fetch still running through the shared
 * CompositeDisposable.
 */
package com.elnetia.plugin.elmelio.jalvedor.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.favorites.ToastUtils2;
import app.jalvedor.JalvedorSettings;
import app.service.QnApiServices;
import booking.BookingRepository;

import com.elnetia.android.gp.R;
import com.elnetia.plugin.elmelio.data.BookingData;
import com.elnetia.plugin.elmelio.data.Event;
import com.elnetia.plugin.elmelio.data.Market;
import com.elnetia.plugin.elmelio.data.Outcome;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The booking-code panel: a typed code is loaded and its selections are added to the bet slip.
 */
public class BookingCodePanel extends ConstraintLayout {

    /** Told when a code's selections stand on the slip. */
    public interface OnTabClickListener {
        /**
         * This is the callback that is invoked, only after a successful load has added the
         * selections.
         */
        void onCodeLoaded();

        void onCodeLoaded(boolean success);
    }

    /**
     * This holds every fetch still running, so onHostPause() can drop them together.
     */
    private final CompositeDisposable calls = new CompositeDisposable();
    private EditText codeInput;
    private View loadButton;
    private OnTabClickListener listener;

    public BookingCodePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Puts up the code field and its load button. */
    public void setUp() {
        LayoutInflater.from(getContext()).inflate(R.layout.p13_booking_code_panel, this, true);
        codeInput = findViewById(R.id.booking_code_input);
        loadButton = findViewById(R.id.booking_code_load);
        loadButton.setOnClickListener(v -> loadCode());
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.listener = listener;
    }

    private void loadCode() {
        String code = codeInput.getText().toString().trim();
        // An empty code, or one of spaces only, starts no request.
        if (TextUtils.isEmpty(code)) {
            return;
        }
        // Disabling the button stops a second tap from starting a duplicate fetch. Both the answer
        // handler and the error handler enable it again.
        loadButton.setEnabled(false);
        calls.add(new BookingRepository(QnApiServices.INSTANCE.getInstance()).fetchBooking(code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    loadButton.setEnabled(true);
                    if (response.isSuccessful() && response.data != null) {
                        addSelections(response.data);
                        if (listener != null) {
                            listener.onCodeLoaded();
                        }
                    } else {
                        // A refused code or an answer without data shows the server's message, and
                        // the slip is left unchanged.
                        ToastUtils2.show(response.message, 0);
                    }
                }, error -> {
                    loadButton.setEnabled(true);
                    // A network or parsing error shows the request timeout text.
                    ToastUtils2.showLong(R.string.page_load_code__request_time_out);
                }));
    }

    /** Adds the booking's picks after those already on the slip. */
    private static void addSelections(BookingData booking) {
        // A null list at any level, whether events, markets or outcomes, is skipped, and every
        // outcome found is added.
        if (booking.outcomes == null) {
            return;
        }
        for (Event event : booking.outcomes) {
            if (event.markets == null) {
                continue;
            }
            for (Market market : event.markets) {
                if (market.outcomes == null) {
                    continue;
                }
                for (Outcome outcome : market.outcomes) {
                    JalvedorSettings.addSelection(event, market, outcome, true);
                }
            }
        }
    }

    /** The host paused: a load in flight is dropped. */
    public void onHostPause() {
        // Disposed fetches never reach their handlers, so the button is enabled again here. The
        // null check covers a pause before setUp().
        calls.clear();
        if (loadButton != null) {
            loadButton.setEnabled(true);
        }
    }
}
