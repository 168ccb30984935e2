/*
 * Shows a bottom-anchored sheet that confirms a bank withdrawal and, on confirm, passes the flow
 * to a PIN screen or to the host's withdraw fragment. newInstance packs every value into the
 * argument Bundle, onCreate unpacks them into fields, and onCreateDialog builds the window and
 * calls bindViews. bindViews fills the text views and hands the withholding-tax section to
 * bindWhTax. Because the values live in the arguments, a recreated fragment binds the same data
 * again. The dialog is not cancelable, so only its buttons close it.
 */
package com.elnetia.android.paystack;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.torsavik.retrofit.RetrofitProvider2;
import app.util.AmountFormatter;
import app.util.NumberFormatUtils;
import app.util.ServiceLocator;

import app.country.CountryManager;
import app.wallet.WithdrawalPinManager;

import com.elnetia.android.data.WhTaxData;
import com.elnetia.android.gp.R;

import java.math.BigDecimal;

public class BankWithdrawConfirmDialog extends DialogFragment implements View.OnClickListener {

    private String bankName;

    private String amount;
    private String remainAmount;
    private String accountNumber;
    private String accountName;
    /**
     * pinStatus, usage and newAccount together decide in onClick whether confirm opens the PIN
     * screen or submits directly.
     */
    private String pinStatus;
    private int usage;
    private boolean newAccount;
    private WhTaxData whTaxData;

    /**
     * Set in onCreate; onClick only hands off the withdrawal when this is an NGWithdrawActivity.
     */
    private Activity hostActivity;

    /**
     * Must run after setContentView in onCreateDialog, because every lookup searches the dialog's
     * content view.
     */
    private void bindViews(Dialog dialog) {
        dialog.findViewById(R.id.cancel).setOnClickListener(this);
        dialog.findViewById(R.id.confirm).setOnClickListener(this);
        ((TextView) dialog.findViewById(R.id.remain)).setText(remainAmount);
        ((TextView) dialog.findViewById(R.id.amount)).setText(amount);
        ((TextView) dialog.findViewById(R.id.bank_name)).setText(bankName);
        ((TextView) dialog.findViewById(R.id.account_number)).setText(accountNumber);

        TextView accountNameTV = dialog.findViewById(R.id.account_name);
        TextView accountNameLabel = dialog.findViewById(R.id.account_name_label);
        // A null or empty account name hides both the value and its label, so no blank row
        // appears.
        if (TextUtils.isEmpty(accountName)) {
            accountNameTV.setVisibility(View.GONE);
            accountNameLabel.setVisibility(View.GONE);
        } else {
            accountNameTV.setVisibility(View.VISIBLE);
            accountNameLabel.setVisibility(View.VISIBLE);
            accountNameTV.setText(accountName);
        }
        bindWhTax(dialog, whTaxData, amount);
    }

    /**
     * The tax defaults to zero when no WhTaxData was passed, so a missing record takes the same
     * path as a zero tax. For example, if calculateWhTax returns 7.5 for an amount of "100", the
     * tax row reads "- " plus the formatted 7.5 and the net payout is 100 - 7.5 = 92.5.
     */
    private void bindWhTax(Dialog dialog, WhTaxData whTaxData, String amount) {
        BigDecimal whTax = BigDecimal.ZERO;
        if (whTaxData != null) {
            whTax = whTaxData.calculateWhTax(amount);
        }
        if (whTax.compareTo(BigDecimal.ZERO) > 0) {
            dialog.findViewById(R.id.wht_inactive_container).setVisibility(View.GONE);
            dialog.findViewById(R.id.wht_active_container).setVisibility(View.VISIBLE);
            ((TextView) dialog.findViewById(R.id.wh_tax))
                    .setText(String.format("- %s", AmountFormatter.format(whTax)));
            // amount must be a plain decimal string; a null or non-numeric value makes the
            // BigDecimal constructor throw.
            BigDecimal payoutBD = new BigDecimal(amount);
            BigDecimal net = payoutBD.subtract(whTax);
            ((TextView) dialog.findViewById(R.id.net_payout)).setText(AmountFormatter.format(net));

            TextView withdrawAmountLabel = dialog.findViewById(R.id.withdraw_amount_label);
            withdrawAmountLabel.setText(getString(R.string.page_withdraw__amount_label,
                    CountryManager.getCurrencySymbol().trim()));

            TextView withdrawAmountTV = dialog.findViewById(R.id.withdraw_amount);
            BigDecimal payoutAmount = new BigDecimal(this.amount);
            // The gross amount goes through the long overload: it is multiplied by
            // NumberFormatUtils.AMOUNT_FACTOR, and longValue drops any fraction left after
            // scaling.
            String payoutAmountFormatted = AmountFormatter.format(payoutAmount
                    .multiply(NumberFormatUtils.AMOUNT_FACTOR)
                    .longValue());
            withdrawAmountTV.setText(payoutAmountFormatted);

            // The help link is wired only in this branch, so it responds only while a tax is
            // shown.
            dialog.findViewById(R.id.wh_tax_help).setOnClickListener(this);
        } else {
            // A zero or negative tax shows the inactive container instead.
            dialog.findViewById(R.id.wht_inactive_container).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.wht_active_container).setVisibility(View.GONE);
            TextView withdrawAmountLabel = dialog.findViewById(R.id.amount_label);
            withdrawAmountLabel.setText(getString(R.string.common_functions__amount_label,
                    CountryManager.getCurrencySymbol().trim()));
            // This replaces the raw amount text that bindViews already put into R.id.amount with
            // the scaled, formatted value.
            TextView withdrawAmountTV = dialog.findViewById(R.id.amount);
            BigDecimal payoutAmount = new BigDecimal(this.amount);
            String payoutAmountFormatted = AmountFormatter.format(payoutAmount
                    .multiply(NumberFormatUtils.AMOUNT_FACTOR)
                    .longValue());
            withdrawAmountTV.setText(payoutAmountFormatted);
        }
    }

    public interface ConfirmListener {

    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment BankWithdrawConfirmDialog.
     */
    public static BankWithdrawConfirmDialog newInstance(String amount,
                                                        String remainAmount,
                                                        String bankName,
                                                        String accountNumber,
                                                        String accountName,
                                                        String pinStatus,
                                                        int usage,
                                                        boolean newAccount,
                                                        WhTaxData whTaxData,
                                                        ConfirmListener listener) {
        // Each key here must match the one read back in onCreate; a mismatch leaves that field
        // null, zero or false.
        Bundle args = new Bundle();
        args.putString("bank_name", bankName);
        args.putString("arg_remain_amount", remainAmount);
        args.putString("amount", amount);
        args.putString("account_value", accountNumber);
        args.putString("name", accountName);
        args.putString("withdrawal_pin_status", pinStatus);
        args.putInt("usage", usage);
        args.putBoolean("is_new_account", newAccount);
        args.putParcelable("wh_tax_data", whTaxData);
        BankWithdrawConfirmDialog fragment = new BankWithdrawConfirmDialog();
        fragment.setArguments(args);
        fragment.setConfirmListener(listener);
        return fragment;
    }

    public void setConfirmListener(ConfirmListener listener) {
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.cancel) {
            dismiss();
        } else if (viewId == R.id.confirm) {
            CountryManager.resetCache();
            if (hostActivity != null && hostActivity instanceof NGWithdrawActivity) {
                // The withdraw fragment is looked up by its tag. If nothing is attached under that
                // tag, nothing is submitted, but the event is still logged and the dialog is
                // dismissed.
                OnlineWithdrawFragment fragment = (OnlineWithdrawFragment) getActivity()
                        .getSupportFragmentManager()
                        .findFragmentByTag("OnlineWithdrawFragment");
                timber.log.Timber.tag("SB_COMMON").i("[NGWithdraw]confirm pin status =%s", pinStatus);
                if (fragment != null) {
                    // The PIN screen opens for status "ENABLED" with usage 62 on a new account,
                    // for usage 61 whatever the status, and for status "BLOCKED". Every other
                    // case, such as "ENABLED" with usage 62 on a known account, goes straight to
                    // checkOtpAndWithdraw.
                    if ((TextUtils.equals(pinStatus, "ENABLED") && usage == 62 && newAccount) || (usage == 61) || TextUtils.equals(pinStatus, "BLOCKED")) {
                        WithdrawalPinManager.getInstance().openPinActivity(getActivity(), usage, true, "Withdraw");
                    } else {
                        fragment.checkOtpAndWithdraw(false, null, null, null);
                    }
                }
            }
            // Logging and dismissal run after every confirm click, whatever the host or fragment
            // state.
            ServiceLocator.getReportHelperService().logEvent("sporty_withdraw", "click_confirm_withdraw");
            dismiss();
        } else if (viewId == R.id.wh_tax_help) {
            String helpUrl = "/m/help#/how-to-play/others/withholding-tax";
            // The relative help path is turned into a full web URL before navigation.
            helpUrl = RetrofitProvider2.getWebUrl(helpUrl);
            ServiceLocator.getPiService().navigate(helpUrl);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        hostActivity = getActivity();
        if (getArguments() != null) {
            bankName = getArguments().getString("bank_name");
            amount = getArguments().getString("amount");
            remainAmount = getArguments().getString("arg_remain_amount");
            accountNumber = getArguments().getString("account_value");
            accountName = getArguments().getString("name");
            pinStatus = getArguments().getString("withdrawal_pin_status");
            usage = getArguments().getInt("usage");
            newAccount = getArguments().getBoolean("is_new_account");
            whTaxData = getArguments().getParcelable("wh_tax_data");
        }
        // Not cancelable: a back press or an outside tap does not dismiss it, so the two buttons
        // are the only exits.
        setCancelable(false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        // request a window without the title
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_gh_withdraw_bank_confirm);
        Window window = dialog.getWindow();
        if (window != null) {
            // The transparent background lets the layout's own shape show. Bottom gravity, full
            // width and wrapped height make the window a bottom sheet.
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            window.setWindowAnimations(R.style.AnimBottom);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;

            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        bindViews(dialog);
        return dialog;
    }
}
