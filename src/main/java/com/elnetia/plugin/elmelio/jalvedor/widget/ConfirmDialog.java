/*
 * Shows an alert with the amount from the "realPay" argument, formatted by AmountFormatter, and
 * asks whether to place the quick bet. Confirm tells the listener and then has JalvedorManager2
 * confirm the quick bet, and cancel only tells the listener. The listener is optional, and both
 * buttons close the dialog.
 */
package com.elnetia.plugin.elmelio.jalvedor.widget;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.elnetia.android.gp.R;

import app.jalvedor.JalvedorManager2;
import app.util.AmountFormatter;

/**
 * Asks the user to confirm the quick bet's payment ("realPay" of the arguments) before it is
 * placed. Confirm places it through the quick bet panel; the listener hears either answer.
 */
public class ConfirmDialog extends DialogFragment {

    public interface Listener {
        void onConfirm();

        void onCancel();
    }

    private Listener listener;

    /**
     * The bundle is kept as the fragment's arguments, so "realPay" is read again when the dialog
     * is re-created.
     */
    public static ConfirmDialog newInstance(Bundle bundle) {
        ConfirmDialog dialog = new ConfirmDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A bundle without "realPay" shows an amount of "0".
        String realPay = requireArguments().getString("realPay", "0");
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.component_jalvedor__confirm_bet)
                .setMessage(getString(R.string.component_jalvedor__confirm_pay_vamount, AmountFormatter.format(realPay)))
                .setPositiveButton(R.string.component_jalvedor__confirm, (d, which) -> {
                    // The listener runs before the bet is confirmed. With no listener set, confirm
                    // still places the bet.
                    if (listener != null) {
                        listener.onConfirm();
                    }
                    JalvedorManager2.getInstance().confirmQuickBet();
                })
                .setNegativeButton(R.string.common_functions__cancel, (d, which) -> {
                    if (listener != null) {
                        listener.onCancel();
                    }
                })
                .create();
    }
}
