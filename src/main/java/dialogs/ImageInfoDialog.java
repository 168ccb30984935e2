/*
 * Shows a non-cancelable dialog with an optional icon, title, message and up to two buttons, set
 * up through the nested ImageInfoDialogBuilder. The builder collects values, and build() hands
 * itself to create(), which copies them onto a new fragment through its setters. onCreateDialog
 * inflates dialog_common_image, shows it, and then bindViews fills the views from the fields.
 * onSaveInstanceState and onCreate carry the text, icon and visibility fields across recreation. A
 * button click runs its listener, if one is set, and then dismisses the dialog.
 */
package dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.util.ServiceLocator;

import com.elnetia.android.gp.R;

public class ImageInfoDialog extends DialogFragment implements android.view.View.OnClickListener {
    /**
     * Copies all ten builder values onto the fragment, so the field defaults below apply only to
     * an instance made without create.
     */
    public static ImageInfoDialog create(final ImageInfoDialogBuilder builder) {
        final ImageInfoDialog dialog = new ImageInfoDialog();
        dialog.setTitle(ImageInfoDialogBuilder.getTitle(builder));
        dialog.setIconResId(ImageInfoDialogBuilder.getIconResId(builder));
        dialog.setIconUrl(ImageInfoDialogBuilder.getIconUrl(builder));
        dialog.setInfo(ImageInfoDialogBuilder.getInfo(builder));

        dialog.setCancelText(ImageInfoDialogBuilder.getCancelText(builder));
        dialog.setConfirmText(ImageInfoDialogBuilder.getConfirmText(builder));
        dialog.setCancelVisible(ImageInfoDialogBuilder.getCancelVisible(builder));
        dialog.setConfirmVisible(ImageInfoDialogBuilder.getConfirmVisible(builder));

        dialog.setCancelListener(ImageInfoDialogBuilder.getCancelListener(builder));
        dialog.setConfirmListener(ImageInfoDialogBuilder.getConfirmListener(builder));

        return dialog;
    }

    private ImageView icon;
    private TextView titleText;
    private TextView infoText;
    private TextView confirmButton;
    private TextView cancelButton;

    /**
     * Host activity kept in onCreate and used as the context for the AlertDialog builder.
     */
    private Activity activity;

    /**
     * These default to false here, while the builder defaults them to true; the builder value
     * replaces them whenever create is used.
     */
    private boolean confirmVisible;
    private boolean cancelVisible;

    /**
     * These upper-case labels differ from the builder's mixed-case ones and show only when the
     * fragment is made without create.
     */
    private String confirmText = "CONFIRM";
    private String cancelText = "CANCEL";

    /**
     * Zero means no drawable resource; bindViews then hides the icon unless iconUrl is non-empty.
     */
    private int iconResId;
    private String iconUrl;
    private String title;
    private String info;
    /**
     * Listeners are held only in these fields and are not written to the saved Bundle.
     */
    private ImageInfoCancelListener cancelListener;
    private ImageInfoConfirmListener confirmListener;

    /**
     * Looks up the views in the shown dialog and fills them from the fields. It must run after
     * show(), because the layout passed to setView is installed only then.
     */
    private void bindViews(Dialog dialog) {
        icon = (ImageView) dialog.findViewById(R.id.rdf_iv_icon);
        titleText = (TextView) dialog.findViewById(R.id.rdf_tv_title);
        infoText = (TextView) dialog.findViewById(R.id.rdf_tv_info);
        confirmButton = (TextView) dialog.findViewById(R.id.rdf_tv_conform);
        cancelButton = (TextView) dialog.findViewById(R.id.rdf_tv_cancel);

        // The icon source is chosen in this order: a non-empty URL is loaded through the image
        // service, else a non-zero resource id is set, else the icon is removed from the layout.
        // For example, an empty iconUrl with iconResId 0, as the two-argument builder gives, hides
        // the icon.
        if (!TextUtils.isEmpty(iconUrl)) {
            ServiceLocator.getImageService().loadImageInto(iconUrl, icon);
        } else if (iconResId != 0) {
            icon.setImageResource(iconResId);
        } else {
            icon.setVisibility(View.GONE);
        }

        // A null or empty title or info leaves whatever text the layout already holds.
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }

        if (!TextUtils.isEmpty(info)) {
            infoText.setText(info);
        }

        // The fragment handles both buttons itself; onClick tells them apart by view id.
        confirmButton.setOnClickListener(ImageInfoDialog.this);
        confirmButton.setText(confirmText);
        confirmButton.setVisibility(confirmVisible ? View.VISIBLE : View.GONE);

        cancelButton.setOnClickListener(ImageInfoDialog.this);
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

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Runs the matching listener when it is non-null, then dismisses for either button; clicks on
     * any other view id do nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rdf_tv_conform) {
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
            dismiss();
        } else if (id == R.id.rdf_tv_cancel) {
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
            dismiss();
        }
    }

    /**
     * Restores the saved fields when the fragment is recreated, so the values from create survive
     * a configuration change; the keys must match onSaveInstanceState.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            confirmVisible = savedInstanceState.getBoolean("confirmVisible");
            cancelVisible = savedInstanceState.getBoolean("cancelVisible");
            confirmText = savedInstanceState.getString("confirmText");
            cancelText = savedInstanceState.getString("cancelText");
            iconResId = savedInstanceState.getInt("iconResId");
            iconUrl = savedInstanceState.getString("iconUrl");
            title = savedInstanceState.getString("title");
            info = savedInstanceState.getString("info");
        }
        // With no host activity the fragment dismisses itself; otherwise the activity is kept for
        // onCreateDialog.
        if (getActivity() == null) {
            dismiss();
        } else {
            activity = getActivity();
        }
        // Stops back presses and outside touches from closing the dialog, so only the buttons
        // close it.
        this.setCancelable(false);
    }

    /**
     * Writes the same eight keys that onCreate reads back; a new field needs an entry in both
     * methods.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("confirmVisible", confirmVisible);
        outState.putBoolean("cancelVisible", cancelVisible);
        outState.putString("confirmText", confirmText);
        outState.putString("cancelText", cancelText);
        outState.putInt("iconResId", iconResId);
        outState.putString("iconUrl", iconUrl);
        outState.putString("title", title);
        outState.putString("info", info);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
        dialogBuilder.setView(R.layout.dialog_common_image);
        dialogBuilder.setCancelable(false);

        //Create dialog
        Dialog dialog = dialogBuilder.create();
        // show() runs the dialog's own creation, which installs the custom view; bindViews depends
        // on that having happened.
        dialog.show();

        //Ini view
        bindViews(dialog);

        return dialog;
    }

    public void setCancelListener(ImageInfoCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setConfirmListener(ImageInfoConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public interface ImageInfoConfirmListener {
        void onConfirm();
    }

    public interface ImageInfoCancelListener {
        void onCancel();
    }

    @SuppressWarnings("unused")
    public static class ImageInfoDialogBuilder {
        private String title;
        private String info;
        private int iconResId;
        private String iconUrl;

        private String confirmText = "Confirm";
        private String cancelText = "Cancel";

        private boolean confirmVisible = true;
        private boolean cancelVisible = true;

        private ImageInfoConfirmListener confirmListener;
        private ImageInfoCancelListener cancelListener;

        /**
         * The icon is loaded from iconUrl. No builder method sets a resource id, so iconResId
         * stays 0.
         */
        public ImageInfoDialogBuilder(String title, String info, String iconUrl) {
            this.title = title;
            this.info = info;
            this.iconResId = 0;
            this.iconUrl = iconUrl;
        }

        /**
         * The empty iconUrl and zero resource id make bindViews hide the icon.
         */
        public ImageInfoDialogBuilder(String title, String info) {
            this.title = title;
            this.info = info;
            this.iconResId = 0;
            this.iconUrl = "";
        }

        /**
         * Static package-level readers that let create reach the private builder fields.
         */
        static String getTitle(ImageInfoDialogBuilder b) {
            return b.title;
        }

        static String getInfo(ImageInfoDialogBuilder b) {
            return b.info;
        }

        static int getIconResId(ImageInfoDialogBuilder b) {
            return b.iconResId;
        }

        static String getIconUrl(ImageInfoDialogBuilder b) {
            return b.iconUrl;
        }

        static String getCancelText(ImageInfoDialogBuilder b) {
            return b.cancelText;
        }

        static boolean getCancelVisible(ImageInfoDialogBuilder b) {
            return b.cancelVisible;
        }

        static String getConfirmText(ImageInfoDialogBuilder b) {
            return b.confirmText;
        }

        static boolean getConfirmVisible(ImageInfoDialogBuilder b) {
            return b.confirmVisible;
        }

        static ImageInfoConfirmListener getConfirmListener(ImageInfoDialogBuilder b) {
            return b.confirmListener;
        }

        static ImageInfoCancelListener getCancelListener(ImageInfoDialogBuilder b) {
            return b.cancelListener;
        }

        /**
         * Each call makes a new fragment from the builder's current values.
         */
        public ImageInfoDialog build() {
            return ImageInfoDialog.create(this);
        }

        public ImageInfoDialogBuilder withCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public ImageInfoDialogBuilder withCancelVisible(boolean cancelVisible) {
            this.cancelVisible = cancelVisible;
            return this;
        }

        public ImageInfoDialogBuilder withConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public ImageInfoDialogBuilder withConfirmVisible(boolean confirmVisible) {
            this.confirmVisible = confirmVisible;
            return this;
        }

        public ImageInfoDialogBuilder withCancelListener(ImageInfoCancelListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public ImageInfoDialogBuilder withConfirmListener(ImageInfoConfirmListener confirmListener) {
            this.confirmListener = confirmListener;
            return this;
        }
    }
}
