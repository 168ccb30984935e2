package com.dorrimex.android.common_ui.widgets;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The entry of a six-character one-time code. It tells its listener of each change, of a
 * complete code (six characters typed) and of the keyboard's done key.
 */
public class SmsInputView extends LinearLayout {
    private static final int CODE_LENGTH = 6;

    /** Screens take the calls they need: the code typed in full, changed, cleared, or sent by the done key. */
    public interface InputListener {
        default void onInputReady() {
        }

        default void onInputChanged(CharSequence s) {
        }

        default void onInputComplete(CharSequence s) {
        }

        default void onInputCompleted(CharSequence s) {
        }

        default void onOtpReset() {
        }
    }

    private final EditText input;
    private InputListener listener;
    private boolean keyboardVisible = true;

    public SmsInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        input = new EditText(context);
        input.setGravity(Gravity.CENTER);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        input.setLetterSpacing(0.5f);
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        input.setImeOptions(EditorInfo.IME_ACTION_DONE);
        addView(input, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (listener == null) return;
                listener.onInputChanged(s);
                if (s.length() == 0) listener.onOtpReset();
                if (s.length() == CODE_LENGTH) {
                    listener.onInputComplete(s);
                    listener.onInputCompleted(s);
                }
            }
        });
        input.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE && listener != null) {
                listener.onInputReady();
                return true;
            }
            return false;
        });
    }

    public void setInputListener(InputListener listener) {
        this.listener = listener;
    }

    public CharSequence getCurrentNumber() {
        return input.getText();
    }

    /** Shows a code (a reverse SMS's code to send); it does not count as typed by the user. */
    public void setCurrentNumber(String number) {
        InputListener l = listener;
        listener = null;
        input.setText(number == null ? "" : number);
        listener = l;
    }

    public void clearInput() {
        input.getText().clear();
    }

    public void setCustomInputType(int type) {
        input.setInputType(type);
    }

    /** False keeps the code read-only, without the keyboard (the reverse SMS shows its code). */
    public void setDefaultKeyBoardVisible(boolean visible) {
        keyboardVisible = visible;
        input.setFocusable(visible);
        input.setShowSoftInputOnFocus(visible);
    }

    public boolean isDefaultKeyBoardVisible() {
        return keyboardVisible;
    }
}
