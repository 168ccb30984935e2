/*
 * Shows a dialog that cannot be cancelled, with a single OK button and a message in which the
 * first occurrence of the link text becomes a clickable green span. The Builder collects the
 * title, message, link text and listener, and create copies them into a new fragment through the
 * setters. onCreateDialog builds and shows an AlertDialog, then initDialogViews looks up its views
 * and wires the span and the button to the listener. Title, message and link text go into the
 * saved state bundle. The listener does not, so after recreation it falls back to the attached
 * context when that context implements LinkDialogListener.
 */
package com.elnetia.android.melvario;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.elnetia.android.common.fragment.BaseDialogFragment;
import com.elnetia.android.gp.R;

public class LinkDialogFragment extends BaseDialogFragment {
    private LinkDialogListener listener;
    private String message;
    private String linkText;
    private String title;
    /**
     * Set in onAttach and cleared in onDetach. onCreateDialog passes it to AlertDialog.Builder, so
     * the dialog can only be built while the fragment is attached.
     */
    private Context context;

    private static final String KEY_MESSAGE = "link_dialog_message";
    private static final String KEY_LINK_TEXT = "link_dialog_link_text";
    private static final String KEY_TITLE = "link_dialog_title";

    public static class Builder {
        private LinkDialogListener listener;
        private String message;
        private String linkText;
        private String title;


        public Builder(String title, @NonNull String message, @NonNull String linkText) {
            this.title = title;
            this.message = message;
            this.linkText = linkText;
        }

        /**
         * The link text comes first here, unlike the three-argument form. The title is null, which
         * hides the title view.
         */
        public Builder(@NonNull String linkText, @NonNull String message) {
            this(null, message, linkText);
        }

        public LinkDialogFragment build() {
            return create(this);
        }

        public Builder withListener(@NonNull LinkDialogListener listener) {
            this.listener = listener;
            return this;
        }

    }

    private void initDialogViews(Dialog dialog) {

        TextView title = dialog.findViewById(R.id.dbi_tv_title);
        TextView contentView = dialog.findViewById(R.id.dbi_tv_info);

        TextView conform = dialog.findViewById(R.id.dbi_tv_conform);
        TextView cancel = dialog.findViewById(R.id.dbi_tv_cancel);

        // The message stays plain when it is null, when the link text is empty, or when the link
        // text is missing from it. Otherwise, for message "Read terms" and link "terms", indexOf
        // gives 5 and the span covers 5 to 10. A later repeat of the link text is not linked.
        if (message == null || TextUtils.isEmpty(linkText) || !message.contains(linkText)) {
            contentView.setText(message);
        } else {
            int startIndex = message.indexOf(linkText);
            SpannableString spannableString = new SpannableString(message);
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (listener != null) {
                        listener.onLinkClick();
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    // Without a call to super, only this color is applied, and the default link
                    // color and underline are left out.
                    ds.setColor(Color.parseColor("#0d9737"));
                }
            }, startIndex, startIndex + linkText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            contentView.setText(spannableString);
            // The ClickableSpan only receives taps with LinkMovementMethod set. The transparent
            // highlight hides the background shown while the span is pressed.
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
            contentView.setHighlightColor(Color.TRANSPARENT);
        }
        title.setText(this.title);
        title.setVisibility(TextUtils.isEmpty(this.title) ? View.GONE : View.VISIBLE);

        // Together with setCancelable(false), this leaves the OK button as the only way to close
        // the dialog.
        cancel.setVisibility(View.GONE);

        conform.setText(R.string.common_functions__ok);
        conform.setTypeface(null, Typeface.NORMAL);
        // The listener gets onDismiss before dismiss() runs.
        conform.setOnClickListener(this::onConfirmClicked);

    }

    private void onConfirmClicked(View view) {
        if (listener != null) {
            listener.onDismiss();
        }
        dismiss();
    }

    public static LinkDialogFragment create(@NonNull Builder builder) {
        LinkDialogFragment dialogFragment = new LinkDialogFragment();
        dialogFragment.setTitle(builder.title);
        dialogFragment.setMessage(builder.message);
        dialogFragment.setLinkText(builder.linkText);
        dialogFragment.setListener(builder.listener);
        return dialogFragment;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setListener(LinkDialogListener listener) {
        this.listener = listener;
    }

    public void setLinkText(String linkText) {
        this.linkText = linkText;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        // Blocks dismissal by back press or by touching outside the dialog.
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // If a key is absent, getString returns the current field, so a value set earlier is kept.
        if (savedInstanceState != null) {
            message = savedInstanceState.getString(KEY_MESSAGE, message);
            linkText = savedInstanceState.getString(KEY_LINK_TEXT, linkText);
            title = savedInstanceState.getString(KEY_TITLE, title);
            if (listener == null && context instanceof LinkDialogListener) {
                listener = (LinkDialogListener) context;
            }
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(R.layout.dialog_basic_info);
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        // The dialog is shown before its views are looked up, because AlertDialog installs its
        // custom view only when it is first shown.
        dialog.show();
        initDialogViews(dialog);
        return dialog;
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the strings are saved here. The listener is re-resolved in onCreateDialog.
        outState.putString(KEY_MESSAGE, message);
        outState.putString(KEY_LINK_TEXT, linkText);
        outState.putString(KEY_TITLE, title);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.context = null;
    }

    public interface LinkDialogListener {
        void onLinkClick();

        void onDismiss();
    }
}
