/*
 * Shows a non-cancelable confirmation dialog for a withdrawal: bank, amount, account number, an
 * optional account name and a fee when the amount is below the remote-config free threshold.
 * `newInstance` packs the values into arguments, `onCreate` reads them back, and `onCreateDialog`
 * builds the view and fills it. On confirm, an international account with a listener just notifies
 * the listener. Otherwise, inside `NGWithdrawActivity`, it either opens the withdrawal PIN flow or
 * asks the `OnlineWithdrawFragment` to withdraw; either way the dialog then dismisses itself.
 */
package com.elnetia.android.paystack;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import app.util.AmountFormatter;
import app.util.ServiceLocator;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.elnetia.android.auth.AccountHelper;
import com.elnetia.android.gp.R;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;

import app.country.CountryManager;

import app.wallet.WithdrawalPinManager;

import logging.Logger;

public class WithdrawConfirmDialog extends DialogFragment implements OnClickListener {
    /**
     * Captured in `onCreate`; used to build the dialog and to check the host type on confirm.
     */
    private Activity activity;
    private String   amount;
    private String   accountName;
    private String   accountNumber;
    private String   bankName;
    private String   pinStatus;
    private int      usage;
    private boolean  isNewAccount;

    /**
     * Kept only in this field, not in the arguments, so a recreated dialog has a null listener.
     */
    private WithdrawConfirmDialog.OnConfirmListener confirmListener;

    private void bindDialogContent(Dialog dialog) {
        dialog.findViewById(R.id.cancel).setOnClickListener(this);
        dialog.findViewById(R.id.confirm).setOnClickListener(this);

        ((TextView) dialog.findViewById(R.id.bank_name)).setText(bankName);
        ((TextView) dialog.findViewById(R.id.amount)).setText(AmountFormatter.format(amount));

        TextView textViewAccountLabel = dialog.findViewById(R.id.account_label);
        ((TextView) dialog.findViewById(R.id.account_value)).setText(accountNumber);

        TextView accountNameView = dialog.findViewById(R.id.account_name);
        TextView accountNameLabel = dialog.findViewById(R.id.textView13);

        TextView textViewLabel = dialog.findViewById(R.id.textView11);

        // Checked in this order: symbol currencies first, then the naira sign, then the account's
        // currency code. Only the international branch also relabels the destination and account
        // fields.
        if (CountryManager.isSymbolCurrencyCountry()) {
            textViewLabel.setText(
                    getString(R.string.common_functions__amount_label, CountryManager.getCurrencySymbol()));
        } else if (CountryManager.isNigeria()) {
            textViewLabel.setText(
                    getString(R.string.common_functions__amount_label, "\u20a6"));
        } else if (CountryManager.isInternational()) {
            ((TextView) dialog.findViewById(R.id.textView5))
                    .setText(getString(R.string.page_transaction__withdraw_to));
            textViewLabel.setText(getString(R.string.common_functions__amount_label,
                    AccountHelper.getInstance().getCurrencyCode()));
            // The account label changes only when the bank name equals one of the two provider
            // strings; any other name keeps the layout's label.
            if (!TextUtils.isEmpty(bankName)) {
                if (bankName.equals(
                        getString(R.string.int_provider_jeton_pay))) {
                    textViewAccountLabel
                            .setText(R.string.page_withdraw__wallet_id__INT);
                } else if (bankName.equals(
                        getString(R.string.int_provider_pix_pay))) {
                    textViewAccountLabel.setText(R.string.pix_confirm_withdraw_label);
                }
            }
        }

        // `amount` must be a numeric string. Example: with a free threshold of 1000 and a fee of
        // 20, an amount of "500" shows the fee as "20.00", while "1500" leaves the fee row hidden.
        if (new BigDecimal(amount).compareTo(BigDecimal.valueOf(
                FirebaseRemoteConfig.getInstance().getLong("ng_withdraw_free"))) < 0
                && FirebaseRemoteConfig.getInstance().getLong("ng_withdraw_fee")
                > 0) {
            TextView feeView = dialog.findViewById(R.id.fee);
            NumberFormat numberFormat = NumberFormat.getInstance(Locale.US);
            numberFormat.setMinimumFractionDigits(2);
            numberFormat.setMaximumFractionDigits(2);
            feeView.setText(numberFormat.format(FirebaseRemoteConfig.getInstance()
                    .getLong("ng_withdraw_fee")));

            feeView.setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.fee_title).setVisibility(View.VISIBLE);
        }

        // The name row and its label are shown or hidden together, depending on whether a name was
        // passed.
        if (TextUtils.isEmpty(accountName)) {
            accountNameView.setVisibility(View.GONE);
            accountNameLabel.setVisibility(View.GONE);
        } else {
            accountNameView.setVisibility(View.VISIBLE);
            accountNameLabel.setVisibility(View.VISIBLE);

            accountNameView.setText(accountName);
        }
    }

    public static WithdrawConfirmDialog newInstance(String bankName,
                                                    String amount,
                                                    String accountNumber,
                                                    String accountName,
                                                    String pinStatus,
                                                    int usage,
                                                    boolean isNewAccount,
                                                    WithdrawConfirmDialog.OnConfirmListener listener) {
        WithdrawConfirmDialog dialog = new WithdrawConfirmDialog();

        Bundle b = new Bundle();
        b.putString("bank_name", bankName);
        b.putString("amount", amount);
        b.putString("account_value", accountNumber);
        b.putString("name", accountName);
        b.putString("withdrawal_pin_status", pinStatus);
        b.putInt("usage", usage);
        b.putBoolean("is_new_account", isNewAccount);
        dialog.setArguments(b);

        // The listener is set directly, outside the bundle, so it is lost on recreation; see the
        // `confirmListener` field.
        dialog.setConfirmListener(listener);

        return dialog;
    }

    public void setConfirmListener(WithdrawConfirmDialog.OnConfirmListener listener) {
        confirmListener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.cancel) {
            dismiss();
        } else if (id == R.id.confirm) {
            // With a null listener, an international account falls through to the branch below.
            if (CountryManager.isInternational() && confirmListener != null) {
                confirmListener.onConfirm();
            } else {
                // The PIN or withdraw step runs only when the host is `NGWithdrawActivity` and the
                // tagged fragment exists; the event below is logged either way.
                if (activity != null && activity instanceof NGWithdrawActivity) {
                    OnlineWithdrawFragment f =
                            (OnlineWithdrawFragment) getActivity().getSupportFragmentManager()
                                    .findFragmentByTag("OnlineWithdrawFragment");

                    Logger.tag("SB_COMMON").log("[NGWithdraw]confirm pin status =%s", pinStatus);

                    if (f != null) {
                        // open the withdrawal PIN flow when it is required, otherwise withdraw directly
                        if ((TextUtils.equals(pinStatus,
                                "ENABLED") && usage == 62
                                && isNewAccount || usage == 61)
                                || TextUtils.equals(pinStatus, "BLOCKED")) {
                            // Java binds && before ||, so this runs for ENABLED with usage 62 on a
                            // new account, for usage 61, or for BLOCKED. Example: ENABLED, usage
                            // 62 and an existing account withdraws directly instead.
                            WithdrawalPinManager.getInstance()
                                    .openPinActivity(getActivity(), usage, true,
                                            "Withdraw");
                        } else {
                            f.checkOtpAndWithdraw(false, null, null, null);
                        }
                    }
                }

                ServiceLocator.getReportHelperService()
                        .logEvent("sporty_withdraw",
                                "click_confirm_withdraw");
            }

            // Reached for both confirm branches, so the dialog always closes after confirm.
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without an activity the dialog dismisses itself at once; arguments are still read
        // afterwards.
        if (getActivity() == null) {
            this.dismiss();
        } else {
            activity = this.getActivity();
        }

        if (getArguments() != null) {
            this.bankName = getArguments().getString("bank_name");
            this.amount = getArguments().getString("amount");
            this.accountNumber = getArguments().getString("account_value");
            this.accountName = getArguments().getString("name");
            this.pinStatus = getArguments().getString("withdrawal_pin_status");
            this.usage = getArguments().getInt("usage");
            this.isNewAccount = getArguments().getBoolean("is_new_account");
        }
        // Together with the builder's flag, this means the dialog closes only through the two
        // buttons.
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(R.layout.dialog_result_page);
        builder.setCancelable(false);
        Dialog dialog = builder.create();
        // The views from `setView` exist only once the dialog is shown, so `show` comes before
        // `bindDialogContent` looks them up.
        dialog.show();
        bindDialogContent(dialog);
        return dialog;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
