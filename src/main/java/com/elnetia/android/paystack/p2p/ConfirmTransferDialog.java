/*
 * Shows a non-cancelable confirmation dialog with a transfer number and amount, and reports the
 * user's choice through optional listeners. Callers fill a ConfriamTransferDialogBuilder, whose
 * build copies every field into a new dialog through the setters. onCreateDialog then builds an
 * AlertDialog around the layout, and bindViews pushes the stored text and listeners into its
 * views. Either button runs its listener, if one is set, and then dismisses. All state lives in
 * fields rather than arguments, so it is lost when the dialog is recreated; onCreate handles that
 * case by closing.
 */
package com.elnetia.android.paystack.p2p;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.elnetia.android.gp.R;

public class ConfirmTransferDialog extends DialogFragment implements View.OnClickListener{

    private TextView transferNumberView;
    private TextView amountView;
    private Button confirmButton;
    private Button cancelButton;

    /**
     * Used as the AlertDialog title; this literal default shows unless the caller sets another.
     */
    private String title = "title";
    private String amount;
    private String transferNumber;
    /**
     * The button labels fall back to these literals when they are not set.
     */
    private String confirmText = "CONFIRM";
    private String cancelText = "CANCEL";
    
    private ConfirmListener confirmListener;
    private CancelListener cancelListener;

    /**
     * Looks up the views of dialog_confirm_transfer inside the given dialog, then applies the
     * labels, click handling and values held in the fields.
     */
    private void bindViews(Dialog dialog) {
        transferNumberView = (TextView) dialog.findViewById(R.id.transfer_number);
        amountView = (TextView) dialog.findViewById(R.id.amount);

        confirmButton = (Button) dialog.findViewById(R.id.confirm_btn);
        confirmButton.setText(confirmText);
        confirmButton.setOnClickListener(this);

        cancelButton = (Button) dialog.findViewById(R.id.cancel_btn);
        cancelButton.setText(cancelText);
        cancelButton.setOnClickListener(this);

        // A null number or amount leaves its text view empty.
        transferNumberView.setText(transferNumber);
        amountView.setText(amount);
    }

    /**
     * Copies each builder field, including the defaults the caller left unset, so the dialog
     * matches the builder at the moment of the call. Later builder changes do not reach the
     * dialog.
     */
    public static ConfirmTransferDialog fromBuilder(ConfriamTransferDialogBuilder builder) {
        ConfirmTransferDialog dialog = new ConfirmTransferDialog();
        dialog.setTitle(builder.title);
        dialog.setTransferNumber(builder.transferNumber);
        dialog.setAmount(builder.amount);
        dialog.setConfirmText(builder.confirmText);
        dialog.setCancelText(builder.cancelText);

        dialog.setConfirmListener(builder.confirmListener);
        dialog.setCancelListener(builder.cancelListener);
        return dialog;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCancelText(String cancelText) {
        this.cancelText = cancelText;
    }

    public void setConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public void setTransferNumber(String transferNumber) {
        this.transferNumber = transferNumber;
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        // Each listener runs before dismiss, while the dialog is still attached. A null listener
        // means the button only closes the dialog.
        if (v.getId() == R.id.confirm_btn) {
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
            dismiss();
        } else if (v.getId() == R.id.cancel_btn) {
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
            dismiss();
        }
    }

    /**
     * Mirrors the dialog's settable fields with the same defaults; each setter returns the builder
     * for chaining.
     */
    public static class ConfriamTransferDialogBuilder{

        private String title = "title";
        private String transferNumber;
        private String amount;

        private String confirmText = "CONFIRM";
        private String cancelText = "CANCEL";

        private ConfirmListener confirmListener;
        private CancelListener cancelListener;

        public ConfirmTransferDialog build() {
            return ConfirmTransferDialog.fromBuilder(this);
        }

        public ConfriamTransferDialogBuilder setAmount(String amount) {
            this.amount = amount;
            return this;
        }

        public ConfriamTransferDialogBuilder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public ConfriamTransferDialogBuilder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public ConfriamTransferDialogBuilder setTransferNumber(String transferNumber) {
            this.transferNumber = transferNumber;
            return this;
        }

        public ConfriamTransferDialogBuilder setCancelListener(CancelListener cancelListener) {
            this.cancelListener = cancelListener;
            return this;
        }

        public ConfriamTransferDialogBuilder setConfirmListener(ConfirmListener confirmListener) {
            this.confirmListener = confirmListener;
            return this;
        }

        public ConfriamTransferDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog recreated from saved state has lost its listeners, amount and number, so it
        // closes and the transfer is confirmed again from its screen.
        if (getActivity() == null || savedInstanceState != null) {
            dismiss();
        }
        // Back presses and outside touches no longer close the dialog, so only the two buttons end
        // it.
        setCancelable(false);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // requireActivity throws if the fragment is not attached.
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setTitle(title);
        builder.setView(R.layout.dialog_confirm_transfer);
        // Set on the AlertDialog as well as by the fragment-level flag in onCreate.
        builder.setCancelable(false);

        Dialog dialog = builder.create();

        // Showing the dialog here makes the AlertDialog create its content view; without it, the
        // findViewById calls in bindViews would return null.
        dialog.show();

        bindViews(dialog);

        return dialog;
    }

    public interface ConfirmListener {
        void onConfirm();
    }

    public interface CancelListener {
        void onCancel();
    }
}
