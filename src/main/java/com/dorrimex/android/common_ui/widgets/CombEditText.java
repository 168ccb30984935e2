/*
 * Builds a horizontal row in code: label image, label text, a single-line EditText that takes the
 * spare width, a clear icon and a card icon, in that order. Most methods forward to the inner
 * EditText, so text, hints, filters, input types and watchers live on it, not on the row. The
 * clear icon empties the field and then tells the clear listener; its visibility is set only by
 * setClearIconVisible, setAccountSelected and setEditable, never by typing. setError stores the
 * message on the row and shows it in the error view, or as the inner field's platform error when
 * no error view is set.
 */
package com.dorrimex.android.common_ui.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

/**
 * A labelled input row: an optional label (icon and text) before an edit field with a clear icon.
 * Errors go to a separate error view set by the screen; the row is activated while it shows one.
 */
public class CombEditText extends LinearLayout {

    public interface ClearListener {
        void onClear();
    }

    public interface OnClearListener extends ClearListener {
    }

    /**
     * Hears the inner field's onTextChanged arguments through the watcher that
     * setTextChangedListener installs.
     */
    public interface TextChangedListener {
        void onAmountTextChanged(CharSequence s, int start, int before, int count);
    }

    public interface ActionListener extends TextChangedListener {
    }

    public interface InputListener {
        void onInput();

        void onTextChange(CharSequence s, int start, int before, int count);
    }

    private final ImageView labelImage;
    private final TextView labelText;
    private final EditText editText;
    private final ImageView clearIcon;
    private final ImageView cardIcon;
    private TextView errorView;
    private CharSequence errorText;
    private ClearListener clearListener;
    /**
     * The one watcher owned by setTextChangedListener, kept so it can be removed when the listener
     * changes; watchers added through addTextWatcher are not tracked and stay until the field is
     * gone.
     */
    private TextWatcher textChangedWatcher;

    public CombEditText(Context context) {
        this(context, null);
    }

    public CombEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        labelImage = new ImageView(context);
        labelImage.setVisibility(GONE);
        addView(labelImage, new LayoutParams(dp(20), dp(20)));
        labelText = new TextView(context);
        labelText.setVisibility(GONE);
        labelText.setPadding(dp(4), 0, dp(8), 0);
        addView(labelText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        editText = new EditText(context);
        // The field has no background of its own, and width 0 with weight 1 gives it all the width
        // left after the label and the icons.
        editText.setSingleLine(true);
        editText.setBackground(null);
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        clearIcon = new ImageView(context);
        clearIcon.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        clearIcon.setVisibility(GONE);
        // Setting empty text runs every text watcher first, then the clear listener.
        clearIcon.setOnClickListener(v -> {
            editText.setText("");
            if (clearListener != null) {
                clearListener.onClear();
            }
        });
        addView(clearIcon, new LayoutParams(dp(24), dp(24)));
        cardIcon = new ImageView(context);
        cardIcon.setVisibility(GONE);
        addView(cardIcon, new LayoutParams(dp(32), dp(20)));
    }

    /**
     * Converts dp to pixels for the screen's density and truncates: 20 dp at density 2.625 is
     * 52.5, giving 52.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public EditText getEditView() {
        return editText;
    }

    public String getText() {
        return editText.getText().toString();
    }

    public int getLength() {
        return editText.length();
    }

    /**
     * The cursor moves to the end of the new text, so typing continues after it.
     */
    public void setText(CharSequence text) {
        editText.setText(text);
        editText.setSelection(editText.length());
    }

    public int length() {
        return editText.length();
    }

    /**
     * The index must lie within the current text; EditText throws for one beyond its length.
     */
    public void setSelection(int index) {
        editText.setSelection(index);
    }

    public CharSequence getHint() {
        return editText.getHint();
    }

    public void setHint(CharSequence hint) {
        editText.setHint(hint);
    }

    public void setRawInputType(int type) {
        editText.setRawInputType(type);
    }

    public InputFilter[] getFilters() {
        return editText.getFilters();
    }

    public void setFilters(InputFilter[] filters) {
        editText.setFilters(filters);
    }

    public KeyListener getKeyListener() {
        return editText.getKeyListener();
    }

    /** A locked field shows its text but takes no typing; the clear icon stays. */
    public void setLocked(boolean locked) {
        editText.setFocusable(!locked);
        editText.setFocusableInTouchMode(!locked);
        editText.setCursorVisible(!locked);
    }

    public void setEditHint(CharSequence hint) {
        editText.setHint(hint);
    }

    public void setLabelText(CharSequence text) {
        labelText.setText(text);
        // Null or empty text hides the label text, so no padding shows for an empty label.
        labelText.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setLabelImage(@DrawableRes int resId) {
        labelImage.setImageResource(resId);
        // The image stays visible once set; only setLabelVisible hides it again.
        labelImage.setVisibility(VISIBLE);
    }

    public void setMaxLength(int maxLength) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setEditType(int inputType) {
        editText.setInputType(inputType);
    }

    public void setKeyListener(KeyListener keyListener) {
        editText.setKeyListener(keyListener);
    }

    public void setTransformationMethod(TransformationMethod method) {
        editText.setTransformationMethod(method);
    }

    public void addTextWatcher(TextWatcher watcher) {
        editText.addTextChangedListener(watcher);
    }

    /**
     * The old watcher is removed first, so at most one listener of this kind hears changes;
     * passing null only removes it.
     */
    public void setTextChangedListener(TextChangedListener listener) {
        if (textChangedWatcher != null) {
            editText.removeTextChangedListener(textChangedWatcher);
            textChangedWatcher = null;
        }
        if (listener == null) {
            return;
        }
        textChangedWatcher = new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) { listener.onAmountTextChanged(s, start, before, count); }
            @Override public void afterTextChanged(android.text.Editable s) { }
        };
        editText.addTextChangedListener(textChangedWatcher);
    }

    public void setClearListener(ClearListener listener) {
        this.clearListener = listener;
    }

    public void setClearIconVisible(boolean visible) {
        clearIcon.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * An inactive row does not take input.
     */
    public void setActive(boolean active) {
        // Both the inner field and the row itself are disabled, so state drawables on either see
        // the disabled state.
        editText.setEnabled(active);
        setEnabled(active);
    }

    public void setReadOnly(boolean readOnly) {
        // The field stays enabled and its text can still be set from code; it just cannot take
        // focus or show a cursor.
        editText.setFocusable(!readOnly);
        editText.setFocusableInTouchMode(!readOnly);
        editText.setCursorVisible(!readOnly);
    }

    public void setErrorView(TextView errorView) {
        this.errorView = errorView;
    }

    public void setError(CharSequence error) {
        errorText = error;
        if (errorView != null) {
            errorView.setText(error);
            errorView.setVisibility(TextUtils.isEmpty(error) ? View.GONE : View.VISIBLE);
        } else {
            editText.setError(error);
        }
        // The activated state is set on both paths, so the row can show error styling even when
        // the platform popup carries the message.
        setActivated(!TextUtils.isEmpty(error));
    }

    public CharSequence getError() {
        return errorText;
    }

    public boolean hasError() {
        return !TextUtils.isEmpty(errorText);
    }

    /** Both label parts show or hide together; an empty label text stays hidden. */
    public void setLabelVisible(boolean visible) {
        labelImage.setVisibility(visible ? VISIBLE : GONE);
        labelText.setVisibility(visible && !TextUtils.isEmpty(labelText.getText()) ? VISIBLE : GONE);
    }

    /** A field that is not editable takes neither taps nor text, and hides its clear icon. */
    public void setEditable(boolean editable) {
        // The field is disabled and made read-only; making it editable again does not bring back
        // the clear icon, which needs setClearIconVisible.
        editText.setEnabled(editable);
        setReadOnly(!editable);
        if (!editable) {
            clearIcon.setVisibility(GONE);
        }
    }

    /** A saved account fills the row: it is marked selected and offers the clear icon to leave it. */
    public void setAccountSelected(boolean selected) {
        // The selected state is set on the row, and a ViewGroup passes it down to its children,
        // the inner field and icons included.
        setSelected(selected);
        setClearIconVisible(selected);
    }

    public ImageView getCardIconView() {
        return cardIcon;
    }

    public void setCardIconVisible(boolean visible) {
        cardIcon.setVisibility(visible ? VISIBLE : GONE);
    }

    /** The card brand is the icon's description. */
    public void setCardName(String cardName) {
        cardIcon.setContentDescription(cardName);
    }

    /** Without copy, the field offers no long-press selection, copy or paste menu. */
    public void setCanCopy(boolean canCopy) {
        editText.setLongClickable(canCopy);
        // The same copy blocking as in ClearEditText, applied to the inner field: returning false
        // from onCreateActionMode stops the selection menu.
        editText.setCustomSelectionActionModeCallback(canCopy ? null : new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });
    }

    @Override
    public void clearFocus() {
        // Focus sits on the inner field rather than the row, so it is cleared first.
        editText.clearFocus();
        super.clearFocus();
    }
}
