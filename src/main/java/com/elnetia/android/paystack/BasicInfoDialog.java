/*
 * A modal message dialog fragment with an optional title, a plain or styled message, and up to two
 * buttons: confirm and cancel. Callers fill the nested Builder, and build() hands it to
 * fromBuilder, which copies its options into this fragment through the setters. When the system
 * asks for the dialog, onCreateDialog inflates the layout and shows it, then bindViews copies
 * those fields onto the views. Tapping either button runs its listener, if one is set, and then
 * dismisses. Back presses cannot close the dialog.
 */
package com.elnetia.android.paystack;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.elnetia.android.gp.R;

import ui.dialog.SafeDialogFragment;

public class BasicInfoDialog extends SafeDialogFragment implements View.OnClickListener {

    /**
     * Read only by bindViews: true shows the view, and false hides it with GONE so it takes no
     * layout space.
     */
    private boolean showConfirm;
    private boolean showTitle;
    private String titleText = "title";
    private boolean showCancel;
    /**
     * Plain message text, shown when messageIsSpanned is false; otherwise the Spanned field
     * message is shown.
     */
    private String messageText;
    private String confirmText = "CONFIRM";
    private String cancelText = "CANCEL";

    /**
     * Color resource IDs, not ARGB values; bindViews resolves them through
     * getResources().getColor.
     */
    private int confirmColor = R.color.brand_secondary;
    private int cancelColor = R.color.text_type1_secondary;
    private int messageColor = R.color.text_type1_primary;

    /**
     * Style constants passed to TextView.setTypeface(null, style); 0 is Typeface.NORMAL.
     */
    private int cancelTypefaceStyle = 0;
    private int confirmTypefaceStyle = 0;

    /**
     * Bold flags read by bindViews; true maps to Typeface.DEFAULT_BOLD and false to
     * Typeface.DEFAULT.
     */
    private boolean cancelBold = false;
    private boolean confirmBold = true;

    /**
     * Can only switch all-caps on; false leaves the layout's own setting in place.
     */
    private boolean allCaps = false;

    private Spanned message;
    /**
     * Chooses which message field bindViews displays; the Builder sets it from the constructor the
     * caller used.
     */
    private boolean messageIsSpanned = false;

    private ConfirmListener confirmListener;
    private CancelListener cancelListener;

    /**
     * Host activity captured in onCreate and used as the AlertDialog context; it stays null if the
     * host was already gone at that point.
     */
    private Activity activity;

    @Override
    public void onClick(View v) {
        // Both buttons share this listener, so it dispatches by view id. The callback runs before
        // dismissal, and the state-loss variant lets the dismissal go through even after the host
        // has saved its state.
        int id = v.getId();
        if (id == R.id.dbi_tv_conform) {
            if (confirmListener != null)
                confirmListener.onConfirm();
            dismissAllowingStateLoss();
        } else if (id == R.id.dbi_tv_cancel) {
            if (cancelListener != null)
                cancelListener.onCancel();
            dismissAllowingStateLoss();
        }
    }

    /**
     * Optional confirm callback; when it is null, the confirm button just dismisses.
     */
    public interface ConfirmListener {
        void onConfirm();
    }

    /**
     * Optional cancel callback; when it is null, the cancel button just dismisses.
     */
    public interface CancelListener {
        void onCancel();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the activity only while the host is alive and the fragment attached; otherwise the
        // dialog is dismissed right away.
        if (getActivity() != null && !getActivity().isFinishing() && !isDetached()) {
            activity = getActivity();
        } else {
            dismissAllowingStateLoss();
        }
        // Non-cancelable, so back presses and outside touches cannot close it; only the two
        // buttons end it.
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // The layout is given as a resource ID, so its views exist only after the dialog has built
        // its content.
        builder.setView(R.layout.dialog_basic_info);
        builder.setCancelable(false);
        Dialog dialog = builder.create();
        // Shown before binding because AlertDialog installs its content view while it is being
        // shown; findViewById before that would return null.
        dialog.show();
        bindViews(dialog);
        return dialog;
    }

    private void bindViews(Dialog dialog) {
        TextView tv_title = dialog.findViewById(R.id.dbi_tv_title);
        TextView tv_info = dialog.findViewById(R.id.dbi_tv_info);
        TextView tv_conform = dialog.findViewById(R.id.dbi_tv_conform);
        TextView tv_cancel = dialog.findViewById(R.id.dbi_tv_cancel);

        // Picks the styled or plain message by the flag; the other field is ignored even if it is
        // set.
        if (messageIsSpanned) {
            tv_info.setText(message);
        } else {
            tv_info.setText(messageText);
        }

        tv_info.setTextColor(getResources().getColor(messageColor));

        // This fragment listens to both buttons; onClick tells them apart by id.
        tv_conform.setOnClickListener(this);
        tv_conform.setText(confirmText);
        tv_conform.setTextColor(getResources().getColor(confirmColor));
        tv_conform.setVisibility(showConfirm ? View.VISIBLE : View.GONE);
        tv_conform.setTypeface(null, confirmTypefaceStyle);

        tv_cancel.setOnClickListener(this);
        tv_cancel.setText(cancelText);
        tv_cancel.setTextColor(getResources().getColor(cancelColor));
        tv_cancel.setVisibility(showCancel ? View.VISIBLE : View.GONE);
        tv_cancel.setTypeface(null, cancelTypefaceStyle);

        tv_title.setText(titleText);
        tv_title.setVisibility(showTitle ? View.VISIBLE : View.GONE);

        // These calls run after the style calls above, so the bold flags decide the final
        // typeface. With the defaults, confirm is bold and cancel is regular.
        tv_cancel.setTypeface(cancelBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        tv_conform.setTypeface(confirmBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);

        // When the flag is false, nothing is changed and the layout's own caps setting stays.
        if (allCaps) {
            tv_conform.setAllCaps(true);
            tv_cancel.setAllCaps(true);
        }
    }

    /**
     * Copies the Builder's options into a new fragment through its setters. The options are held
     * in fields, not in the fragment's arguments bundle.
     */
    public static BasicInfoDialog fromBuilder(Builder b) {
        BasicInfoDialog frag = new BasicInfoDialog();
        frag.setMessage(b.message);
        frag.setMessageSpanned(b.spannedMessage);
        frag.setMessageIsSpanned(b.messageIsSpanned);
        frag.setCancelText(b.cancelText);
        frag.setConfirmText(b.confirmText);
        frag.setCancelVisible(b.cancelVisible);
        frag.setConfirmVisible(b.confirmVisible);
        frag.setCancelListener(b.cancelListener);
        frag.setConfirmListener(b.confirmListener);
        frag.setTitleVisible(b.cancelVisible);
        frag.setTitleText(b.titleText);
        frag.setCancelColor(b.cancelColor);
        frag.setConfirmColor(b.confirmColor);
        frag.setMessageColor(b.messageColor);
        frag.setCancelTypefaceStyle(b.cancelTypefaceStyle);
        frag.setConfirmTypefaceStyle(b.confirmTypefaceStyle);
        frag.setCancelBold(b.cancelBold);
        frag.setConfirmBold(b.confirmBold);
        frag.setAllCaps(b.allCaps);
        return frag;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setTitleVisible(boolean showTitle) {
        this.showTitle = showTitle;
    }

    /**
     * Must match whichever of setMessage and setMessageSpanned was called; otherwise bindViews
     * shows the other field, which was never set.
     */
    public void setMessageIsSpanned(boolean isSpanned) {
        messageIsSpanned = isSpanned;
    }

    public void setAllCaps(boolean allCaps) {
        this.allCaps = allCaps;
    }

    public void setCancelText(String s) {
        cancelText = s;
    }

    public void setCancelBold(boolean cancelBold) {
        this.cancelBold = cancelBold;
    }

    /**
     * Takes a color resource ID, not a color value.
     */
    public void setCancelColor(int cancelColor) {
        this.cancelColor = cancelColor;
    }

    public void setCancelTypefaceStyle(int cancelTypefaceStyle) {
        this.cancelTypefaceStyle = cancelTypefaceStyle;
    }

    public void setCancelVisible(boolean showCancel) {
        this.showCancel = showCancel;
    }

    public void setConfirmText(String s) {
        confirmText = s;
    }

    public void setConfirmBold(boolean confirmBold) {
        this.confirmBold = confirmBold;
    }

    public void setConfirmColor(int confirmColor) {
        this.confirmColor = confirmColor;
    }

    public void setConfirmTypefaceStyle(int confirmTypefaceStyle) {
        this.confirmTypefaceStyle = confirmTypefaceStyle;
    }

    public void setConfirmVisible(boolean visible) {
        this.showConfirm = visible;
    }

    public void setMessage(String message) {
        this.messageText = message;
    }

    public void setMessageSpanned(Spanned message) {
        this.message = message;
    }

    public void setMessageColor(int messageColor) {
        this.messageColor = messageColor;
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * Fluent builder whose setters return this for chaining. Its defaults differ from the
     * fragment's own: button texts are "Confirm"/"Cancel" rather than upper case, and the confirm
     * style is Typeface.BOLD.
     */
    public static class Builder {
        private String confirmText = "Confirm";
        private String cancelText = "Cancel";
        private String titleText = "title";

        private boolean messageIsSpanned = false;

        /**
         * By default there is a single confirm button and no cancel button.
         */
        private boolean confirmVisible = true;
        private boolean messageVisible = true;
        private boolean cancelVisible = false;

        private ConfirmListener confirmListener;
        private CancelListener cancelListener;

        private int confirmColor = R.color.brand_secondary;
        private int cancelColor = R.color.text_type1_secondary;
        private int messageColor = R.color.text_type1_primary;

        private int confirmTypefaceStyle = Typeface.BOLD;
        private int cancelTypefaceStyle = 0;

        private boolean cancelBold = false;
        private boolean confirmBold = true;

        private String message;
        private Spanned spannedMessage;

        private boolean allCaps = false;

        /**
         * The String constructor selects the plain message path.
         */
        public Builder(String msg) {
            message = msg;
            messageIsSpanned = false;
        }

        /**
         * The Spanned constructor selects the styled message path, so the message keeps its spans
         * when shown.
         */
        public Builder(Spanned msg) {
            spannedMessage = msg;
            messageIsSpanned = true;
        }

        public Builder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder setConfirmBold(boolean bold) {
            confirmBold = bold;
            return this;
        }

        public Builder setConfirmColor(int confirmColor) {
            this.confirmColor = confirmColor;
            return this;
        }

        public Builder setConfirmTypefaceStyle(int confirmTypefaceStyle) {
            this.confirmTypefaceStyle = confirmTypefaceStyle;
            return this;
        }

        public Builder setConfirmVisible(boolean visible) {
            this.confirmVisible = visible;
            return this;
        }

        public Builder setMessageColor(int messageColor) {
            this.messageColor = messageColor;
            return this;
        }

        public Builder setCancelListener(CancelListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public Builder setConfirmListener(ConfirmListener confirmListener) {
            this.confirmListener = confirmListener;
            return this;
        }

        public Builder setTitle(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setCancelVisible(boolean visible) {
            this.cancelVisible = visible;
            return this;
        }

        /**
         * Each call creates a new fragment from the current option values, so one builder can
         * produce several dialogs.
         */
        public BasicInfoDialog build() {
            return fromBuilder(this);
        }

        public Builder setAllCaps(boolean allCaps) {
            this.allCaps = allCaps;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setCancelBold(boolean bold) {
            cancelBold = bold;
            return this;
        }

        public Builder setCancelColor(int cancelColor) {
            this.cancelColor = cancelColor;
            return this;
        }

        public Builder setCancelTypefaceStyle(int cancelTypefaceStyle) {
            this.cancelTypefaceStyle = cancelTypefaceStyle;
            return this;
        }

        public Builder setMessageVisible(boolean visible) {
            this.messageVisible = visible;
            return this;
        }
    }
}
