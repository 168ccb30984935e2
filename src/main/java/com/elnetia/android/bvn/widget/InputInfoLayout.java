/*
 * Shows a labeled text field whose label, keyboard type and hint are chosen by a type string, with
 * a clear button that appears only while the field holds text. onFinishInflate finds the views and
 * installs the clear, text-change and editor-action handlers, so it must run before bind or any
 * setter. Each text change and each IME Done press is forwarded to the listener together with the
 * stored type. bindWithContent calls bind first, so the listener set there also receives the
 * change caused by the preset content.
 */
package com.elnetia.android.bvn.widget;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.elnetia.android.gp.R;

import res.DrawableLoader;

/**
 * A customizable Input info widget for BVN related input.
 */
public class InputInfoLayout extends ConstraintLayout {
    public interface OnInputChangeListener {
        void onInputChanged(String type, Editable value);

        void onInputSubmitted(String type, Editable value);
    }

    /**
     * Set by bind and passed back with every listener callback; null until bind runs.
     */
    private String type;

    private ConstraintLayout containerLayout;
    private TextView labelView;
    private EditText editText;
    private ImageView clearButton;

    private OnInputChangeListener listener;

    public InputInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InputInfoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * GONE removes the button from the layout when the text is empty, while
     * setClearButtonEnabled(false) uses INVISIBLE and keeps its space.
     */
    private void updateClearButton() {
        if (editText.getText() != null && editText.getText().length() > 0) {
            clearButton.setVisibility(VISIBLE);
        } else {
            clearButton.setVisibility(GONE);
        }
    }

    /**
     * Only "E_MAIL" sets a hint; other types keep whatever hint the layout already gives.
     */
    private void setHint(String type) {
        switch (type) {
            case "E_MAIL":
                editText.setHint(Html.fromHtml(getResources().getString(R.string.component_bvn__email_optional)));
                break;
        }
    }

    /**
     * Types outside these cases keep the field's existing input type.
     */
    private void setInputType(String type) {
        switch (type) {
            case "BVN":
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;

            case "FIRST_NAME":
            case "LAST_NAME":
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                break;

            case "E_MAIL":
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                // setImportantForAutofill exists from API 26, so older devices skip the autofill
                // opt-out.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    editText.setImportantForAutofill(IMPORTANT_FOR_AUTOFILL_NO);
                }
                break;
        }
    }

    private void setTitle(String type) {
        // The default label sits with "BVN", so any unknown type is labeled as a BVN field.
        switch (type) {
            case "BVN":
            default:
                labelView.setText(Html.fromHtml(getResources().getString(R.string.page_withdraw__bvn)));
                break;
            case "FIRST_NAME":
                labelView.setText(Html.fromHtml(getResources().getString(R.string.component_bvn__first_name)));
                break;
            case "LAST_NAME":
                labelView.setText(Html.fromHtml(getResources().getString(R.string.component_bvn__last_name)));
                break;
            case "E_MAIL":
                labelView.setText(Html.fromHtml(getResources().getString(R.string.common_functions__email)));
                break;
        }
    }

    public EditText getContent() {
        return editText;
    }

    /**
     * Returns the field's live Editable, so later typing shows through it and edits to it change
     * the field.
     */
    public Editable getInputData() {
        return editText.getText();
    }

    public void bind(String type, int resId, OnInputChangeListener listener) {
        this.type = type;
        this.listener = listener;
        containerLayout.setBackground(DrawableLoader.getDrawable(getContext(), resId));

        setTitle(type);
        setInputType(type);
        setHint(type);
    }

    public void bindWithContent(String type, int resId, String content, boolean enabled, OnInputChangeListener listener){
        bind(type, resId, listener);
        // Setting content after bind fires the text watcher, which updates the clear button and
        // notifies the new listener; disabling afterwards then hides the button even though text
        // is present.
        setContent(content);
        setContentEnabled(enabled);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        containerLayout = findViewById(R.id.input_info_container);
        labelView = findViewById(R.id.input_info_label);
        editText = findViewById(R.id.input_info_etv);
        clearButton = findViewById(R.id.bvn_edit_cleaner);
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires the text watcher, which hides this button and reports
                // the empty text to the listener.
                editText.setText("");
                editText.setError(null);
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                updateClearButton();
                if (listener != null) {
                    listener.onInputChanged(type, editable);
                }
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_DONE) {
                    if (listener != null) {
                        listener.onInputSubmitted(type, editText.getText());
                    }
                }
                // Returning false lets the editor still perform its default handling of the action
                // after the listener runs.
                return false;
            }
        });
    }

    public void setClearButtonEnabled(boolean enabled) {
        clearButton.setVisibility(enabled ? VISIBLE : INVISIBLE);
    }

    public void setContent(String content) {
        editText.setText(content);
    }

    /**
     * Enabling restores the primary color but not the clear button, which stays hidden until the
     * next text change calls updateClearButton.
     */
    public void setContentEnabled(boolean enabled) {
        editText.setEnabled(enabled);
        final int color = ContextCompat.getColor(getContext(),
                enabled ? R.color.text_type1_primary : R.color.text_type1_secondary);
        editText.setTextColor(color);
        if (!enabled) {
            clearButton.setVisibility(GONE);
        }
    }

    public void setError(CharSequence error) {
        editText.setError(error);
    }
}
