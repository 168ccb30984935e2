/*
 * Shows a non-cancelable alert dialog with an optional image, title, HTML message and up to two
 * buttons, configured through the nested Builder. Builder.build hands itself to newInstance, which
 * copies the values into instance fields. onSaveInstanceState and onCreate carry those fields
 * across recreation, while the two listeners live only in memory. onCreate stores the host
 * activity that onCreateDialog later gives to the dialog builder. onCreateDialog shows the dialog,
 * then bindDialogViews fills the layout and routes both buttons to onClick, which calls the
 * matching listener and dismisses.
 */
package com.dorrimex.android.common.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.elnetia.android.service.ImageService;

import res.LayoutIds;
import res.ViewIds;

public class CommonImageDialogFragment extends Hilt_CommonImageDialogFragment implements View.OnClickListener {

    /**
     * Dereferenced by bindDialogViews whenever imageUrl is non-empty, so it has to be set before
     * the dialog is created; the base class requests injection for this instance from its onAttach
     * overloads, which run before onCreate.
     */
    public ImageService imageService;

    /**
     * A null listener means the cancel button only dismisses the dialog.
     */
    private CancelListener cancelListener;

    private ConfirmListener confirmListener;

    /**
     * Drawable resource used only when imageUrl is empty; 0 means no resource, and with an empty
     * imageUrl as well the image view is hidden.
     */
    private int imageResId;

    /**
     * Takes priority over imageResId: any non-empty value is loaded through imageService even when
     * a resource id is also set, and both null and the empty string count as empty for
     * TextUtils.isEmpty.
     */
    private String imageUrl;

    private CharSequence title;

    /**
     * Parsed as HTML when bound, so markup in it becomes styled text.
     */
    private CharSequence message;

    private CharSequence confirmText;

    private CharSequence cancelText;

    /**
     * Without the Builder or a saved state, both flags keep Java's default false, so a fragment
     * made with the bare constructor shows no buttons unless setShowConfirm or setShowCancel is
     * called.
     */
    private boolean showConfirm;

    private boolean showCancel;

    /**
     * Captured in onCreate and used as the context for the AlertDialog builder in onCreateDialog;
     * it stays null if no activity was attached at that point.
     */
    private Activity activity;

    /**
     * Bundle keys shared by onSaveInstanceState and onCreate; KEY_SHOW_CONFIRM also serves as the
     * marker that a Bundle holds this dialog's fields.
     */
    private static final String KEY_TITLE = "title";

    private static final String KEY_MESSAGE = "message";

    private static final String KEY_CONFIRM_TEXT = "confirmText";

    private static final String KEY_CANCEL_TEXT = "cancelText";

    private static final String KEY_SHOW_CONFIRM = "showConfirm";

    private static final String KEY_SHOW_CANCEL = "showCancel";

    private static final String KEY_IMAGE_URL = "imageUrl";

    private static final String KEY_IMAGE_RES_ID = "imageResId";

    /**
     * These upper-case texts remain only when the fragment is neither built by newInstance nor
     * restored, since both overwrite them; the Builder's own defaults are "Confirm" and "Cancel".
     */
    public CommonImageDialogFragment() {
        this.confirmText = "CONFIRM";
        this.cancelText = "CANCEL";
    }

    /**
     * Title, message and image source are fixed by the chosen constructor, while button texts,
     * visibility and listeners are changed with chained setters that return the same builder.
     */
    public static class Builder {

        private CharSequence title;

        private CharSequence message;

        private CharSequence cancelText;

        private boolean showCancel;

        private CharSequence confirmText;

        private boolean showConfirm;

        private String imageUrl;

        private int imageResId;

        private CancelListener cancelListener;

        private ConfirmListener confirmListener;

        /**
         * With imageResId 0, the URL alone decides whether an image is shown.
         */
        public Builder(CharSequence title, CharSequence message, String imageUrl) {
            this.title = title;
            this.message = message;
            this.imageUrl = imageUrl;
            this.cancelText = "Cancel";
            this.showCancel = true;
            this.confirmText = "Confirm";
            this.showConfirm = true;
            this.imageResId = 0;
        }

        /**
         * imageUrl is set to the empty string so bindDialogViews falls through to this resource
         * id; Builder(t, m, someDrawable) shows that drawable, while Builder(t, m, 0) hides the
         * image.
         */
        public Builder(CharSequence title, CharSequence message, int imageResId) {
            this.title = title;
            this.message = message;
            this.imageUrl = "";
            this.cancelText = "Cancel";
            this.showCancel = true;
            this.confirmText = "Confirm";
            this.showConfirm = true;
            this.imageResId = imageResId;
        }

        /**
         * An empty URL plus resource id 0 makes bindDialogViews hide the image view.
         */
        public Builder(CharSequence title, CharSequence message) {
            this.title = title;
            this.message = message;
            this.imageUrl = "";
            this.cancelText = "Cancel";
            this.showCancel = true;
            this.confirmText = "Confirm";
            this.showConfirm = true;
            this.imageResId = 0;
        }

        public Builder setCancelText(CharSequence cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setShowCancel(boolean showCancel) {
            this.showCancel = showCancel;
            return this;
        }

        public Builder setConfirmText(CharSequence confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder setShowConfirm(boolean showConfirm) {
            this.showConfirm = showConfirm;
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

        /**
         * Each call creates a new fragment from the builder's current values, so one builder can
         * produce several dialogs that share the same listener objects.
         */
        public CommonImageDialogFragment build() {
            return CommonImageDialogFragment.newInstance(this);

        }

    }

    /**
     * Copies every Builder field into plain instance fields, not an arguments Bundle. An instance
     * the system recreates through the no-arg constructor gets these fields back from its saved
     * state, but not the listeners.
     */
    public static CommonImageDialogFragment newInstance(Builder builder) {
        CommonImageDialogFragment tdf = new CommonImageDialogFragment();
        tdf.setTitle(builder.title);
        tdf.setImageResId(builder.imageResId);
        tdf.setImageUrl(builder.imageUrl);
        tdf.setMessage(builder.message);
        tdf.setCancelText(builder.cancelText);
        tdf.setConfirmText(builder.confirmText);
        tdf.setShowCancel(builder.showCancel);
        tdf.setShowConfirm(builder.showConfirm);
        tdf.setCancelListener(builder.cancelListener);
        tdf.setConfirmListener(builder.confirmListener);
        return tdf;
    }

    public void setCancelText(CharSequence cancelText) {
        this.cancelText = cancelText;
    }

    public void setShowCancel(boolean showCancel) {
        this.showCancel = showCancel;
    }

    public void setConfirmText(CharSequence confirmText) {
        this.confirmText = confirmText;
    }

    public void setShowConfirm(boolean showConfirm) {
        this.showConfirm = showConfirm;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setTitle(CharSequence title) {
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this handler, and ids other than confirm and cancel are ignored. The
        // listener runs before dismiss is requested.
        int id = v.getId();
        if (id == ViewIds.confirm) {
            if (confirmListener != null) confirmListener.onConfirm();
            dismiss();
        } else if (id == ViewIds.cancel) {
            if (cancelListener != null) cancelListener.onCancel();
            dismiss();
        }
    }

    /**
     * Each optional part with no content is set to GONE, so the layout collapses instead of
     * leaving an empty slot.
     */
    private void bindDialogViews(Dialog d) {
        ImageView imageView = d.findViewById(ViewIds.image);
        TextView titleTv = d.findViewById(ViewIds.title);
        TextView messageTv = d.findViewById(ViewIds.message);
        TextView confirmTv = d.findViewById(ViewIds.confirm);
        TextView cancelTv = d.findViewById(ViewIds.cancel);


        // Image source order is: non-empty URL, then non-zero resource id, then hidden. After
        // restoration getString may return null, which is treated like an empty URL.
        if (!TextUtils.isEmpty(imageUrl)) {
            imageService.loadImageInto(imageUrl, imageView);
        } else {
            if (imageResId != 0) {
                imageView.setImageResource(imageResId);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        } else {
            titleTv.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(message)) {
            // toString drops any spans already on the message before Html.fromHtml builds new ones
            // from its markup; raw newlines collapse like other HTML whitespace, so line breaks
            // need tags such as <br>.
            messageTv.setText(Html.fromHtml(message.toString()));
        } else {
            messageTv.setVisibility(View.GONE);
        }

        // Click handling is attached to both buttons regardless of visibility; a GONE button can't
        // be tapped, so hiding it is enough to disable it.
        confirmTv.setOnClickListener(this);
        confirmTv.setText(confirmText);
        confirmTv.setVisibility(showConfirm ? View.VISIBLE : View.GONE);

        cancelTv.setOnClickListener(this);
        cancelTv.setText(cancelText);
        cancelTv.setVisibility(showCancel ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // super runs first so the dialog's own saved state is kept alongside these keys.
        super.onSaveInstanceState(outState);
        outState.putCharSequence(KEY_TITLE, title);
        outState.putCharSequence(KEY_MESSAGE, message);
        outState.putCharSequence(KEY_CONFIRM_TEXT, confirmText);
        outState.putCharSequence(KEY_CANCEL_TEXT, cancelText);
        outState.putBoolean(KEY_SHOW_CONFIRM, showConfirm);
        outState.putBoolean(KEY_SHOW_CANCEL, showCancel);
        outState.putString(KEY_IMAGE_URL, imageUrl);
        outState.putInt(KEY_IMAGE_RES_ID, imageResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checking for KEY_SHOW_CONFIRM tells a Bundle written by onSaveInstanceState apart from
        // one without this dialog's keys; without the check, such a Bundle would reset both flags
        // to false and the texts to null.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_SHOW_CONFIRM)) {
            title = savedInstanceState.getCharSequence(KEY_TITLE);
            message = savedInstanceState.getCharSequence(KEY_MESSAGE);
            confirmText = savedInstanceState.getCharSequence(KEY_CONFIRM_TEXT);
            cancelText = savedInstanceState.getCharSequence(KEY_CANCEL_TEXT);
            showConfirm = savedInstanceState.getBoolean(KEY_SHOW_CONFIRM);
            showCancel = savedInstanceState.getBoolean(KEY_SHOW_CANCEL);
            imageUrl = savedInstanceState.getString(KEY_IMAGE_URL);
            imageResId = savedInstanceState.getInt(KEY_IMAGE_RES_ID);
        }
        if (getActivity() == null) {
            dismiss();
        } else {
            activity = getActivity();
        }
        // Together with builder.setCancelable(false) below, back presses and outside touches don't
        // close the dialog, so the user closes it through the buttons.
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The layout is passed as a resource id, so AlertDialog inflates it as its custom view
        // when the dialog is created.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(LayoutIds.commonImageDialog);
        builder.setCancelable(false);
        Dialog dialog = builder.create();
        // The dialog is shown first so that its content views exist before binding.
        dialog.show();

        bindDialogViews(dialog);

        return dialog;
    }

    /**
     * Called only from onClick for the cancel button; back presses and outside touches never reach
     * it because the dialog is not cancelable.
     */
    public interface CancelListener {
        void onCancel();
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
