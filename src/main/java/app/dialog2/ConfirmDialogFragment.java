/*
 * Shows a confirm dialog that cannot be cancelled, built from a Builder. The Builder collects a
 * title, content and two button texts with click listeners, fromBuilder copies them into a new
 * fragment, and onCreateDialog inflates the layout and binds them. Any view whose text is null or
 * empty is hidden. Either button runs its own listener, if one was given, and then dismisses the
 * dialog.
 */
package app.dialog2;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.elnetia.android.gp.R;

public class ConfirmDialogFragment extends DialogFragment implements View.OnClickListener {

    private CharSequence titleText;
    private CharSequence contentText;
    private CharSequence confirmText;
    private CharSequence cancelText;
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;

    /**
     * Mutable collector: every setter returns the same Builder so calls chain, and any value left
     * unset stays null, which hides the matching view.
     */
    public static class Builder {
        private CharSequence titleText;
        private CharSequence contentText;
        private CharSequence confirmText;
        private CharSequence cancelText;
        private View.OnClickListener confirmListener;
        private View.OnClickListener cancelListener;

        public ConfirmDialogFragment build() {
            return ConfirmDialogFragment.fromBuilder(this);
        }

        /**
         * The listener runs before the dialog is dismissed; null or empty text hides the button,
         * so its listener can never fire.
         */
        public Builder setCancelButton(CharSequence cancelText, View.OnClickListener cancelListener) {
            this.cancelText = cancelText;
            this.cancelListener = cancelListener;
            return this;
        }

        public Builder setConfirmButton(
                CharSequence confirmText, View.OnClickListener confirmListener) {
            this.confirmText = confirmText;
            this.confirmListener = confirmListener;
            return this;
        }

        public Builder setContentText(CharSequence contentText) {
            this.contentText = contentText;
            return this;
        }

        public Builder setTitleText(CharSequence titleText) {
            this.titleText = titleText;
            return this;
        }

        /**
         * fromBuilder reads the Builder's values through these static accessors.
         */
        static View.OnClickListener getCancelListener(Builder builder) {
            return builder.cancelListener;
        }

        static CharSequence getCancelText(Builder builder) {
            return builder.cancelText;
        }

        static View.OnClickListener getConfirmListener(Builder builder) {
            return builder.confirmListener;
        }

        static CharSequence getConfirmText(Builder builder) {
            return builder.confirmText;
        }

        static CharSequence getContentText(Builder builder) {
            return builder.contentText;
        }

        static CharSequence getTitleText(Builder builder) {
            return builder.titleText;
        }
    }

    /**
     * Runs after the dialog is shown, because an AlertDialog built with setView only installs its
     * content then; before that these lookups would find no views.
     */
    private void bindViews(Dialog dialog) {
        TextView tvTitle = (TextView) dialog.findViewById(R.id.tv_title);
        tvTitle.setText(titleText);
        // Example: a null or empty title gives GONE, so the title takes no space at all; the same
        // rule applies to each of the four views.
        tvTitle.setVisibility(TextUtils.isEmpty(titleText) ? View.GONE : View.VISIBLE);

        TextView tvContent = (TextView) dialog.findViewById(R.id.tv_content);
        tvContent.setText(contentText);
        tvContent.setVisibility(TextUtils.isEmpty(contentText) ? View.GONE : View.VISIBLE);

        Button btnConfirm = (Button) dialog.findViewById(R.id.confirm_btn);
        btnConfirm.setText(confirmText);
        btnConfirm.setVisibility(TextUtils.isEmpty(confirmText) ? View.GONE : View.VISIBLE);
        // Both buttons share this fragment as their listener; onClick tells them apart by view id.
        btnConfirm.setOnClickListener(this);

        Button btnCancel = (Button) dialog.findViewById(R.id.cancel_btn);
        btnCancel.setText(cancelText);
        btnCancel.setVisibility(TextUtils.isEmpty(cancelText) ? View.GONE : View.VISIBLE);

        btnCancel.setOnClickListener(this);
    }

    /**
     * Copies each of the six Builder values into a fresh fragment, so later changes to the Builder
     * don't reach it.
     */
    public static ConfirmDialogFragment fromBuilder(Builder builder) {
        ConfirmDialogFragment dialog = new ConfirmDialogFragment();
        dialog.titleText = Builder.getTitleText(builder);
        dialog.contentText = Builder.getContentText(builder);
        dialog.confirmText = Builder.getConfirmText(builder);
        dialog.confirmListener = Builder.getConfirmListener(builder);
        dialog.cancelText = Builder.getCancelText(builder);
        dialog.cancelListener = Builder.getCancelListener(builder);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // Only the two button ids are handled; a click from any other view is ignored and does not
        // dismiss.
        int id = v.getId();
        if (id == R.id.confirm_btn) {
            if (confirmListener != null) {
                confirmListener.onClick(v);
            }
            dismiss();
        } else if (id == R.id.cancel_btn) {
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a host activity the dialog is dismissed at once.
        if (getActivity() == null) dismiss();
        // Together with setCancelable on the AlertDialog, back presses and outside touches cannot
        // close it, so only the buttons dismiss it.
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(requireActivity());
        builder.setView(R.layout.dialog_common_confirm);
        builder.setCancelable(false);
        Dialog dialog = builder.create();
        // Shown before binding so the inflated views exist when bindViews looks them up.
        dialog.show();
        bindViews(dialog);
        return dialog;
    }
}
