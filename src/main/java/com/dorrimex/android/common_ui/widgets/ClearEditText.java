/*
 * Edit text that draws a clear icon in its end compound drawable slot and can send errors to a
 * separate TextView. The text watcher and the focus listener both recompute the icon, showing it
 * while the field is focused and holds text, and onTouchEvent treats a finger lift over the icon's
 * area as a clear. setError always stores the message in errorText, which getError and hasError
 * read back, whether it went to the error view or to the platform popup. setCanCopy and
 * setEditable only switch platform flags on this same view.
 */
package com.dorrimex.android.common_ui.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatEditText;

/**
 * Edit text with a clear icon at its end (shown while it holds text) and an optional separate
 * error view: setError writes the message there and marks the field activated instead of showing
 * the platform error popup.
 */
public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener {

    public interface TextChangedListener {
        void onTextChanged(CharSequence s, int start, int before, int count);
    }

    public interface OnTextChangedListener extends TextChangedListener {
    }

    public interface ClearListener {
        void onClear();
    }

    private Drawable clearIcon;
    /** Whether the field holds the focus, as its last focus change said. */
    protected boolean focused;
    /**
     * Mirrors the last setClearIconVisible call, so a lift counts as a clear only while the icon
     * is drawn.
     */
    private boolean clearIconVisible;
    private TextView errorView;
    private CharSequence errorText;
    private TextChangedListener textChangedListener;
    private ClearListener clearListener;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        // Passing the AppCompat edit text style attribute gives the field the themed edit text
        // look when built from code or inflated.
        this(context, attrs, androidx.appcompat.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The drawable may be null, which onTouchEvent checks before hit testing.
        clearIcon = AppCompatResources.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Text set while the field has no focus leaves the icon hidden; the listener then
                // gets the watcher's raw arguments unchanged.
                setClearIconVisible(isFocused() && s.length() > 0);
                if (textChangedListener != null) {
                    textChangedListener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The view is its own focus listener; a screen calling setOnFocusChangeListener later
        // replaces it, and the icon then stops following focus.
        setOnFocusChangeListener(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        focused = hasFocus;
        setClearIconVisible(hasFocus && length() > 0);
    }

    public void setTextChangedListener(TextChangedListener listener) {
        this.textChangedListener = listener;
    }

    public void setClearListener(ClearListener listener) {
        this.clearListener = listener;
    }

    public void setClearIconVisible(boolean visible) {
        clearIconVisible = visible;
        // The array is start, top, end, bottom, so only the end slot changes and the icon follows
        // the layout direction.
        Drawable[] d = getCompoundDrawablesRelative();
        setCompoundDrawablesRelativeWithIntrinsicBounds(d[0], d[1], visible ? clearIcon : null, d[3]);
    }

    public void setErrorView(TextView errorView) {
        this.errorView = errorView;
    }

    public TextView getErrorView() {
        return errorView;
    }

    public boolean getCanCopy() {
        return isLongClickable();
    }

    @Override
    public void setError(CharSequence error) {
        // Without an error view the platform popup shows the message, and the field is not marked
        // activated.
        if (errorView == null) {
            super.setError(error);
            errorText = error;
            return;
        }
        errorText = error;
        errorView.setText(error);
        errorView.setVisibility(TextUtils.isEmpty(error) ? View.GONE : View.VISIBLE);
        // Any non-empty message sets the activated state, which state-list drawables can match;
        // null or empty clears it and hides the view.
        setActivated(!TextUtils.isEmpty(error));
    }

    @Override
    public CharSequence getError() {
        // Returns the stored message, which is the same for both error paths.
        return errorText;
    }

    /** Whether the text may be selected and copied (long press and the selection menu). */
    public void setCanCopy(boolean canCopy) {
        setLongClickable(canCopy);
        // A callback whose onCreateActionMode returns false stops the selection action mode from
        // starting, so no cut, copy or paste menu appears; null restores the default menu.
        setCustomSelectionActionModeCallback(canCopy ? null : new android.view.ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(android.view.ActionMode mode, android.view.Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(android.view.ActionMode mode, android.view.Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(android.view.ActionMode mode, android.view.MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(android.view.ActionMode mode) {
            }
        });
    }

    public boolean hasError() {
        return !TextUtils.isEmpty(errorText);
    }

    public void setMaxLength(int maxLength) {
        // Replaces every filter already on the field with this single length filter.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    /** A field that is not editable takes neither taps nor text. */
    public void setEditable(boolean editable) {
        setEnabled(editable);
        setFocusable(editable);
        setFocusableInTouchMode(editable);
        setCursorVisible(editable);
        if (!editable) {
            // Only hiding is handled here; making the field editable again leaves the icon hidden
            // until text or focus changes.
            setClearIconVisible(false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit area is the icon's intrinsic width plus the end padding, measured from the end
        // edge: for a 600 px field with a 48 px icon and 16 px end padding, a lift beyond x = 536
        // clears in left-to-right layout, and below x = 64 in right-to-left.
        if (clearIconVisible && clearIcon != null && event.getAction() == MotionEvent.ACTION_UP) {
            boolean rtl = getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
            int width = clearIcon.getIntrinsicWidth() + getPaddingEnd();
            boolean onIcon = rtl ? event.getX() < width : event.getX() > getWidth() - width;
            if (onIcon) {
                // Emptying the text runs the watcher, which hides the icon since the length is now
                // 0, before the clear listener is told.
                setText("");
                if (clearListener != null) {
                    clearListener.onClear();
                }
                // The lift is consumed here, so the base class never handles it.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
