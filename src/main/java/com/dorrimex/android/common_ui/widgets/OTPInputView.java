/*
 * Wraps an OTP entry field with a label prefix, a clear button and an error line, all inflated
 * from one layout. The view registers itself as the field's text watcher and focus listener and as
 * the clear button's click listener. As a result, clear-button visibility is driven from three
 * places: text changes, focus changes and setEnabled. Errors show in two ways: setError toggles
 * this view's activated state and the error line, while any edit clears the field's own error.
 * setOTPText sets the prefix and shifts the field's text past it with left padding.
 */
package com.dorrimex.android.common_ui.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import res.ViewIds;
import res.Layouts;
import res.Strings;

import app.ui.util.KeyboardUtils;
import app.ui.util.ViewUtils;

public class OTPInputView extends LinearLayout implements TextWatcher,
        View.OnClickListener, View.OnFocusChangeListener {

    private Context context;
    private EditText inputField;
    private TextView otpText;
    private TextView errorText;
    private ImageView clearButton;
    private RelativeLayout focusLayout;
    /**
     * This is the default returned by getMaxLength; no length filter is installed until
     * setInputMaxLength is called.
     */
    private int maxLength = 6;

    public OTPInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setupViews();
    }

    private void setupViews() {
        LayoutInflater.from(context).inflate(Layouts.otpInputView, this);
        inputField = findViewById(ViewIds.otpInput);
        inputField.addTextChangedListener(this);
        inputField.setOnFocusChangeListener(this);
        otpText = findViewById(ViewIds.otpPrefix);
        errorText = findViewById(ViewIds.error);
        clearButton = findViewById(ViewIds.clearButton);
        clearButton.setOnClickListener(this);
        focusLayout = findViewById(ViewIds.focusHolder);
        // At setup, focus goes to the holder view rather than the input field.
        focusLayout.requestFocus();
        KeyboardUtils.attach(this);
    }

    public int getMaxLength() {
        return maxLength;
    }

    public CharSequence getOTPNumber() {
        return inputField.getText();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ViewIds.clearButton) {
            // Clearing the text fires onTextChanged with empty text, which hides the clear button.
            inputField.getText().clear();
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        int id = view.getId();
        if (id == ViewIds.otpInput) {
            boolean showClearButton = inputField.getText().length() == 0 ? false : true;

            // The button shows only when the field is focused, non-empty and this view is enabled;
            // for example, focused and enabled but empty hides it.
            if (!hasFocus || !showClearButton || !isEnabled()) {
                clearButton.setVisibility(View.GONE);
            } else {
                clearButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every edit drops the EditText's own error indicator; the separate error line set by
        // setError stays until setError(null).
        inputField.setError(null);
        // Unlike onFocusChange, this checks only emptiness and ignores focus and enabled state.
        if (TextUtils.isEmpty(s)) {
            clearButton.setVisibility(View.GONE);
        } else {
            clearButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Enabling shows the clear button regardless of text or focus; disabling hides it.
        clearButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
        inputField.setEnabled(enabled);
    }

    public void setError(String error) {
        if (error == null) {
            // The activated state marks the error on this view so state-based drawables can react;
            // passing null is the only way to clear it.
            setActivated(false);
            errorText.setVisibility(GONE);
        } else {
            setActivated(true);
            errorText.setText(error);
            errorText.setVisibility(VISIBLE);
        }
    }

    public void setInputMaxLength(int inputMaxLength) {
        maxLength = inputMaxLength;
        // Replaces every existing filter on the field with this single length filter; for example,
        // 4 caps typed input at 4 characters.
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(maxLength);
        inputField.setFilters(FilterArray);
    }

    public void setOTPText(String currentzone) {
        otpText.setText(getResources().getString(Strings.otpLabelFormat, currentzone));
        // A MeasureSpec of 0 is UNSPECIFIED, so the label measures at its natural size even before
        // layout has run.
        otpText.measure(0, 0);
        int width = otpText.getMeasuredWidth();
        // Left padding is the label width plus ViewUtils.dpToPx(16); if that yields 32, a 120px
        // label gives 152px. Top, right and bottom padding are set to 0.
        inputField.setPadding(otpText.getMeasuredWidth() + ViewUtils.dpToPx(getContext(), 16), 0, 0, 0);
    }

    public void setInputListener(InputListener mSMSListener) {

    }

    public interface InputListener {

    }
}
