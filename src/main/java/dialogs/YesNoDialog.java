/*
 * Shows a non-cancelable dialog with an HTML-formatted message, an optional title and up to two
 * buttons, set up through the nested YesNoDialogBuilder. build() passes the builder to create(),
 * which copies its values onto a new fragment. onCreateDialog inflates dialog_info_yesno, shows it
 * and binds the views from those fields. Text and visibility fields pass through the saved Bundle
 * across recreation, and either button runs its listener, when one is set, and then dismisses the
 * dialog.
 */
package dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.elnetia.android.gp.R;

public class YesNoDialog extends DialogFragment implements android.view.View.OnClickListener {
    /**
     * Copies all eight builder values, which replaces the fragment's own field defaults, including
     * the false visibility flags.
     */
    public static YesNoDialog create(final YesNoDialogBuilder builder) {
        final YesNoDialog dialog = new YesNoDialog();
        dialog.setTitle(YesNoDialogBuilder.getTitle(builder));
        dialog.setMessage(YesNoDialogBuilder.getMessage(builder));
        dialog.setCancelText(YesNoDialogBuilder.getCancelText(builder));
        dialog.setConfirmText(YesNoDialogBuilder.getConfirmText(builder));
        dialog.setCancelVisible(YesNoDialogBuilder.getCancelVisible(builder));
        dialog.setConfirmVisible(YesNoDialogBuilder.getConfirmVisible(builder));
        dialog.setCancelListener(YesNoDialogBuilder.getCancelListener(builder));
        dialog.setConfirmListener(YesNoDialogBuilder.getConfirmListener(builder));

        return dialog;
    }

    private TextView confirmButton;
    private TextView cancelButton;
    private TextView titleText;
    private TextView infoText;

    private Activity activity;

    private boolean confirmVisible;
    private boolean cancelVisible;
    /**
     * Rendered with Html.fromHtml, so tags in it show as formatting rather than as literal text.
     */
    private String message;
    /**
     * These labels are used only when the fragment is made without create; the builder supplies
     * its own.
     */
    private String confirmText = "CONFIRM";
    private String cancelText = "CANCEL";
    private String title;

    private YesNoCancelListener cancelListener;
    private YesNoConfirmListener confirmListener;

    /**
     * Must run after show(), since the dialog's custom view is installed only then and
     * findViewById relies on it.
     */
    private void bindViews(Dialog dialog) {
        titleText = (TextView) dialog.findViewById(R.id.title_text);
        infoText = (TextView) dialog.findViewById(R.id.diyn_tv_info);
        confirmButton = (TextView) dialog.findViewById(R.id.diyn_tv_conform);
        cancelButton = (TextView) dialog.findViewById(R.id.diyn_tv_cancel);

        // The message is always applied, unlike the title, which is applied only when it is
        // non-empty.
        infoText.setText(Html.fromHtml(message));

        // The title view is made visible only here; with a null or empty title it keeps the
        // visibility set in the layout.
        if (!TextUtils.isEmpty(title)) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(title);
        }

        // Both buttons route to onClick, which branches on the view id.
        confirmButton.setOnClickListener(YesNoDialog.this);
        confirmButton.setText(confirmText);
        confirmButton.setVisibility(confirmVisible ? View.VISIBLE : View.GONE);

        cancelButton.setOnClickListener(YesNoDialog.this);
        cancelButton.setText(cancelText);
        cancelButton.setVisibility(cancelVisible ? View.VISIBLE : View.GONE);
    }

    public void setCancelText(String text) {
        this.cancelText = text;
    }

    public void setCancelVisible(boolean cancelVisible) {
        this.cancelVisible = cancelVisible;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public void setConfirmVisible(boolean confirmVisible) {
        this.confirmVisible = confirmVisible;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setCancelListener(YesNoCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setConfirmListener(YesNoConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * Calls the listener for the tapped button if one is set, then dismisses; other view ids are
     * ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.diyn_tv_conform) {
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
            dismiss();
        } else if (id == R.id.diyn_tv_cancel) {
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
            dismiss();
        }
    }

    /**
     * Restores the message, title, labels and visibility from the Bundle; the listeners are not
     * saved in it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            message = savedInstanceState.getString("message");
            title = savedInstanceState.getString("title");
            confirmText = savedInstanceState.getString("confirmText");
            cancelText = savedInstanceState.getString("cancelText");
            confirmVisible = savedInstanceState.getBoolean("confirmVisible");
            cancelVisible = savedInstanceState.getBoolean("cancelVisible");
        }
        // Keeps the host activity as the AlertDialog context, or dismisses when there is none.
        if (getActivity() == null) {
            dismiss();
        } else {
            activity = getActivity();
        }
        // Back presses and outside touches cannot close the dialog; only the two buttons can.
        this.setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setView(R.layout.dialog_info_yesno);
        dialogBuilder.setCancelable(false);

        //Create dialog
        Dialog dialog = dialogBuilder.create();
        dialog.show();

        //Ini view
        bindViews(dialog);

        return dialog;
    }

    /**
     * Saves the six keys that onCreate reads, so the two methods must stay in step.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("message", message);
        outState.putString("title", title);
        outState.putString("confirmText", confirmText);
        outState.putString("cancelText", cancelText);
        outState.putBoolean("confirmVisible", confirmVisible);
        outState.putBoolean("cancelVisible", cancelVisible);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public interface YesNoConfirmListener {
        void onConfirm();
    }

    public interface YesNoCancelListener {
        void onCancel();
    }

    @SuppressWarnings("unused")
    public static class YesNoDialogBuilder {
        private String message;
        private String title;

        private String confirmText = "Confirm";
        private String cancelText = "Cancel";

        private boolean confirmVisible = true;
        private boolean cancelVisible = true;

        private YesNoConfirmListener confirmListener;
        private YesNoCancelListener cancelListener;

        /**
         * The message is the only required value; the title stays null unless withTitle is called.
         */
        public YesNoDialogBuilder(String message) {
            this.message = message;
        }

        /**
         * Static readers that let create reach the private builder fields.
         */
        static String getMessage(YesNoDialogBuilder b) {
            return b.message;
        }

        static String getTitle(YesNoDialogBuilder b) {
            return b.title;
        }

        static String getCancelText(YesNoDialogBuilder b) {
            return b.cancelText;
        }

        static boolean getCancelVisible(YesNoDialogBuilder b) {
            return b.cancelVisible;
        }

        static String getConfirmText(YesNoDialogBuilder b) {
            return b.confirmText;
        }

        static boolean getConfirmVisible(YesNoDialogBuilder b) {
            return b.confirmVisible;
        }

        static YesNoConfirmListener getConfirmListener(YesNoDialogBuilder b) {
            return b.confirmListener;
        }

        static YesNoCancelListener getCancelListener(YesNoDialogBuilder b) {
            return b.cancelListener;
        }

        /**
         * Makes a new fragment from the current builder values on each call.
         */
        public YesNoDialog build() {
            return YesNoDialog.create(this);
        }

        public YesNoDialogBuilder withCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public YesNoDialogBuilder withConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public YesNoDialogBuilder withCancelListener(YesNoCancelListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public YesNoDialogBuilder withConfirmListener(YesNoConfirmListener confirmListener) {
            this.confirmListener = confirmListener;
            return this;
        }

        public YesNoDialogBuilder withTitle(String title) {
            this.title = title;
            return this;
        }
    }
}
