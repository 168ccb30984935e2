package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;

/**
 * Dialog built from a ConfirmDialogBuilder: the positive button raises the primary action, the
 * negative button the secondary one and a tap on the image the tertiary one; each closes the
 * dialog. It cannot be cancelled, so the user picks one of them.
 */
public class ConfirmDialogFragment extends DialogFragment {

    public interface ConfirmDialogListener {
        void onPrimaryAction();

        void onSecondaryAction();

        void onTertiaryAction();
    }

    private ConfirmDialogBuilder builder;

    public static ConfirmDialogFragment newInstance(ConfirmDialogBuilder builder) {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        fragment.builder = builder;
        fragment.setCancelable(false);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (builder == null) {
            // Recreated by the system without its builder: nothing to show.
            dismissAllowingStateLoss();
            return new AlertDialog.Builder(requireContext()).create();
        }
        final ConfirmDialogListener listener = builder.listener;
        AlertDialog.Builder dialog = new AlertDialog.Builder(requireContext());
        if (builder.title != 0) {
            dialog.setTitle(builder.title);
        }
        if (builder.message != 0) {
            dialog.setMessage(builder.message);
        }
        if (builder.positiveText != 0) {
            dialog.setPositiveButton(builder.positiveText, (d, which) -> {
                if (listener != null) {
                    listener.onPrimaryAction();
                }
            });
        }
        if (builder.negativeText != 0) {
            dialog.setNegativeButton(builder.negativeText, (d, which) -> {
                if (listener != null) {
                    listener.onSecondaryAction();
                }
            });
        }
        if (builder.image != null) {
            ImageView imageView = new ImageView(requireContext());
            imageView.setAdjustViewBounds(true);
            Glide.with(this).load(builder.image).into(imageView);
            imageView.setOnClickListener(v -> {
                dismiss();
                if (listener != null) {
                    listener.onTertiaryAction();
                }
            });
            dialog.setView(imageView);
        }
        return dialog.create();
    }
}
