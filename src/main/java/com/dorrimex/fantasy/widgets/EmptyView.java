/*
 * Shows a fixed no-data text and turns a tap into a callback that passes back the type string
 * given to setup; show only forwards to setup.
 */
package com.dorrimex.fantasy.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.elnetia.android.gp.R;

/** The page's empty state ("NO_DATA"): a note that a tap asks its listener to load again. */
public class EmptyView extends AppCompatTextView {
    public interface Listener {
        void onEmptyViewAction(String action);
    }

    private String type;

    public EmptyView(Context context) {
        super(context);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /**
     * Each call replaces the click listener, so only the latest listener is told, and the tap
     * reads the type field when it happens, so it reports the type from the latest call; a null
     * listener makes the tap do nothing.
     */
    public void setup(String type, Listener listener) {
        this.type = type;
        setText(R.string.ft_no_data);
        setOnClickListener(v -> {
            if (listener != null) {
                listener.onEmptyViewAction(this.type);
            }
        });
    }

    public void show(String type, Listener listener) {
        setup(type, listener);
    }
}
