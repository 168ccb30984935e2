/*
 * Shows a dialog that the user cannot cancel, with a title, a message in which one substring can
 * be tapped, and a single OK button. A Builder collects the texts and the listener, and create
 * copies them into a new fragment through the setters. onCreateDialog builds an AlertDialog from
 * the dialog_basic_info layout, shows it, and only then binds the views. Title, message and link
 * text are written to the saved-state bundle and read back when the dialog is recreated.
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

import com.elnetia.android.gp.R;

import ui.dialog.SafeDialogFragment;

public class InfoDialogFragment extends SafeDialogFragment {

    /**
     * Set in onAttach and cleared in onDetach; onCreateDialog builds the AlertDialog with it, so
     * that method only works while the fragment is attached.
     */
    private Context context;
    private String title;
    private String message;
    /**
     * The substring of message that becomes clickable; when it is null, empty or not found in
     * message, the message is shown as plain text.
     */
    private String linkText;
    private InfoDialogListener listener;

    /**
     * Bundle keys that onSaveInstanceState writes and onCreateDialog reads back, so both must use
     * the same three constants.
     */
    private static final String KEY_TITLE = "info_dialog_title";
    private static final String KEY_MESSAGE = "info_dialog_message";
    private static final String KEY_LINK_TEXT = "info_dialog_link_text";

    /**
     * Reads the Builder through its package-level static accessors and copies each value,
     * including the listener, onto a fresh fragment.
     */
    public static InfoDialogFragment create(Builder builder) {

        InfoDialogFragment fragment = new InfoDialogFragment();

        fragment.setTitle(Builder.getTitle(builder));
        fragment.setMessage(Builder.getMessage(builder));
        fragment.setLinkText(Builder.getLinkText(builder));
        fragment.setListener(Builder.getListener(builder));

        return fragment;
    }

    /**
     * The dialog must already be shown, because the AlertDialog inflates its layout only then;
     * before that these lookups would return null.
     */
    private void bindViews(Dialog dialog) {
        TextView tvTitle = dialog.findViewById(R.id.dbi_tv_title);
        TextView tvInfo = dialog.findViewById(R.id.dbi_tv_info);
        TextView tvConfirm = dialog.findViewById(R.id.dbi_tv_conform);
        TextView tvCancel = dialog.findViewById(R.id.dbi_tv_cancel);

        // Make the link text inside the message clickable
        if (message != null && !TextUtils.isEmpty(linkText) && message.contains(linkText)) {
            // Only the first occurrence is linked; for message "Read the terms here" and linkText
            // "terms", startIndex is 9 and endIndex is 14, exclusive.
            int startIndex = message.indexOf(linkText);
            int endIndex = startIndex + linkText.length();

            SpannableString spannableString = new SpannableString(message);
            // Tapping the linked text reports onConfirm but does not dismiss the dialog; only the
            // OK button dismisses it.
            spannableString.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (listener != null) {
                        listener.onConfirm();
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(Color.parseColor("#0d9737"));
                }
            }, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            // Text typed at the start of the span would join it and text at the end would not; the
            // text is never edited here, so the flag only fixes the span range.
            tvInfo.setText(spannableString);
            // A ClickableSpan gets taps only with LinkMovementMethod, and the transparent
            // highlight stops a colored box from showing behind the link when it is pressed.
            tvInfo.setMovementMethod(LinkMovementMethod.getInstance());
            tvInfo.setHighlightColor(Color.TRANSPARENT);
        } else {
            tvInfo.setText(message);
        }

        tvTitle.setText(title);
        // A null or empty title hides the title view completely instead of leaving a blank line.
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);

        // The layout has two buttons; the cancel button is hidden and the confirm button becomes a
        // single OK button in normal weight.
        tvCancel.setVisibility(View.GONE);
        tvConfirm.setText(R.string.common_functions__ok);
        tvConfirm.setTypeface(null, Typeface.NORMAL);

        // OK reports onDismiss before dismissing, so the listener is called while the fragment is
        // still attached.
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onDismiss();
                }
                InfoDialogFragment.this.dismiss();
            }
        });
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setListener(InfoDialogListener listener) {
        this.listener = listener;
    }

    public void setLinkText(String linkText) {
        this.linkText = linkText;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // Blocks back-press and outside-touch dismissal at the fragment level; onCreateDialog also
        // sets this on the builder.
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // After recreation this is a new instance whose fields were never set, so the texts come
        // back from the bundle; the listener is not part of the bundle.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString(KEY_TITLE);
            message = savedInstanceState.getString(KEY_MESSAGE);
            linkText = savedInstanceState.getString(KEY_LINK_TEXT);
        }
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setView(R.layout.dialog_basic_info);
        alertDialogBuilder.setCancelable(false);
        Dialog dialog = alertDialogBuilder.create();
        // The dialog is shown before bindViews so that the views it looks up exist.
        dialog.show();
        bindViews(dialog);
        return dialog;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.context = null;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_TITLE, title);
        outState.putString(KEY_MESSAGE, message);
        outState.putString(KEY_LINK_TEXT, linkText);
    }

    public interface InfoDialogListener {
        void onConfirm();

        void onDismiss();
    }

    /**
     * Collects the dialog's texts and optional listener; build passes it to create.
     */
    public static class Builder {
        private String title;
        private String message;
        private InfoDialogListener listener;
        private String linkText;

        /**
         * These accessors are package-private and static, and create reads the Builder's fields
         * only through them.
         */
        static String getMessage(Builder builder) {
            return builder.message;
        }


        static String getLinkText(Builder builder) {
            return builder.linkText;
        }

        static InfoDialogListener getListener(Builder builder) {
            return builder.listener;
        }

        static String getTitle(Builder builder) {
            return builder.title;
        }

        /**
         * The first argument becomes the clickable link text and the title is null, so the dialog
         * is shown without a title.
         */
        public Builder(String confirmText, String message) {
            this(null, message, confirmText);
        }

        /**
         * confirmText is stored as the clickable substring of the message, not as the button
         * label, which is always the fixed OK string.
         */
        public Builder(String title, String message, String confirmText) {
            this.title = title;
            this.message = message;
            this.linkText = confirmText;
        }

        public InfoDialogFragment build() {
            return InfoDialogFragment.create(this);
        }

        public Builder setListener(InfoDialogListener listener) {
            this.listener = listener;
            return this;
        }
    }
}
