/*
 * Builds its own children in code: an EditText that stretches to fill the row and a wrap-sized
 * clear button. The watcher reports the trimmed text after each change. Because the clear button
 * empties the box first, the watcher fires with "" and then onSearchReset follows.
 */
package com.elnetia.plugin.myfavorite.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnetia.android.gp.R;

/**
 * Team search box: every change of the text is reported as a query, and the clear button empties
 * the box and reports a reset.
 */
public class TeamSearchLayout extends LinearLayout {

    private final EditText input;
    private SearchLayoutListener listener;

    private final TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {}

        @Override
        public void afterTextChanged(Editable s) {
            // The text is trimmed, so "  ab " reports "ab" and a box of only spaces reports "";
            // with no listener set, the change is dropped.
            if (listener != null) listener.onQueryChanged(s.toString().trim());
        }
    };

    public TeamSearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        input = new EditText(context);
        input.setSingleLine(true);
        input.setHint(R.string.my_favourites_settings__search_team_hint);
        addView(input, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        TextView clearButton = new TextView(context);
        clearButton.setText(R.string.common_functions__clear);
        addView(clearButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        clearButton.setOnClickListener(v -> {
            input.setText("");
            if (listener != null) listener.onSearchReset();
        });
        input.addTextChangedListener(watcher);
    }

    public void setCallBackListener(SearchLayoutListener listener) {
        this.listener = listener;
    }

    /**
     * Checks the raw text, so a box holding only spaces is not empty even though it reports an
     * empty query.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(input.getText());
    }

    /** Detaches the listener and empties the box without reporting it; called when the page goes. */
    public void clear() {
        // Dropping the listener first is what keeps the setText below from reporting a query.
        listener = null;
        input.setText("");
    }

    public interface SearchLayoutListener {
        void onSearchReset();

        void onQueryChanged(String query);
    }
}
