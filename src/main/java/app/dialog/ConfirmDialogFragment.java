/*
 * Builds an AlertDialog from the resource ids and image name that newInstance copies from a
 * ConfirmDialogBuilder into the arguments. Each part is added only when its id is non-zero or the
 * image name is non-empty. The buttons and the image tap report to the builder's listener. That
 * listener is held in a field rather than the Bundle, so a recreated fragment has none, and its
 * actions then only close the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.util.ServiceLocator;

/**
 * Confirm dialog built from a ConfirmDialogBuilder: the positive button raises the primary action,
 * the negative button the secondary one and a tap on the image the tertiary one. Each action also
 * closes the dialog.
 */
public class ConfirmDialogFragment extends DialogFragment {

    public interface ConfirmDialogListener {
        void onPrimaryAction();

        void onSecondaryAction();

        void onTertiaryAction();
    }

    private static final String KEY_TITLE = "title";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_POSITIVE = "positive";
    private static final String KEY_NEGATIVE = "negative";
    private static final String KEY_IMAGE = "image";

    private ConfirmDialogListener listener;

    public static ConfirmDialogFragment newInstance(ConfirmDialogBuilder builder) {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_TITLE, builder.title);
        args.putInt(KEY_MESSAGE, builder.message);
        args.putInt(KEY_POSITIVE, builder.positiveText);
        args.putInt(KEY_NEGATIVE, builder.negativeText);
        args.putString(KEY_IMAGE, builder.image);
        fragment.setArguments(args);
        fragment.listener = builder.listener;
        // Back presses and outside taps do not close the dialog, so it ends only through a button
        // or the image.
        fragment.setCancelable(false);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
        // A zero id leaves the part out; getInt returns 0 both for a field the builder never set
        // and for a missing key.
        if (args.getInt(KEY_TITLE) != 0) {
            builder.setTitle(args.getInt(KEY_TITLE));
        }
        if (args.getInt(KEY_MESSAGE) != 0) {
            builder.setMessage(args.getInt(KEY_MESSAGE));
        }
        if (args.getInt(KEY_POSITIVE) != 0) {
            // AlertDialog closes itself after a button click, so this handler needs no dismiss
            // call, unlike the image handler.
            builder.setPositiveButton(args.getInt(KEY_POSITIVE), (dialog, which) -> {
                if (listener != null) {
                    listener.onPrimaryAction();
                }
            });
        }
        if (args.getInt(KEY_NEGATIVE) != 0) {
            builder.setNegativeButton(args.getInt(KEY_NEGATIVE), (dialog, which) -> {
                if (listener != null) {
                    listener.onSecondaryAction();
                }
            });
        }
        String image = args.getString(KEY_IMAGE);
        if (!TextUtils.isEmpty(image)) {
            ImageView imageView = new ImageView(requireContext());
            imageView.setAdjustViewBounds(true);
            // The name is handed to the image service, which loads it into the view.
            ServiceLocator.getImageService().loadImageInto(image, imageView);
            imageView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onTertiaryAction();
                }
                // A custom view does not close the dialog by itself, so the image tap dismisses it
                // after notifying the listener.
                dismiss();
            });
            builder.setView(imageView);
        }
        return builder.create();
    }
}
