/*
 * Shows a prompt dialog whose whole setup lives in a PinDialogBuilder. build hands the builder to
 * a new dialog. onCreate applies the cancel flag or closes the dialog when no builder is present.
 * onCreateView fills the layout, showing each optional part only when its value is set (a non-zero
 * resource id or non-empty text). onStart sizes the window. Every button goes through onButton,
 * which dismisses the dialog before telling the listener. The close icon and the negative button
 * both count as negative.
 */
package com.elnetia.android.melvario;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.util.ServiceLocator;
import com.elnetia.android.gp.R;

/**
 * A prompt with a title, a message, an optional icon and extra line, a positive button and an
 * optional negative button (the Sporty PIN set-up prompt, identity and payment notices). Built
 * through {@link PinDialogBuilder}; the listener hears which button closed it.
 */
public class PinDialog extends DialogFragment {

    /** Both buttons default to doing nothing, so a listener only handles the ones it needs. */
    public interface PinDialogListener {
        default void onPositiveClick() {
        }

        default void onNegativeClick() {
        }
    }

    /**
     * Kept only in this field and not in the arguments, so it is absent after the fragment is
     * recreated.
     */
    private PinDialogBuilder builder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The builder lives only in memory, so a dialog restored without it closes itself.
        if (builder == null) {
            // dismissAllowingStateLoss lets the dialog close even after the host's state has been
            // saved.
            dismissAllowingStateLoss();
            return;
        }
        // cancelable defaults to false, so back presses and outside taps do not close the dialog
        // unless the builder enabled them.
        setCancelable(builder.cancelable);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.g2_pin_dialog, container, false);
        // onCreate has already dismissed a dialog without a builder, so the bare layout is
        // returned unfilled.
        if (builder == null) {
            return view;
        }
        ((TextView) view.findViewById(R.id.pin_dialog_title)).setText(builder.titleId);
        TextView message = view.findViewById(R.id.pin_dialog_message);
        // The String constructor leaves messageId at 0 and the int constructor leaves message
        // null, so whichever was given is used.
        if (builder.message != null) {
            message.setText(builder.message);
        } else {
            message.setText(builder.messageId);
        }
        TextView extra = view.findViewById(R.id.pin_dialog_extra);
        // TextUtils.isEmpty covers both null and "". Otherwise the extra line keeps the layout's
        // own visibility.
        if (!TextUtils.isEmpty(builder.extraText)) {
            extra.setVisibility(View.VISIBLE);
            extra.setText(builder.extraText);
        }
        ImageView icon = view.findViewById(R.id.pin_dialog_icon);
        // Zero means no icon. The width and height dimens each override the layout's size only
        // when set. For example, a width id with a zero height id takes the width from the dimen
        // and keeps the layout's height.
        if (builder.iconId != 0) {
            icon.setVisibility(View.VISIBLE);
            icon.setImageResource(builder.iconId);
            ViewGroup.LayoutParams params = icon.getLayoutParams();
            if (builder.iconWidthId != 0) {
                params.width = getResources().getDimensionPixelSize(builder.iconWidthId);
            }
            if (builder.iconHeightId != 0) {
                params.height = getResources().getDimensionPixelSize(builder.iconHeightId);
            }
            icon.setLayoutParams(params);
        }
        ImageView close = view.findViewById(R.id.pin_dialog_close);
        // A remote close image alone makes the icon visible, even when closeable is false.
        close.setVisibility(builder.closeable || builder.closeImage != null ? View.VISIBLE : View.GONE);
        if (builder.closeImage != null) {
            ServiceLocator.getImageService().loadImageInto(builder.closeImage, close);
        }
        // Closing by the icon reports onNegativeClick, the same as the negative button.
        close.setOnClickListener(v -> onButton(false));
        Button positive = view.findViewById(R.id.pin_dialog_positive);
        // The positive button is always shown. A zero text id keeps the layout's label.
        if (builder.positiveTextId != 0) {
            positive.setText(builder.positiveTextId);
        }
        positive.setOnClickListener(v -> onButton(true));
        Button negative = view.findViewById(R.id.pin_dialog_negative);
        // The negative button stays as the layout has it, with no click handler, unless its text
        // id is set.
        if (builder.negativeTextId != 0) {
            negative.setVisibility(View.VISIBLE);
            negative.setText(builder.negativeTextId);
            negative.setOnClickListener(v -> onButton(false));
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (builder != null && dialog != null && dialog.getWindow() != null) {
            // Each axis takes the dimen when its id is non-zero and WRAP_CONTENT otherwise. Both
            // are applied to the dialog's window in onStart.
            int width = builder.layoutWidthId != 0
                    ? getResources().getDimensionPixelSize(builder.layoutWidthId) : ViewGroup.LayoutParams.WRAP_CONTENT;
            int height = builder.layoutHeightId != 0
                    ? getResources().getDimensionPixelSize(builder.layoutHeightId) : ViewGroup.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setLayout(width, height);
        }
    }

    private void onButton(boolean positive) {
        // The dialog is dismissed first, so the listener runs while it is already closing. A null
        // listener makes a button only close the dialog.
        dismissAllowingStateLoss();
        if (builder.listener != null) {
            if (positive) {
                builder.listener.onPositiveClick();
            } else {
                builder.listener.onNegativeClick();
            }
        }
    }

    /**
     * Every flag defaults to false and every resource id to 0, which the dialog reads as not set.
     * Only the title is fixed at construction.
     */
    public static class PinDialogBuilder {
        private final int titleId;
        private int messageId;
        private String message;
        private String extraText;
        private String closeImage;
        private boolean closeable;
        private boolean cancelable;
        private int positiveTextId;
        private int negativeTextId;
        private int iconId;
        private int iconWidthId;
        private int iconHeightId;
        private int layoutWidthId;
        private int layoutHeightId;
        private PinDialogListener listener;

        public PinDialogBuilder(int titleId, int messageId) {
            this.titleId = titleId;
            this.messageId = messageId;
        }

        public PinDialogBuilder(int titleId, String message) {
            this.titleId = titleId;
            this.message = message;
        }

        public PinDialogBuilder setExtraText(String extraText) {
            this.extraText = extraText;
            return this;
        }

        public PinDialogBuilder setCloseImage(String closeImage) {
            this.closeImage = closeImage;
            return this;
        }

        public PinDialogBuilder setCloseable(boolean closeable) {
            this.closeable = closeable;
            return this;
        }

        public PinDialogBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public PinDialogBuilder setPositiveText(int positiveTextId) {
            this.positiveTextId = positiveTextId;
            return this;
        }

        public PinDialogBuilder setNegativeText(int negativeTextId) {
            this.negativeTextId = negativeTextId;
            return this;
        }

        public PinDialogBuilder setIcon(int iconId) {
            this.iconId = iconId;
            return this;
        }

        public PinDialogBuilder setIconWidth(int iconWidthId) {
            this.iconWidthId = iconWidthId;
            return this;
        }

        public PinDialogBuilder setIconHeight(int iconHeightId) {
            this.iconHeightId = iconHeightId;
            return this;
        }

        public PinDialogBuilder setLayoutWidth(int layoutWidthId) {
            this.layoutWidthId = layoutWidthId;
            return this;
        }

        public PinDialogBuilder setLayoutHeight(int layoutHeightId) {
            this.layoutHeightId = layoutHeightId;
            return this;
        }

        public PinDialogBuilder setListener(PinDialogListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The dialog keeps a reference to this builder. Setter calls made after build still change
         * the dialog until its views are made, and one builder may back several dialogs.
         */
        public PinDialog build() {
            PinDialog dialog = new PinDialog();
            dialog.builder = this;
            return dialog;
        }
    }
}
