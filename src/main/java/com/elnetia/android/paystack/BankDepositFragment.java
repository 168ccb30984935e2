/*
 * Collects a bank, a bank account number and a whole-number amount, posts them as a JSON deposit
 * request, and turns the server's reply into a success page, an external jump page or a result
 * dialog. onCreateView builds the form once and preselects the first saved account. Text watchers,
 * account pickers and the bank picker all end in updateSubmitEnabled, which gates the submit
 * button. A tap on submit may pass through a name-confirmation dialog or a channel-unstable dialog
 * before submitDeposit validates the input, builds the payload and hands the reply to
 * handleBankResponse. Two ViewModels feed back the certification status, which sets the deposit
 * limit and the gating flags, and the payment-network list, which sets channelAlert.
 */
package com.elnetia.android.paystack;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.util.AmountFormatter;
import app.util.AppsFlyerEvents;
import app.util.ConnectivityReceiver;
import app.util.DrawableTint;
import app.util.ServiceLocator;
import app.favorites.ToastUtils2;

import app.account.cert.AccountCertUtil;
import app.account.cert.CertFlowCallback;

import app.confirm.KycDialogs;

import app.deposit2.ChannelType;

import app.talroto.PaymentNetworkViewModel;

import app.service.ApiServices;

import app.ui.util.KeyboardUtils;

import logging.Logger;

import viewmodels.ConfirmNameViewModel;

import confirmdialog.NameConfirmDialog;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.dorrimex.android.common_ui.widgets.ClearEditText;
import com.dorrimex.android.common_ui.widgets.CombEditText;
import com.dorrimex.android.common_ui.widgets.CombText;
import com.elnetia.android.data.AssetData;
import com.elnetia.android.data.BankAsset;
import com.elnetia.android.data.CydaNexResponse;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.data.PayHintData;
import com.elnetia.android.data.PaymentNetworkData;
import com.elnetia.android.data.PaymentNetworkItem;
import com.elnetia.android.fragment.AssetsAwareFragment;
import com.elnetia.android.gp.R;
import com.elnetia.android.service.AssetsInfo;
import com.elnetia.android.service.IGetAccountInfo;
import com.elnetia.android.user.LoadingView;
import com.elnetia.android.widget.ProgressButton;

import app.payment.DialogHelper;

import androidx.core.content.ContextCompat;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the listener for its own clicks, for account-number text changes, for the account and
 * bank pickers and for the clear icon, so every user edit comes back to the same fields and gating
 * method.
 */
public class BankDepositFragment extends AssetsAwareFragment
        implements IGetAccountInfo, View.OnClickListener,
        SwitchBankDialogFragment.OnBankSelectedListener,
        TextWatcher, SwitchAccountDialogFragment.OnAccountSwitchListener, CombEditText.ClearListener {

    private View rootView;
    private LoadingView loadingView;
    private TextView balanceText;
    private ProgressButton submitButton;
    private CombText bankText;
    private ClearEditText amountEdit;
    private CombEditText accountEdit;
    private View switchContainer;
    /**
     * Saved accounts read from the "param1" argument. The selectedId on each item marks which one
     * is currently shown.
     */
    private List<AssetData.AccountsBean> accounts;
    /**
     * A value of 0 means no saved account is in use, so the user types the bank and number by
     * hand. Both payload builders branch on this value.
     */
    private int selectedAccountId;

    /**
     * Set from each handled server reply. Used by queryTradeStatus and passed into the result
     * dialogs.
     */
    private String tradeId;

    private String bankCode;
    private String accountNumber;
    /**
     * Captured from the amount field when a payload is built. It is reused for the success page
     * and the dialogs, so it reflects the last submitted value rather than the current text.
     */
    private String amount;

    /**
     * Set when the reply opens the jump page. onResume then queries the trade status once instead
     * of reloading the certification status.
     */
    private boolean jumpPending;
    /**
     * The pending submit request is kept here so a new submit cancels it. Callbacks of a cancelled
     * call return early.
     */
    private Call<BaseResponse<CydaNexResponse>> verifyCall;
    private Call<BaseResponse<CydaNexResponse>> tradeCall;

    private LinearLayout topContainer;
    private TextView topView;

    /**
     * Optional hint from the "topHint" argument. It supplies the top alert text and the
     * description lines.
     */
    private PayHintData hintData;

    /**
     * Passed to the confirm-name flow. Certification status 310 sets it to 1000 and 320 sets it to
     * 2000. Any other status keeps the last value.
     */
    private int depositLimit = 1000;
    private View confirmNameHint;

    /**
     * 是否必须验证姓名
     */
    private boolean requiresNameConfirm = false;
    private ConfirmNameViewModel depositViewModel;
    private NameConfirmDialog nameConfirmDialog;
    private PaymentNetworkViewModel channelViewModel;
    /**
     * Mirrors the last displayAlert value seen for this fragment's bank channel. When true, every
     * submit path shows the channel-unstable dialog first.
     */
    private boolean channelAlert = false;

    /**
     * US grouping with exactly two decimals, used only for limits shown in error text, for example
     * 5000000 becomes "5,000,000.00".
     */
    private final NumberFormat amountFormat = NumberFormat.getInstance(Locale.US);

    private CertFlowCallback depositListener;
    /**
     * True when AccountCertUtil reports the certification status as verified. While true,
     * updateSubmitEnabled keeps the submit button disabled whatever the inputs are.
     */
    private boolean verificationBlocked = false;

    public BankDepositFragment() {
        amountFormat.setMinimumFractionDigits(2);
        amountFormat.setMaximumFractionDigits(2);
    }

    /**
     * Does nothing if a name-confirm dialog is already visible and not being removed, so repeated
     * taps open only one. Any exception while showing it is logged and swallowed.
     */
    private void showNameConfirmDialog() {
        clearInputFocus();
        try {
            if (nameConfirmDialog != null && nameConfirmDialog.getDialog() != null && nameConfirmDialog.getDialog().isShowing() && !nameConfirmDialog.isRemoving()) {
                return;
            }
            nameConfirmDialog = new NameConfirmDialog();
            nameConfirmDialog.setOnConfirmClickListener(this::onNameConfirmClick);
            nameConfirmDialog.show(requireActivity().getSupportFragmentManager(), "alert_name_confirm");
        } catch (Exception e) {
            Logger.tag("SB_COMMON").e(e);
        }
    }

    /**
     * Reads both limits from Firebase Remote Config on every call. Callers only pass non-empty
     * text. Any dot is rejected as not an integer. With checkMin false, as while typing, a
     * too-small value is not flagged. For example, with a maximum of 5000000, "6000000" shows the
     * maximum error and returns false. Returns true only after clearing the field error.
     */
    private boolean validateAmount(boolean checkMin) {
        boolean valid = false;

        long paymentMax = FirebaseRemoteConfig.getInstance().getLong("ng_trans_max");

        long paymentMin = FirebaseRemoteConfig.getInstance().getLong("ng_deposit_min");

        String amountStr = amountEdit.getText().toString();

        if (amountStr.contains(".")) {
            amountEdit.setError(getString(R.string.page_payment__please_enter_a_valid_integer));
        } else if (Long.valueOf(amountStr).compareTo(Long.valueOf(paymentMax)) > 0) {
            amountEdit.setError(getString(R.string.page_payment__the_maximum_deposit_amount_is_vcurrency_vamount,
                            "₦", amountFormat.format(paymentMax)));
        } else if (checkMin && Long.valueOf(amountStr).compareTo(Long.valueOf(paymentMin)) < 0) {
            amountEdit.setError(getString(R.string.page_payment__the_minimum_deposit_amount_is_vcurrency_vamount,
                            "₦", amountFormat.format(paymentMin)));
        } else {
            amountEdit.setError(null);
            valid = true;
        }

        return valid;
    }

    /**
     * 清除控件焦点，收起输入法
     */
    private void clearInputFocus() {
        // Called before dialogs open, on clicks and on pause, so no field keeps focus or the soft
        // keyboard behind a dialog.
        bankText.clearFocus();
        accountEdit.clearFocus();
        amountEdit.clearFocus();
        KeyboardUtils.hideKeyboard(bankText);
        KeyboardUtils.hideKeyboard(accountEdit);
        KeyboardUtils.hideKeyboard(amountEdit);
    }

    /**
     * Resets the selection mark on every non-null saved account. selectAccount then marks the new
     * one, so at most one account stays marked. Assumes accounts was loaded from the arguments.
     */
    private void clearSelectedAccounts() {
        for (AssetData.AccountsBean account : accounts) {
            if (account != null) {
                account.selectedId = 0;
            }
        }
    }

    /**
     * Ignored once the activity is finishing. The outer switch is on the reply's bizCode, and only
     * 10000 looks at data.status. It is shared by the submit and trade-status replies, so a status
     * query can lead to the same outcomes as a submit.
     */
    private void handleBankResponse(BaseResponse<CydaNexResponse> response) {
        if (getActivity() != null && getActivity().isFinishing()) {
            return;
        }
        switch (response.bizCode) {
            case 10000:
                CydaNexResponse data = response.data;
                if (data == null) {
                    break;
                }
                int status = data.status;

                // Recorded before the status dispatch so every branch, and any later status query,
                // uses this trade's id.
                tradeId = response.data.tradeId;

                switch (status) {
                    // Statuses 71 and 20 both copy the entered amount into the reply, open the
                    // success page and finish the hosting activity.
                    case 71:
                    case 20:
                        response.data.amount = amount;
                        PaySuccessfulPageActivity.start(getActivity(), response.data, 0);
                        getActivity().finish();
                        break;
                    // Marks the jump as pending before leaving, because the outcome is only known
                    // when the user returns and onResume queries the trade.
                    case 87:
                        jumpPending = true; // we will query real trade status in onResume()
                        Context ctx = getContext();
                        Intent intent = new Intent(ctx, JumpBankActivity.class);
                        intent.putExtra("JUMP_URL", response.data.jumpUrl);
                        startActivity(intent);
                        break;
                    // If displayMsg is present, it goes in the dialog's second argument with an
                    // empty message. Otherwise response.message is used with the default failure
                    // text.
                    case 76:
                        if (!TextUtils.isEmpty(response.data.displayMsg)) {
                            showResultDialog(status, response.data.displayMsg, "");
                        } else {
                            showResultDialog(status, response.message, null);
                        }
                        break;
                    // A jumpUrl is opened directly. Without one, the trade result is shown as a
                    // failure with the current trade id and amount.
                    case 112:
                        if (!TextUtils.isEmpty(response.data.jumpUrl)) {
                            // open the jump url
                            DialogHelper.openJumpUrl(response.data.jumpUrl);
                        } else {
                            DialogHelper.showTradeResult(false, this, status, response.message, tradeId, amount);
                        }
                        break;
                    // The dialog gets the counterpart icon URL and a label built as
                    // "authority(part)".
                    case 88:
                        showResultDialog(status,
                                response.data.counterIconUrl,
                                response.data.counterAuthority + "(" + response.data.counterPart + ")");
                        break;
                    default:
                        showResultDialog(status, response.message, null);
                }
                break;
            // Uses the server message if there is one. Otherwise it uses the daily-threshold text
            // filled with "₦" and "9999999". The dialog cannot be cancelled and its OK button only
            // closes it.
            case 62100:
                new AlertDialog.Builder(requireActivity())
                        .setMessage(TextUtils.isEmpty(response.message) ? getActivity().getString(R.string.page_payment__maximum_daily_transaction_value_is_vcurrency_vthreshold_tip, "₦",
                            "9999999") : response.message)
                        .setCancelable(false)
                        .setPositiveButton(R.string.common_functions__ok,
                                (dialogInterface, i) -> {
                                })
                        .show();
                break;
            // Confirming this dialog calls retrySubmit, which resends using the alternate payload.
            case 65005:
                DialogHelper.showConfirmDialog(this, response.message, this::retrySubmit);
                break;
            // Any other bizCode is shown with the generic status -1000.
            default:
                showResultDialog(-1000, response.message, null);
        }
    }

    /**
     * Asks the server for the outcome of tradeId after the user returns from the jump page. With
     * no connection, it only shows a toast and the trade stays unqueried until some later call.
     */
    private void queryTradeStatus() {

        if (!ConnectivityReceiver.getInstance().isConnected()) {
            ToastUtils2.showLong(R.string.common_feedback__please_check_your_internet_connection_and_try_again);
            return;
        }

        loadingView.setVisibility(View.VISIBLE);
        loadingView.showLoading();

        // Only one status query is kept in flight. An older one is cancelled and its callback
        // returns early.
        if (tradeCall != null) {
            tradeCall.cancel();
        }

        tradeCall = ApiServices.getPocketApiService().getTradeStatus(tradeId);
        tradeCall.enqueue(new Callback<BaseResponse<CydaNexResponse>>() {
            @Override
            public void onResponse(Call<BaseResponse<CydaNexResponse>> call, Response<BaseResponse<CydaNexResponse>> response) {
                // A reply that arrives after the activity is gone, the fragment is detached or the
                // call was cancelled is dropped, and the loading view is left as it is.
                if (getActivity() == null || getActivity().isFinishing()
                        || isDetached() || call.isCanceled()) {
                    return;
                }
                tradeCall = null;
                loadingView.hide();

                BaseResponse r = response.body();
                // Needs an HTTP success, a body, a successful body and non-null data. Anything
                // else shows the generic failure dialog.
                if (!response.isSuccessful() || r == null || !r.isSuccessful() || response.body().data == null) {
                    showResultDialog(-1000, "", "");
                } else {
                    handleBankResponse(response.body());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<CydaNexResponse>> call, Throwable t) {
                if (getActivity() == null || getActivity().isFinishing()
                        || isDetached() || call.isCanceled()) {
                    return;
                }
                tradeCall = null;
                loadingView.hide();

                // A network failure also shows the generic failure dialog with empty text, so the
                // default failure message is not used.
                showResultDialog(-1000, "", "");
            }
        });
    }

    /**
     * Observers are registered here, after onCreateView, so getViewLifecycleOwner is available.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        observeViewModels();
    }

    /**
     * The certification ViewModel is scoped to this fragment. The payment-network ViewModel is
     * scoped to the activity, so its loading and result values are shared with anything else using
     * the same activity's provider.
     */
    private void observeViewModels() {
        // 绑定确认姓名页的viewModel
        depositViewModel = new ViewModelProvider(this).get(ConfirmNameViewModel.class);
        depositViewModel.certStatusResult.observe(getViewLifecycleOwner(), this::onChannelChanged);

        // 绑定请求支付信道数据的viewModel
        channelViewModel = new ViewModelProvider(requireActivity()).get(PaymentNetworkViewModel.class);
        // Every loading emission, whatever its value, shows the top container and replaces the top
        // text, including any alert from hintData. Only the leading action text is clickable. A
        // tap starts the confirm-name flow with the current depositLimit.
        channelViewModel.getLoading().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean status) {
                topContainer.setVisibility(View.VISIBLE);
                String actionText = getString(R.string.common_functions__click_here);
                String ent = actionText + " " + getString(R.string.page_payment__name_confirm_tips);
                SpannableString confirmNameTips = new SpannableString(ent);
                confirmNameTips.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        KycDialogs.startConfirmName(getActivity(), getDepositLimit(), 2000);
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(Color.parseColor("#353a45"));
                        ds.setUnderlineText(true);
                    }
                }, 0, actionText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                );
                topView.setText(confirmNameTips);
                // Without LinkMovementMethod, the ClickableSpan would not receive taps.
                topView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        });
        // Network results arrive after the loading text may have been set. Because
        // onPaymentNetworksLoaded only fills empty text, the confirm-name tip takes priority over
        // the default channel text.
        channelViewModel.getResult().observe(getViewLifecycleOwner(), this::onPaymentNetworksLoaded);
    }

    /**
     * Runs after the user accepts the channel-unstable warning from the name-confirm path, and
     * sends the normal payload.
     */
    private void submitWithoutPrompt() {
        submitDeposit(false);
    }


    /**
     * Runs when the name-confirm dialog is confirmed. It goes through the channel warning if
     * needed, then dismisses the dialog in either case.
     */
    private void onNameConfirmClick(View v) {
        if (channelAlert) {
            DialogHelper.showChannelUnstableDialog(this, this::submitWithoutPrompt);
        } else {
            submitDeposit(false);
        }
        nameConfirmDialog.dismiss();
    }

    /**
     * Handles the loaded certification status. A null status, a finishing activity or a host that
     * does not implement CertFlowCallback leaves all flags unchanged. Status 330 reports a false
     * result to the host and returns before any limit or gating change. Other statuses update
     * depositLimit (310 and 320 only), the submit gate, the name-only hint and whether submit must
     * first show the name-confirm dialog.
     */
    private void onChannelChanged(Integer channelId) {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (channelId == null) {
            return;
        }
        if (depositListener != null) {
            depositListener.setMode(channelId);
            channelViewModel.setStatus(channelId);

            if (channelId == 330) {
                depositListener.onResult(false);
                return;
            }

            if (channelId == 310) {
                depositLimit = 1000;
            } else if (channelId == 320) {
                depositLimit = 2000;
            }
            verificationBlocked = AccountCertUtil.isVerifiedStatus(channelId);
            updateSubmitEnabled();

            boolean nameOnly = AccountCertUtil.isNameOnlyStatus(channelId);
            confirmNameHint.setVisibility(nameOnly ? View.VISIBLE : View.GONE);
            requiresNameConfirm = AccountCertUtil.isCertStatusAllowed(channelId);
        }
    }

    /**
     * Acts only on a successful reply with bizCode 10000, and casts its data to the network list
     * unchecked. Within this fragment's bank channel, each item with a non-null displayAlert
     * overwrites channelAlert, so the last such item decides it. A true value shows the top
     * container and uses the default unstable-channel text only when no text is already shown.
     */
    private void onPaymentNetworksLoaded(BaseResponse response) {

        // 刷新支付通道提示
        if (response != null && response.isSuccessful() && response.bizCode == 10000) {
            List<PaymentNetworkData> networks = (List<PaymentNetworkData>) response.data;
            for (PaymentNetworkData bean : networks) {
                if (bean.getPayChannelId() == ChannelType.PAYSTACK_BANK.getId()) {
                    for (PaymentNetworkItem item : bean.getNetworks()) {
                        if (item.getDisplayAlert() != null) {
                            channelAlert = item.getDisplayAlert();
                            if (item.getDisplayAlert()) {
                                topContainer.setVisibility(View.VISIBLE);
                                // 如果提示文本为空，则使用默认的通道提示文本
                                if (TextUtils.isEmpty(topView.getText())) {
                                    topView.setText(getString(R.string.page_payment__channel_unstable_text__NG));
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs after the channel warning in the retry path, so it sends the alternate payload.
     */
    private void submitWithPrompt() {
        submitDeposit(true);
    }

    /**
     * The host activity receives certification results only if it implements CertFlowCallback.
     * Otherwise onChannelChanged ignores every status.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof CertFlowCallback) {
            depositListener = (CertFlowCallback) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so status updates arriving after detach no longer reach the old host.
        depositListener = null;
    }

    /**
     * Runs after the channel warning on a normal submit tap, and sends the normal payload.
     */
    private void onAccountCleared2() {
        submitDeposit(false);
    }

    /**
     * Arguments are set only when both values are non-null. Otherwise the fragment starts with no
     * saved accounts and no hint, in manual-entry mode. The cast requires the list to be an
     * ArrayList of Parcelable items.
     */
    public static BankDepositFragment newInstance(List<AssetData.AccountsBean> accounts, PayHintData dialog) {
        BankDepositFragment fragment = new BankDepositFragment();
        if (accounts == null || dialog == null) {
            return fragment;
        }
        Bundle args = new Bundle();
        args.putParcelableArrayList("param1", (ArrayList<? extends Parcelable>) accounts);
        args.putParcelable("topHint", dialog);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the amount and account number for later use, then builds the request. payAmount is
     * the entered amount times 10000, truncated to a long, so "150" becomes 1500000. A saved
     * account sends only its asset id with channel id 1. Manual entry sends channel id 21 with the
     * bank code and account number. A JSONException is printed, and whatever JSON was built so far
     * is still returned.
     */
    private String buildBankPayload() {
        amount = amountEdit.getText().toString();
        accountNumber = accountEdit.getText();

        JSONObject param = new JSONObject();
        try {
            param.put("payAmount", new BigDecimal(amount).multiply(BigDecimal.valueOf(10000)).longValue());
            if (selectedAccountId != 0) {
                param.put("bankAssetId", selectedAccountId);
                param.put("payChId", 1);
            } else {
                param.put("payChId", 21);
                param.put("bankCode", bankCode);
                param.put("bankAccNum", accountNumber);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param.toString();
    }

    /**
     * Same amount scaling and account branching as buildBankPayload, but every request uses
     * channel id 23. Used only when submitDeposit is called as a retry.
     */
    private String buildAlternatePayload() {
        amount = amountEdit.getText().toString();
        accountNumber = accountEdit.getText();

        JSONObject param = new JSONObject();
        try {
            param.put("payAmount", new BigDecimal(amount).multiply(BigDecimal.valueOf(10000)).longValue());
            if (selectedAccountId != 0) {
                param.put("bankAssetId", selectedAccountId);
            } else {
                param.put("bankCode", bankCode);
                param.put("bankAccNum", accountNumber);
            }
            param.put("payChId", 23);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param.toString();
    }

    /**
     * The button is enabled only when no field shows an error, an amount is typed, a bank other
     * than the placeholder is chosen and an account number is present. A verified certification
     * status overrides all of this and keeps it disabled.
     */
    private void updateSubmitEnabled() {
        if (verificationBlocked) {
            submitButton.setEnabled(false);
            return;
        }
        submitButton.setEnabled(
            !accountEdit.hasError() &&
            !bankText.isErrorShown() &&
            !amountEdit.hasError() &&
            amountEdit.getText().length() > 0 && !TextUtils.equals(bankText.getText(),
            bankText.getResources().getString(R.string.page_payment__select_a_bank))
                && accountEdit.getLength() > 0);
    }

    /**
     * A non-null account fills the bank label, icon and number from the saved account, locks the
     * number as read-only and shows the switch link. Null resets the form to manual entry with the
     * placeholder bank, an empty number and no bank code. The submit gate is recomputed in both
     * cases.
     */
    private void selectAccount(@Nullable AssetData.AccountsBean account) {
        if (account != null) {
            switchContainer.setVisibility(View.VISIBLE);
            // Marks the bean and records its id in one step, so the picker and the payload
            // builders agree on the choice.
            account.selectedId = selectedAccountId = account.id;
            bankCode = account.bankCode;
            bankText.setLabelText(account.bankName);
            bankText.setLabelTextColor(Color.parseColor("#353a45"));
            if (!TextUtils.isEmpty(account.bankIconUrl)) {
                ServiceLocator.getImageService().loadImageInto(account.bankIconUrl,
                        bankText.getCardView(), R.drawable.icon_default, R.drawable.icon_default);
                bankText.setCardIconVisible(true);
            } else if (getActivity() != null) {
                bankText.getCardView().setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.icon_default));
                bankText.setCardIconVisible(true);
            }
            accountEdit.setText(account.accountNumber);
            accountEdit.setReadOnly(true);
        } else {
            bankText.setLabelText(bankText.getResources().getString(R.string.page_payment__select_a_bank));
            bankText.setLabelTextColor(Color.parseColor("#9da1ac"));
            bankText.setCardIconVisible(false);
            accountEdit.setText("");
            accountEdit.setReadOnly(false);
            selectedAccountId = 0;
            bankCode = "";
        }

        updateSubmitEnabled();
    }

    /**
     * Shown only while resumed. Otherwise the tap is ignored. The listener is attached after show.
     */
    private void showSwitchBankList() {
        SwitchAccountDialogFragment fragment = SwitchAccountDialogFragment.newInstance(accounts);
        if (isResumed()) {
            fragment.show(getFragmentManager(), "SwitchBankFragment");
            fragment.setSwitchListener(this);
        }
    }

    /**
     * Opens the bank list with the current bank code so it can mark the current choice. It also
     * requires the fragment to be resumed.
     */
    private void showSwitchBankPicker() {
        SwitchBankDialogFragment fragment = SwitchBankDialogFragment.newInstance(1, bankCode);
        if (isResumed()) {
            fragment.show(getFragmentManager(), "SwitchBankFragment");
            fragment.setBankSelectedListener(this);
        }
    }

    /**
     * A null message becomes the default failure text, while an empty string stays empty. The
     * dialog is dropped if the fragment is not resumed, for example when a reply arrives while the
     * jump page is in front.
     */
    private void showResultDialog(int status, String iconUrl, String message) {
        if (getActivity() != null && getActivity().isFinishing()) {
            return;
        }
        if (message == null) {
            message = getString(R.string.page_payment__failed_to_deposit);
        }
        DialogFragment dialog = VerifyDialogFragment.newInstance(status, iconUrl, tradeId, message, amount);
        if (isResumed()) {
            dialog.show(getFragmentManager(), "VerifyDialogFragment");
        }
    }

    /**
     * Runs the checks in order: lifecycle, inputs, connectivity. Only then does it show the
     * loading state, cancel any earlier submit and send either the alternate payload (retry) or
     * the normal one. Failed input checks still refresh the gate, because checkInputs may have set
     * field errors.
     */
    private void submitDeposit(boolean isRetry) {

        if (getActivity() == null || getActivity().isFinishing() || isDetached()) {
            return;
        }
        if (!checkInputs()) {
            updateSubmitEnabled();
            return;
        }

        if (!ConnectivityReceiver.getInstance().isConnected()) {
            ToastUtils2.showLong(R.string.common_feedback__please_check_your_internet_connection_and_try_again);
            return;
        }

        submitButton.setLoading(true);

        if (verifyCall != null) {
            verifyCall.cancel();
        }

        String payload = isRetry ? buildAlternatePayload() : buildBankPayload();

        verifyCall = ApiServices.getPocketApiService().submitCydaNex(payload);
        verifyCall.enqueue(new Callback<BaseResponse<CydaNexResponse>>() {
            @Override
            public void onResponse(Call<BaseResponse<CydaNexResponse>> call, Response<BaseResponse<CydaNexResponse>> response) {

                Activity activity = getActivity();
                if (activity == null || activity.isFinishing()) {
                    return;
                }

                if (call.isCanceled() || isDetached()) {
                    return;
                }
                verifyCall = null;

                submitButton.setLoading(false);
                BaseResponse r = response.body();
                // Only HTTP-level failures or a missing body take this branch, using the body
                // message when present. A body with any bizCode goes to handleBankResponse, which
                // handles the non-10000 codes.
                if (!response.isSuccessful() || r == null) {
                    showResultDialog(-1000, r != null ? r.message : "", "");
                } else {
                    // Tracking is recorded for every non-empty reply, before its bizCode is
                    // examined.
                    AppsFlyerEvents.trackFirstDeposit();
                    handleBankResponse(response.body());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<CydaNexResponse>> call, Throwable t) {
                Activity activity = getActivity();
                if (activity == null || activity.isFinishing()) {
                    return;
                }

                if (call.isCanceled() || isDetached()) {
                    return;
                }
                verifyCall = null;

                submitButton.setLoading(false);
                showResultDialog(-1000, "", "");
            }
        });
    }

    /**
     * Checks the bank, then the account, then the amount, and stops at the first failure after
     * setting that field's error. An empty amount, or one made only of zeros such as "000", shows
     * the minimum error. In the all-zero case the field is also rewritten to "0". Leading zeros
     * alone pass, so "0050" reaches validateAmount and is parsed as 50.
     */
    private boolean checkInputs() {
        if (bankText.getText().length() == 0
                || bankText.getText().equals(getString(R.string.page_payment__select_a_bank))) {
            bankText.setError(getString(R.string.page_payment__please_select_a_bank));
            return false;
        } else if (accountEdit.getLength() == 0) {
            accountEdit.setError(getString(R.string.page_payment__please_enter_an_account_number));
            return false;
        }
        String amount = amountEdit.getText().toString();
        if (amount.length() == 0) {
            amountEdit.setError(getString(R.string.page_payment__the_minimum_deposit_amount_is_vcurrency_vamount, "₦", amountFormat.format(FirebaseRemoteConfig.getInstance().getLong("ng_deposit_min"))));
            return false;
        } else if (!amount.contains(".")) {
            String trimZeroes = amount.replaceAll("^(0+)", "");
            if (trimZeroes.length() == 0) {
                amountEdit.setText("0");
                amountEdit.clearFocus();
                amountEdit.setError(getString(R.string.page_payment__the_minimum_deposit_amount_is_vcurrency_vamount, "₦", amountFormat.format(FirebaseRemoteConfig.getInstance().getLong("ng_deposit_min"))));
                return false;
            }
        }

        return validateAmount(true);
    }

    /**
     * For the submit button, the name-confirm dialog comes first when required, then the channel
     * warning, then a direct submit. Each of these ends in submitDeposit(false).
     */
    @Override
    public void onClick(View v) {
        clearInputFocus();
        int id = v.getId();
        if (id == R.id.next) {
            if (requiresNameConfirm) {
                showNameConfirmDialog();
            } else if (channelAlert) {
                DialogHelper.showChannelUnstableDialog(this, this::onAccountCleared2);
            } else {
                submitDeposit(false);
            }
        } else if (id == R.id.switch_container) {
            showSwitchBankList();
        } else if (id == R.id.bank) {
            showSwitchBankPicker();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The view is built only once and kept in rootView. A recreated view reuses the same
        // widgets and skips this setup, including the preselection.
        if (rootView == null) {

            rootView = inflater.inflate(R.layout.fragment_bank, container, false);

            loadingView = rootView.findViewById(R.id.loading);
            loadingView.setVisibility(View.GONE);

            balanceText = rootView.findViewById(R.id.balance);

            submitButton = rootView.findViewById(R.id.next);
            submitButton.setEnabled(false);
            submitButton.setButtonText(R.string.common_functions__top_up_now);
            submitButton.setOnClickListener(this);

            bankText = rootView.findViewById(R.id.bank);
            bankText.setLabelImage(R.drawable.bankname);
            if (getActivity() != null) {
                Drawable clearDrawable = DrawableTint.tintResource(getActivity(),
                        R.drawable.ic_keyboard_arrow_right_black_24dp, Color.parseColor("#9ca0ab"));
                bankText.setClearIcon(clearDrawable);
            }
            bankText.setErrorView(rootView.findViewById(R.id.bank_warning));
            bankText.setOnClickListener(this);

            accountEdit = rootView.findViewById(R.id.account);
            accountEdit.setLabelImage(R.drawable.ic_account_box_black_24px);
            accountEdit.setLabelText(getString(R.string.page_payment__account_number));
            accountEdit.setEditHint(getString(R.string.app_common__ten_digits));
            accountEdit.setErrorView(rootView.findViewById(R.id.account_warning));
            accountEdit.addTextWatcher(this);
            // Account numbers accept digits only, up to 10 characters.
            accountEdit.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
            accountEdit.setMaxLength(10);
            accountEdit.setClearListener(this);

            switchContainer = rootView.findViewById(R.id.switch_container);
            switchContainer.setOnClickListener(this);

            amountEdit = rootView.findViewById(R.id.amount);
            amountEdit.setHint(getString(R.string.page_payment__min_vnum,
                    String.valueOf(FirebaseRemoteConfig.getInstance().getLong("ng_deposit_min"))));
            amountEdit.setErrorView(rootView.findViewById(R.id.amount_warning));
            amountEdit.setTextChangedListener(this::onAmountInputChanged);
            // The amount field accepts digits and a dot, up to 9 characters. onAmountInputChanged
            // trims decimals and validateAmount then rejects any dot.
            amountEdit.setKeyListener(DigitsKeyListener.getInstance(".0123456789"));
            amountEdit.setMaxLength(9);

            topContainer = rootView.findViewById(R.id.top_container);
            topView = rootView.findViewById(R.id.top_view);

            LinearLayout descriptionContainer = rootView.findViewById(R.id.description_container);
            AssetData.AccountsBean firstAccount = null;
            if (getArguments() != null) {
                accounts = getArguments().getParcelableArrayList("param1");
                if (accounts != null && accounts.size() > 0) {
                    firstAccount = accounts.get(0);
                }
                hintData = getArguments().getParcelable("topHint");
            }

            // Without a hint, the top container keeps its layout state. With one, the alert
            // decides whether the container shows. Each non-empty description line becomes its own
            // small grey TextView.
            if (hintData != null) {
                if (!TextUtils.isEmpty(hintData.alert)) {
                    topContainer.setVisibility(View.VISIBLE);
                    topView.setText(hintData.alert);
                } else {
                    topContainer.setVisibility(View.GONE);
                }

                List<String> descriptionLines = hintData.descriptionLines;
                if (descriptionLines != null) {
                    for (String text : descriptionLines) {
                        if (!TextUtils.isEmpty(text)) {
                            TextView view = new TextView(descriptionContainer.getContext());
                            view.setText(text);
                            view.setTextSize(12f);
                            view.setTextColor(Color.parseColor("#9ca0ab"));
                            descriptionContainer.addView(view);
                        }
                    }
                }
            }

            confirmNameHint = rootView.findViewById(R.id.layout_confirm_name_hint);

            // Preselects the first saved account, or enters manual mode when there is none. This
            // runs after confirmNameHint is found and the widgets are set up.
            selectAccount(firstAccount);

            TextView tvConfirmNameHint = rootView.findViewById(R.id.tv_confirm_name_hint);
            tvConfirmNameHint.setText(Html.fromHtml(getString(R.string.app_common__confirm_account_alert_message)));

        }
        return rootView;
    }

    /**
     * A null selection is ignored. Picking the bank already chosen only clears the error. A
     * different bank drops any saved account: the number is cleared and unlocked, and all
     * selection marks are reset, so the request is sent as manual entry.
     */
    @Override
    public void onBankSelected(BankAsset.EntityListBean bean) {

        if (bean != null) {
            bankText.setError(null);
            if (TextUtils.equals(bean.bankCode, bankCode)) {
                return;
            }
            bankCode = bean.bankCode;
            bankText.setLabelText(bean.bankName);
            bankText.setLabelTextColor(Color.parseColor("#353a45"));
            if (!TextUtils.isEmpty(bean.bankIconUrl)) {
                ServiceLocator.getImageService().loadImageInto(bean.bankIconUrl,
                        bankText.getCardView(), R.drawable.icon_default, R.drawable.icon_default);
                bankText.setCardIconVisible(true);
            } else if (getActivity() != null) {
                bankText.getCardView().setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.icon_default));
                bankText.setCardIconVisible(true);
            }
            if (selectedAccountId != 0) {
                accountEdit.setText("");
                accountEdit.setReadOnly(false);
                clearSelectedAccounts();
                selectedAccountId = 0;
            } else {
                updateSubmitEnabled();
            }
        }
    }

    /**
     * Entry point for the retry confirmation. It uses the alternate payload and shows the channel
     * warning first when needed. Exceptions are logged and swallowed.
     */
    public void retrySubmit() {
        try {
            if (channelAlert) {
                DialogHelper.showChannelUnstableDialog(this, this::submitWithPrompt);
            } else {
                submitDeposit(true);
            }
        } catch (Exception e) {
            Logger.tag("SB_COMMON").e(e);
        }
    }

    @Override
    public void onClear() {

        if (selectedAccountId != 0) {
            onPlayWithNewCard();
        }
    }

    @Override
    public void onPlayWithNewCard() {
        clearSelectedAccounts();
        selectAccount(null);
    }

    @Override
    public void onAccountSelected(int position) {

        clearSelectedAccounts();
        if (position == -1 || accounts.size() == 0) {
            selectAccount(null);
            switchContainer.setVisibility(View.GONE);
        } else {
            selectAccount(accounts.get(position));
        }
    }

    @Override
    public void onPause() {
        // Hides the keyboard whenever the fragment leaves the foreground, including while the jump
        // page is open.
        super.onPause();
        clearInputFocus();
    }

    /**
     * The pending jump flag is used once per jump. Every other resume reloads the certification
     * status, which comes back through onChannelChanged and can change the limits and the submit
     * gate.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (jumpPending) {
            jumpPending = false;
            queryTradeStatus();
        } else {
            // 再次获取认证状态
            depositViewModel.loadCertStatus();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            accountEdit.setLabelVisible(true);
        }
    }

    /**
     * The account watcher shows the clear icon only for non-empty text, drops any account error
     * and recomputes the submit gate.
     */
    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2,
            int arg3) {
        accountEdit.setClearIconVisible(arg0.length() > 0);
        accountEdit.setError(null);
        updateSubmitEnabled();
    }

    /**
     * Normalises the amount while typing. A leading dot gets a zero in front with the cursor after
     * it, so ".5" becomes "0.5". More than two decimals are cut to two, so "12.345" becomes
     * "12.34". The value is then checked without the minimum. Empty input clears the error. The
     * gate is always refreshed.
     */
    public void onAmountInputChanged(CharSequence s, int start, int before, int count) {
        String input = s.toString().trim();
        if (input.length() > 0) {
            if (input.charAt(0) == '.') {
                String temp = "0" + s;
                amountEdit.setText(temp);
                amountEdit.setSelection(2);
            }
            if (input.contains(".")) {
                if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                    CharSequence temp = input.subSequence(0,
                            input.indexOf(".") + 2 + 1);
                    amountEdit.setText(temp);
                    amountEdit.setSelection(temp.length());
                }
            }
            validateAmount(false);
        } else {
            amountEdit.setError(null);
        }
        updateSubmitEnabled();
    }

    /**
     * A null account info shows the no-cash text. Otherwise the balance is formatted by
     * AmountFormatter.
     */
    @Override
    public void onAccountInfoUpdate(AssetsInfo info) {
        if (info == null) {
            balanceText.setText(R.string.app_common__no_cash);
        } else {
            balanceText.setText(AmountFormatter.format(info.balance));
        }
    }


    /**
     * Read by the confirm-name link at tap time, so it uses the limit from the latest
     * certification status.
     */
    private int getDepositLimit() {
        return depositLimit;
    }
}
