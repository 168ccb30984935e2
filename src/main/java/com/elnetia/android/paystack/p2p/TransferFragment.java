/*
 * Runs a screen for sending money to a phone number. The user picks or types a recipient number
 * and an amount, and the transfer button asks the WithdrawViewModel to resolve that payload. A
 * successful resolve opens a confirm dialog, which launches WithdrawalPinActivity. The PIN comes
 * back through onActivityResult, and the next onResume submits the payload with that PIN and shows
 * a progress dialog until handleSubmitResponse either opens TransferSuccessActivity or shows a
 * result dialog. The view model is shared with the host activity, and its LiveData results are
 * observed for the view's lifetime. Each resume reloads limits, recipients and balances, and error
 * flags set by the resolve response keep the button disabled until the related field is edited.
 */
package com.elnetia.android.paystack.p2p;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.country.CountryManager;
import app.ui.util.KeyboardUtils;
import app.gift.navigation.Destination;
import route.RouteFactory;
import action.ActionSource;
import app.util.ActivityNavigator;
import app.util.AmountFormatter;
import app.util.ConnectivityReceiver;
import app.util.ServiceLocator;
import app.favorites.ToastUtils2;
import app.torvirel.WithdrawViewModel;

import com.dorrimex.android.common_ui.widgets.ClearEditText;
import com.dorrimex.android.common_ui.widgets.CombEditText;
import com.elnetia.android.auth.AccountHelper;
import com.elnetia.android.data.BaseResponse;
import com.elnetia.android.data.RecipientData;
import com.elnetia.android.data.ResolveData;
import com.elnetia.android.data.SubmitData;
import com.elnetia.android.data.TransferStatus;
import com.elnetia.android.data.WithDrawInfo;
import com.elnetia.android.fragment.AssetsAwareFragment;
import com.elnetia.android.gp.R;
import com.elnetia.android.paystack.InfoDialogFragment;
import com.elnetia.android.paystack.NGWithdrawActivity;
import com.elnetia.android.service.AssetsInfo;
import com.elnetia.android.service.IGetAccountInfo;
import com.elnetia.android.melvario.WithdrawalPinActivity;
import com.elnetia.android.transaction.domain.model.TxCategory;
import com.elnetia.android.widget.ProgressButton;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;

public class TransferFragment extends AssetsAwareFragment implements IGetAccountInfo,
        View.OnClickListener, TextWatcher, CombEditText.InputListener,
        ClearEditText.TextChangedListener, TextView.OnEditorActionListener,
        View.OnTouchListener {

    private static final NumberFormat NAIRA_FORMAT = NumberFormat.getInstance(Locale.US);
    static {
        NAIRA_FORMAT.setMinimumFractionDigits(2);
        NAIRA_FORMAT.setMaximumFractionDigits(2);
    }

    private View rootView;
    private TextView balanceView;
    private TextView withdrawableBalanceView;
    private TextView withdrawableBalanceLabel;
    private ClearEditText mobileNumberInput;
    private ClearEditText amountInput;
    private ImageView withdrawableHelpIcon;

    private ProgressDialog progressDialog;

    private WithdrawViewModel viewModel;
    private ConfirmTransferDialog confirmDialog;

    private PopupWindow recipientPopup;
    private List<RecipientData> recipients;

    private ProgressButton transferButton;

    /**
     * Recipient number as last typed. The TextWatcher sets it on every edit and onEditorAction
     * sets it on Done, and updateButtonState and buildPayload read it.
     */
    private String phoneNumber;
    /**
     * Copy of the amount field's text, refreshed by updateButtonState and buildPayload before each
     * use.
     */
    private String amount;

    /**
     * Lower limit from the transfer status response, shown in the amount hint.
     */
    private long minTransferAmount;


    /**
     * Both are set by onActivityResult when the PIN screen returns, and onResume spends them on
     * one submit and then resets them.
     */
    private boolean hasPin = false;
    private String pinCode = "";

    /**
     * Set when the resolve response rejects the phone number or the amount. While either flag is
     * true the button stays disabled, and onTextChange clears a flag when its field is edited.
     */
    private boolean mobileError = false;
    private boolean amountError = false;

    /**
     * Enables the button only with a non-empty phone number, a non-empty amount and no error flag
     * set. For example, phone "8012345678" with amount "500" and amountError true keeps it
     * disabled.
     */
    private void updateButtonState() {
        amount = amountInput.getText().toString();
        boolean has_mobile_number = !TextUtils.isEmpty(phoneNumber);
        boolean has_amount = amount.length() > 0;
        transferButton.setEnabled(has_mobile_number && has_amount && !mobileError && !amountError);
    }

    private void hideKeyboard() {
        mobileNumberInput.clearFocus();
        amountInput.clearFocus();
        KeyboardUtils.hideKeyboard(mobileNumberInput);
        KeyboardUtils.hideKeyboard(amountInput);
    }

    /**
     * Scoping the view model to the activity lets its LiveData outlive this fragment. Resolve and
     * submit results are reset to null before observing because LiveData redelivers its last value
     * to a new observer, which would reopen the confirm dialog or repeat the success navigation.
     * The handlers treat null as no result.
     */
    private void observeViewModel() {
        viewModel = new ViewModelProvider(requireActivity()).get(
                WithdrawViewModel.class);

        viewModel.transferStatusResult.observe(getViewLifecycleOwner(), this::handleTransferStatus);

        viewModel.withdrawInfo.observe(getViewLifecycleOwner(), this::onWithdrawInfo);

        viewModel.resolveResult.setValue(null);
        viewModel.resolveResult.observe(getViewLifecycleOwner(), this::handleResolveResponse);

        viewModel.submitResult.setValue(null);
        viewModel.submitResult.observe(getViewLifecycleOwner(), this::handleSubmitResponse);

        viewModel.recipientsResult.observe(getViewLifecycleOwner(), this::handleRecipientsResponse);
    }

    /**
     * Failed or empty responses are ignored. Otherwise the minimum amount is stored, shown in the
     * amount hint, and the rules text is filled.
     */
    private void handleTransferStatus(Response<BaseResponse<TransferStatus>> response) {
        if (response == null || !response.isSuccessful()) {
            return;
        }
        BaseResponse<TransferStatus> transferStatusResponse = response.body();
        if (transferStatusResponse == null || transferStatusResponse.data == null) {
            return;
        }
        minTransferAmount = transferStatusResponse.data.minTransferAmount;
        amountInput.setHint(getString(R.string.page_payment__min_vnum,
                AmountFormatter.format(minTransferAmount)));
        showTransferRules(response.body().data);
    }

    private void onWithdrawInfo(WithDrawInfo info) {
        if (getActivity() == null
                || getActivity().isFinishing()) {
            return;
        }
        updateWithdrawable(info);
    }

    /**
     * No-op used as the confirm dialog's cancel action.
     */
    private static void doNothing() {
    }

    /**
     * Request code 1400 must match the check in onActivityResult. The confirm dialog is dismissed
     * once the PIN screen is launched.
     */
    private void launchPinActivity() {
        WithdrawalPinActivity.startForResult(this, 1400);
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
    }

    /**
     * bizCode 10000 with data opens the confirm dialog with the resolved number and amount, while
     * 10000 without data only stops loading. Codes 66111 to 66114 and 66124 flag the phone field,
     * and any other code flags the amount field. Each error path disables the button and sets the
     * matching flag.
     */
    private void handleResolveResponse(Response<BaseResponse<ResolveData>> response) {
        if (getActivity() == null
                || getActivity().isFinishing()) {
            return;
        }
        if (response != null
                && response.isSuccessful()
                && response.body() != null) {
            BaseResponse<ResolveData> resolveResponse = response.body();
            switch (resolveResponse.bizCode) {
                case 10000:
                    if (resolveResponse.hasData()) {
                        mobileNumberInput.setError(null);
                        amountInput.setError(null);
                        // Kept in a field so that launchPinActivity can dismiss it.
                        confirmDialog = new ConfirmTransferDialog.ConfriamTransferDialogBuilder()
                                .setTitle(getString(R.string.component_supporter__confirm_to_transfer))
                                .setConfirmText("Confirm")
                                .setCancelText("Cancel")
                                .setTransferNumber("+" + resolveResponse.data.recipientPhoneCountryCode + " " + resolveResponse.data.recipientPhoneNo)
                                .setAmount(AmountFormatter.format(resolveResponse.data.payAmount))
                                .setCancelListener(TransferFragment::doNothing)
                                .setConfirmListener(this::launchPinActivity)
                                .build();
                        confirmDialog.setCancelable(false);
                        confirmDialog.show(getActivity().getSupportFragmentManager(), "ConfirmTransferFragment");
                    }
                    break;

                // these codes concern the recipient's phone number
                case 66124:
                case 66111:
                case 66112:
                case 66113:
                case 66114:
                    mobileNumberInput.setError(resolveResponse.message);
                    amountInput.setError(null);
                    transferButton.setEnabled(false);
                    mobileError = true;
                    break;

                default:
                    amountInput.setError(resolveResponse.message);
                    mobileNumberInput.setError(null);
                    transferButton.setEnabled(false);
                    amountError = true;
                    break;
            }
        }
        // Loading stops on every path, including a null or failed response.
        transferButton.setLoading(false);
    }

    /**
     * Null is the reset value from observeViewModel and does nothing. Otherwise the progress
     * dialog closes. In a successful body, status 10 shows the pending dialog with a warning icon,
     * a bizCode other than 10000 shows the server message, and 10000 opens TransferSuccessActivity
     * with trade id, amount and "+code number". A failed HTTP response or an empty body only
     * closes the progress dialog.
     */
    private void handleSubmitResponse(Response<BaseResponse<SubmitData>> response) {
        if (response == null) {
            return;
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        BaseResponse<SubmitData> submitResponse = response.body();
        if (response.isSuccessful() && submitResponse != null) {
            if (submitResponse.data != null && submitResponse.data.status == 10) {
                showTransferDialog(getString(R.string.common_feedback__request_pending),
                        getString(R.string.page_payment__you_transfer_request_has_been_submitted_tip), R.drawable.ic_warning_black_24dp);
            } else {
                if (submitResponse.bizCode != 10000) {
                    showTransferDialog(getString(R.string.common_feedback__something_wrong), submitResponse.message, 0);
                } else {
                    String transferTo = "+" + submitResponse.data.recipientPhoneCountryCode + " " + submitResponse.data.recipientPhone;
                    Intent intent = new Intent(getContext(), TransferSuccessActivity.class);
                    intent.putExtra("tradeNo", submitResponse.data.tradeId);
                    intent.putExtra("amount", submitResponse.data.initAmount);
                    intent.putExtra("transferTo", transferTo);
                    startActivity(intent, null);
                    // Finishing the host keeps the back stack from returning to this form after a
                    // completed transfer.
                    requireActivity().finish();
                }
            }
        }
    }

    /**
     * The cached list is replaced only by a non-empty one, so an empty or failed reload keeps the
     * list already shown.
     */
    private void handleRecipientsResponse(Response<BaseResponse<List<RecipientData>>> response) {
        if (response != null && response.isSuccessful() && response.body() != null) {
            List<RecipientData> recipients = response.body().data;
            if (recipients != null && recipients.size() > 0) {
                if (this.recipients != null) {
                    this.recipients.clear();
                }
                this.recipients = recipients;
            }
        }
    }

    private void showWithdrawInfoHelp(WithDrawInfo info, View v) {
        showInfoDialog(info.message);
    }

    /**
     * Runs as the result dialog's ok action. Only a title equal to the pending-request string
     * opens the transactions screen, filtered to the withdrawals category.
     */
    private static void navigateToTransactions(String title, FragmentActivity activity) {
        if (title.equals(activity.getString(R.string.common_feedback__request_pending))) {
            Bundle bundle = new Bundle();
            bundle.putInt("key_param_tx_category", TxCategory.Withdrawals.INSTANCE.getCode());
            ServiceLocator.getPiService().navigate(RouteFactory.create(Destination.ME_TRANSACTIONS), bundle);
        }
    }

    private void openLiveChat(DialogInterface dialog, int which) {
        ActivityNavigator.openSportyDesk(requireContext(), ActionSource.TRANSFER);
    }

    /**
     * Casts the host to NGWithdrawActivity, so this action requires that activity as host. It
     * selects tab 0.
     */
    private void selectFirstTab(DialogInterface dialog, int which) {
        NGWithdrawActivity activity = (NGWithdrawActivity) requireActivity();
        activity.tabLayout.getTabAt(0).select();
    }

    /**
     * Touch interceptor for the popup, where returning true consumes the event. An outside touch
     * is consumed while the phone field has focus, so the popup stays open. Inside touches reach
     * the rows only while the field is focused.
     */
    private boolean onRecipientPopupTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            return mobileNumberInput.isFocused();
        } else {
            return !mobileNumberInput.isFocused();
        }
    }

    /**
     * Closes the popup on any touch on the list background. It returns false so the touch still
     * reaches other handlers.
     */
    private boolean dismissRecipientPopup(View v, MotionEvent event) {
        if (recipientPopup.isShowing()) {
            recipientPopup.dismiss();
        }
        return false;
    }

    /**
     * Setting the text fires the TextWatcher added in onResume, which copies the number into
     * phoneNumber.
     */
    private void onRecipientSelected(RecipientData recipientData, View itemView) {
        mobileNumberInput.setText(recipientData.phone);
        recipientPopup.dismiss();
    }
    /**
     * The flag is read in every onResume, so the restricted dialog reappears on each resume while
     * the argument is true.
     */
    public static TransferFragment newInstance(boolean showRestrictDialog) {

        Bundle args = new Bundle();
        args.putBoolean("showRestrictDialog", showRestrictDialog);
        TransferFragment fragment = new TransferFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Null info shows the no-cash text and leaves visibility alone. Info without data hides the
     * withdrawable row. Otherwise maxWithdrawAmount is divided by 10000 and rounded half up to two
     * places, so 12345678 becomes 1234.57, and the help icon shows this info's message.
     */
    private void updateWithdrawable(WithDrawInfo withDrawInfo) {
        if (withDrawInfo == null) {
            withdrawableBalanceView.setText(R.string.app_common__no_cash);
        } else {
            setWithdrawableVisible(withDrawInfo.hasInfo);
            if (!withDrawInfo.hasInfo) {
                withdrawableBalanceView.setText(R.string.app_common__no_cash);
            } else {
                // the server sends amounts multiplied by 10000
                BigDecimal withdrawableBalance = new BigDecimal(withDrawInfo.maxWithdrawAmount);
                BigDecimal withdrawableDisplayAmount = withdrawableBalance.divide(BigDecimal.valueOf(10000L), 2, RoundingMode.HALF_UP);
                withdrawableBalanceView.setText(AmountFormatter.format(withdrawableDisplayAmount));
                withdrawableHelpIcon.setOnClickListener(v -> showWithdrawInfoHelp(withDrawInfo, v));
            }
        }
    }

    /**
     * Returns null for an empty amount. The amount is scaled by 10000, so "12.5" is sent as
     * 125000.0. The calling code loses its "+", and the PIN key is added only for a non-empty PIN,
     * so the resolve call sends none. A non-numeric amount such as "1.2.3" throws before any put,
     * so an empty object is returned.
     */
    private String buildPayload(String pinCode) {
        amount = amountInput.getText().toString();
        if (TextUtils.isEmpty(amount)) {
            return null;
        }
        JSONObject payload = new JSONObject();
        try {
            // the server expects amounts multiplied by 10000
            payload.put("payAmount", new BigDecimal(amount).multiply(BigDecimal.valueOf(10000L)));
            payload.put("phoneCountryCode", CountryManager.getCallingCode().replace("+", ""));
            payload.put("phoneNo", phoneNumber);
            payload.put("currency", CountryManager.getCurrencySymbol().trim());
            if (!TextUtils.isEmpty(pinCode)) {
                payload.put("withdrawPINCode", pinCode);
            }
        } catch (JSONException | NumberFormatException e) {
            e.printStackTrace();
        }
        return payload.toString();
    }

    /**
     * Without connectivity only a toast appears and nothing is reloaded. The withdraw info comes
     * back through the withdrawInfo observer.
     */
    private void fetchAccountData() {
        if (!ConnectivityReceiver.getInstance().isConnected()) {
            ToastUtils2.showLong(R.string.common_feedback__please_check_your_internet_connection_and_try_again);
            return;
        }
        viewModel.loadAssets();
        viewModel.loadWithdrawInfo();
    }

    /**
     * Arguments follow the string's placeholder order: the naira sign, the daily maximum, the
     * per-transfer minimum and maximum, then the recipient and sender limits.
     */
    private void showTransferRules(TransferStatus status) {
        TextView description = rootView.findViewById(R.id.description);
        description.setText(getString(R.string.component_supporter__transfer_rules_tip,
                "\u20a6",
                AmountFormatter.format(status.maxDailyTransferAmount),
                AmountFormatter.format(status.minTransferAmount),
                AmountFormatter.format(status.maxTransferAmount),
                String.valueOf(status.maxRecipients),
                String.valueOf(status.maxSenders)));
    }

    private void setWithdrawableVisible(boolean visible) {
        withdrawableBalanceLabel.setVisibility(visible ? View.VISIBLE : View.GONE);
        withdrawableBalanceView.setVisibility(visible ? View.VISIBLE : View.GONE);
        withdrawableHelpIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * An icon of 0 keeps the config default, so the dialog hides its image. The ok action compares
     * the title, so only the pending dialog navigates. If a dialog with this tag is already
     * attached, no new one is shown and this message is dropped.
     */
    private void showTransferDialog(String title, String message, int icon) {

        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        DialogConfig dialogConfig = new DialogConfig();
        dialogConfig.setTitle(title);
        dialogConfig.setDescription(message);
        if (icon != 0) {
            dialogConfig.setImageRes(icon);
        }
        dialogConfig.setListener(() -> navigateToTransactions(title, activity));
        VerifyTransferDialogFragment dialog =
                (VerifyTransferDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("TransferDialogFragment");

        if (dialog == null) {
            VerifyTransferDialogFragment.newInstance(dialogConfig)
                    .show(activity.getSupportFragmentManager(), "TransferDialogFragment");
        }
    }

    /**
     * An existing info dialog is replaced, not kept, so the newest message is shown.
     */
    private void showInfoDialog(String message) {
        if (getActivity() == null
                || getActivity().isFinishing()) {
            return;
        }
        InfoDialogFragment fragment = (InfoDialogFragment) getActivity().getSupportFragmentManager().findFragmentByTag("InfoDialogFragment");
        if (fragment != null) {
            fragment.dismissAllowingStateLoss();
        }
        InfoDialogFragment.newInstance(message)
                .show(getActivity().getSupportFragmentManager(), "InfoDialogFragment");
    }

    /**
     * Back and outside taps are blocked, so the user must choose live chat or ok, and ok switches
     * the host to its first tab.
     */
    private void showRestrictedDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(requireContext())
                .setTitle(R.string.component_supporter__rejected)
                .setMessage(R.string.component_supporter__transfer_to_friend_restricted_contact_cs_for_more_information)
                .setPositiveButton(R.string.common_functions__live_chat, this::openLiveChat)
                .setNegativeButton(R.string.common_functions__ok, this::selectFirstTab)
                .setCancelable(false)
                .create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void showRecipientPopup(List<RecipientData> recipients) {
        int[] position = new int[2];
        mobileNumberInput.getLocationOnScreen(position);
        int x = position[0];
        int y = position[1];

        if (recipientPopup != null) {
            recipientPopup.showAtLocation(
                    mobileNumberInput, Gravity.NO_GRAVITY,
                    x, y + mobileNumberInput.getHeight() + 2);
            return;
        }

        LinearLayoutCompat layout = new LinearLayoutCompat(mobileNumberInput.getContext());
        layout.setOrientation(LinearLayoutCompat.VERTICAL);
        layout.setBackgroundResource(R.drawable.bg_gray_transfer);
        layout.setOnTouchListener(this::dismissRecipientPopup);

        for (RecipientData recipientData : recipients) {
            View itemView = getLayoutInflater().inflate(R.layout.transfer_recipient_item, layout, false);
            itemView.setOnClickListener(this);
            TextView prefix = itemView.findViewById(R.id.prefix);
            prefix.setText(CountryManager.getCallingCode());
            TextView phone = itemView.findViewById(R.id.phone);
            phone.setText(recipientData.phone);
            itemView.setOnClickListener(v -> onRecipientSelected(recipientData, v));
            layout.addView(itemView);
        }

        // The popup is not focusable, so the keyboard stays with the phone field while the list is
        // open.
        recipientPopup = new PopupWindow(layout, mobileNumberInput.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, false);
        recipientPopup.setTouchInterceptor(this::onRecipientPopupTouch);
        recipientPopup.setOutsideTouchable(true);
        recipientPopup.showAtLocation(mobileNumberInput, Gravity.NO_GRAVITY,
                x, y + mobileNumberInput.getHeight() + 2);
    }

    @Override
    public void onInput() {

    }

    /**
     * getTextSize returns the font size, not the text length, so an edit in a focused field clears
     * that field's flag. The button state is then recomputed.
     */
    @Override
    public void onTextChange(CharSequence s, int start, int before, int count) {
        if (mobileNumberInput.isFocused()) {
            if (mobileNumberInput.getTextSize() > 0 && mobileError)
                mobileError = false;
        }
        if (amountInput.isFocused()) {
            if (amountInput.getTextSize() > 0 && amountError)
                amountError = false;
        }
        updateButtonState();
    }

    @Override
    public void onAccountInfoUpdate(AssetsInfo assetsInfo) {
        if (assetsInfo == null) {
            balanceView.setText(R.string.app_common__no_cash);
        } else {
            balanceView.setText(AmountFormatter.format(assetsInfo.balance));
        }

    }

    /**
     * Only request 1400 with result 2100 stores the PIN. The submit happens in onResume, which
     * runs after this callback when the fragment comes back.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1400
                && resultCode == 2100) {
            pinCode = data.getStringExtra("EXTRA_PIN_CODE");
            hasPin = true;
        }
    }

    /**
     * Resolves the number and amount without a PIN. The answer arrives in handleResolveResponse,
     * which stops the loading state.
     */
    @Override
    public void onClick(View v) {
        hideKeyboard();
        if (v.getId() == R.id.btn_transfer) {
            if (recipientPopup != null) {
                recipientPopup.dismiss();
            }
            transferButton.setLoading(true);

            viewModel.resolveAccount(buildPayload(""));
        }
    }

    /**
     * The view is inflated once and reused on later calls, so views, listeners and observers are
     * set up only on that first pass.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_transfer, container, false);
            transferButton = rootView.findViewById(R.id.btn_transfer);
            transferButton.setOnClickListener(this);
            transferButton.setEnabled(false);

            balanceView = rootView.findViewById(R.id.balance);
            balanceView.setText(R.string.app_common__no_cash);

            withdrawableBalanceView = rootView.findViewById(R.id.withdrawable_balance);
            withdrawableBalanceView.setText(R.string.app_common__no_cash);
            withdrawableBalanceLabel = rootView.findViewById(R.id.withdrawable_balance_label);

            TextView prefix = rootView.findViewById(R.id.prefix);
            prefix.setText(CountryManager.getCallingCode());

            mobileNumberInput = rootView.findViewById(R.id.mobile_number);
            TextView mobileNumberWarning = rootView.findViewById(R.id.mobile_number_warning);
            mobileNumberInput.setErrorView(mobileNumberWarning);
            mobileNumberInput.setTextChangedListener(this::onTextChange);
            mobileNumberInput.setOnTouchListener(this);
            mobileNumberInput.setOnEditorActionListener(this);

            amountInput = rootView.findViewById(R.id.amount);
            TextView amountWarning = rootView.findViewById(R.id.amount_warning);
            amountInput.setErrorView(amountWarning);
            // Only digits and "." can be typed, but several dots are possible, and buildPayload
            // catches the resulting NumberFormatException.
            amountInput.setKeyListener(DigitsKeyListener.getInstance(".0123456789"));
            amountInput.setTextChangedListener(this::onTextChange);
            amountInput.setOnTouchListener(this);
            amountInput.setMaxLength(9);

            withdrawableHelpIcon = rootView.findViewById(R.id.withdrawable_help);

            // Reused across submits and not cancelable, so only handleSubmitResponse or a later
            // onResume without a PIN closes it.
            progressDialog = new ProgressDialog(getActivity(), R.style.BrandProgressDialogTheme);
            progressDialog.setTitle(null);
            progressDialog.setMessage(getString(R.string.page_payment__being_processed_dot));
            progressDialog.setIndeterminate(true);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.setOnCancelListener(null);

            ConstraintLayout transferFragment = rootView.findViewById(R.id.transfer_fragment);
            transferFragment.setOnTouchListener(this);


            observeViewModel();
        }

        return rootView;
    }

    /**
     * On Done, it takes the typed number, closes the keyboard and popup, and rechecks the button.
     * Other actions return false so default handling runs.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            phoneNumber = mobileNumberInput.getText().toString();
            KeyboardUtils.hideKeyboard(mobileNumberInput);
            updateButtonState();
            if (recipientPopup != null) {
                recipientPopup.dismiss();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        hideKeyboard();
        if (recipientPopup != null) {
            recipientPopup.dismiss();
        }
    }

    /**
     * Each resume reloads limits and recipients, and balances if an account exists. The
     * TextWatcher is added again on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (getArguments() != null && getArguments().getBoolean("showRestrictDialog", false)) {
            showRestrictedDialog();
        }

        mobileNumberInput.addTextChangedListener(this);
        viewModel.loadTransferStatus();

        viewModel.loadRecipients();
        AccountHelper accountHelper = AccountHelper.getInstance();
        if(accountHelper.getAccount() != null) {
            fetchAccountData();
        }

        // A PIN from onActivityResult triggers one submit with the current fields, and both fields
        // are reset right after so later resumes do not repeat it. Without a PIN, a leftover
        // progress dialog is closed.
        if (hasPin && !TextUtils.isEmpty(pinCode)) {
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            viewModel.submitWithdraw(buildPayload(pinCode));
            pinCode = "";
            hasPin = false;
        } else {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        phoneNumber = s.toString();
    }

    /**
     * Routes by view id. The phone field clears its error and shows any recipients, the background
     * drops focus and the popup, and the amount field takes focus and closes the popup. Returns
     * false so normal touch handling continues.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int vId = v.getId();

        if (vId == R.id.mobile_number) {
            mobileNumberInput.setError(null);
            if (recipients != null && recipients.size() > 0) {
                showRecipientPopup(recipients);
            }
        } else if (vId == R.id.transfer_fragment) {
            mobileNumberInput.clearFocus();
            if (recipientPopup != null) {
                recipientPopup.dismiss();
            }
        } else if (vId == R.id.amount) {
            amountInput.requestFocus();
            amountInput.setError(null);
            if (recipientPopup != null) {
                recipientPopup.dismiss();
            }
        }
        return false;
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }
}
