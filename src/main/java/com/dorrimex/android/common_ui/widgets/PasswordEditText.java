package com.dorrimex.android.common_ui.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A password field: the text field (passwordView) with a Show/Hide toggle beside it. Its error goes
 * to an error view when one is set, else to the field itself.
 */
public class PasswordEditText extends LinearLayout {
    private final ClearEditText passwordView;
    private final TextView toggle;
    private boolean shown;

    public PasswordEditText(Context context) {
        this(context, null);
    }

    public PasswordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        passwordView = new ClearEditText(context);
        passwordView.setSingleLine(true);
        passwordView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        addView(passwordView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        toggle = new AppCompatTextView(context);
        toggle.setText("Show");
        toggle.setPadding(16, 16, 16, 16);
        toggle.setOnClickListener(v -> setPasswordShown(!shown));
        addView(toggle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    private void setPasswordShown(boolean show) {
        shown = show;
        int selection = passwordView.getSelectionEnd();
        passwordView.setInputType(InputType.TYPE_CLASS_TEXT | (show
                ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD));
        if (selection >= 0) {
            passwordView.setSelection(selection);
        }
        toggle.setText(show ? "Hide" : "Show");
    }

    public ClearEditText getPasswordView() {
        return passwordView;
    }

    public Editable getText() {
        return passwordView.getText();
    }

    public void setHint(int resId) {
        passwordView.setHint(resId);
    }

    public void setErrorView(TextView errorView) {
        passwordView.setErrorView(errorView);
    }

    public void setError(CharSequence error) {
        passwordView.setError(error);
    }

    public void addTextWatcher(TextWatcher watcher) {
        passwordView.addTextChangedListener(watcher);
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        passwordView.setOnEditorActionListener(listener);
    }

    @Override
    public boolean requestFocus(int direction, android.graphics.Rect previouslyFocusedRect) {
        return passwordView.requestFocus(direction, previouslyFocusedRect);
    }
}
